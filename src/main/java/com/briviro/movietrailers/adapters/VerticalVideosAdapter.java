/*
 * Feeds a RecyclerView from a mixed list of video items and Facebook native ads. getItemViewType
 * marks ads as type 1 and everything else as type 2, and onCreateViewHolder turns those types into
 * an ad holder or a video card holder. onBindViewHolder checks each item's runtime class again to
 * fill either the card or the ad. Video cards share one click listener and carry their video as a
 * tag, while ads get their text, an AdChoices icon and click registration with the ads SDK.
 */
package com.briviro.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.VideoClickListener;
import com.briviro.movietrailers.item.MyVideo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VerticalVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Items are either MyVideo or Ad, and the Ad entries must be NativeAd instances because
     * binding casts them.
     */
    private List<Object> items = null;
    VideoClickListener mVideoClickListener;

    public VerticalVideosAdapter(List<Object> list, Context context) {
        this(list, context, 0);
    }

    public VerticalVideosAdapter(List<Object> list, Context context, int flags) {
        items = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mVideoClickListener = new VideoClickListener();
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an Ad, including one of an unexpected class, gets type 2 and the
        // video layout.
        return items.get(position) instanceof Ad? 1: 2;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(items.get(position) instanceof  MyVideo ){
            MyVideo myVideo = (MyVideo) items.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(myVideo.name);
            // resize(700, 500) with onlyScaleDown shrinks large images to fit those bounds but
            // leaves smaller ones at their own size.
            Picasso.with(mContext)
                    .load(myVideo.image)
                    .resize(700,500)
                    .onlyScaleDown()
                    .into(viewHolder.imgProduct);
            // The video is stored as the card's tag, and every card shares the one listener built
            // in the constructor.
            viewHolder.mCardView.setTag(myVideo);
            viewHolder.mCardView.setOnClickListener(mVideoClickListener);
        }else if (items.get(position) instanceof Ad){
            NativeAd nativeAd = (NativeAd) items.get(position);
            ViewHolderAd viewHolderAd = (ViewHolderAd) holder;
            AdIconView nativeAdIcon = viewHolderAd.nativeAdIcon;
            TextView nativeAdTitle = viewHolderAd.nativeAdTitle;
            TextView nativeAdBody = viewHolderAd.nativeAdBody;
            Button nativeAdCallToAction = viewHolderAd.nativeAdCallToAction;
            LinearLayout adChoicesContainer = viewHolderAd.adChoicesContainer;
            MediaView nativeAdMedia = viewHolderAd.nativeAdMedia;
            TextView sponsoredLabel = viewHolderAd.sponsoredLabel;
            // Setting the Text
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Add the AdChoices icon
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(viewHolderAd.nativeAdTitle.getContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView);
            // Register the call to action and media views to the native ad instance.
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(nativeAdMedia);
            // Only the call-to-action button and the media view are registered as clickable. The
            // whole item view is passed as the ad's container, with the media and icon views as
            // its asset views.
            nativeAd.registerViewForInteraction(viewHolderAd.container,  nativeAdMedia, nativeAdIcon , clickableViews);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 1 comes from getItemViewType for Ad items and pairs with ViewHolderAd; any other
        // type gets the video card.
        if (viewType == 1) {
            view = mInflater.inflate(R.layout.item_fb_ad_vertical_big, parent, false);
            return new ViewHolderAd(view);
        }

        view = mInflater.inflate(R.layout.item_vertical_video, parent, false);
        return new ViewHolder(view);
    }


    /**
     * Holds the views of one video card, found once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDesc;
        private ImageView imgProduct;
        CardView mCardView;
        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_show_name);
            tvDesc = v.findViewById(R.id.tv_show_desc);
            imgProduct = v.findViewById(R.id.iv_thubnail);
            mCardView = v.findViewById(R.id.card_video);
        }
    }

    public class ViewHolderAd extends RecyclerView.ViewHolder{
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdBody;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;
        LinearLayout adChoicesContainer;
        View container;


        public ViewHolderAd(View v) {
            super(v);
            // The root view is kept because it is the container handed to
            // registerViewForInteraction.
            container = v;
            nativeAdIcon = v.findViewById(R.id.native_ad_icon);
            nativeAdTitle = v.findViewById(R.id.native_ad_title);
            nativeAdMedia = v.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = v.findViewById(R.id.native_ad_social_context);
            nativeAdBody = v.findViewById(R.id.native_ad_body);
            sponsoredLabel = v.findViewById(R.id.native_ad_sponsored_label);
            nativeAdCallToAction = v.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = v.findViewById(R.id.ad_choices_container);

        }
    }

}
