/*
 * Binds a list of MyVideo items to cards in a RecyclerView and also fills native ad views.
 * RecyclerView first calls getItemCount, which here covers the whole list. It then calls
 * onCreateViewHolder, which inflates one card layout and caches its views in a ViewHolder, and
 * onBindViewHolder, which sets each video's name, image and tag on its card. The install and
 * content ad listeners in this package call bindInstallAdView and bindContentAdView when an ad
 * arrives, so those methods must accept a missing view or ad. The given context is used for
 * inflation, image loading and dp conversion.
 */
package com.briviro.movietrailers.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.VideoClickListener;
import com.briviro.movietrailers.item.MyVideo;
import com.briviro.movietrailers.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter used to show a horizontal list of videos.
 */
public class HorizontalVideosAdapter extends RecyclerView.Adapter<HorizontalVideosAdapter.ViewHolder> {

    /**
     * Kept by reference as given, so counts and binds read the caller's list directly; later
     * changes show only after RecyclerView is told to rebind.
     */
    private List<MyVideo> items;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * A single instance is set on every card, and the card's tag carries the video it shows.
     */
    VideoClickListener mVideoClickListener;

    /**
     * Instantiates a new adapter.
     * @param items the video list
     * @param mContext the context
     */
    public HorizontalVideosAdapter(List<MyVideo> items, Context mContext) {
        this(items, mContext, 0);
    }

    /**
     * Instantiates a new adapter.
     * @param items the video list
     * @param mContext the context
     * @param gridColumns unused
     */
    public HorizontalVideosAdapter(List<MyVideo> items, Context mContext, int gridColumns) {
        this.items = items;
        this.mContext = mContext;
        // Created once here, so every onCreateViewHolder call reuses the same inflater.
        mInflater = LayoutInflater.from(mContext);
        mVideoClickListener = new VideoClickListener();
    }

    @Override
    public int getItemCount() {

        // No cap applies: a list of 12 yields 12 cards, and an empty list yields none.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single type for every position means all holders share one pool and onCreateViewHolder
        // can ignore viewType.
        return 1;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position stays below items.size(), so get never goes out of range.
        MyVideo myVideo = items.get(position);
        holder.tvName.setText(myVideo.name);
        // Picasso binds the request to the ImageView, so rebinding a recycled holder replaces the
        // load still running for its previous video.
        Picasso.with(mContext).load(myVideo.image).into(holder.imgProduct);
        // The video stored as the tag is the only per-item data on the card, because the listener
        // set next is one shared instance.
        holder.mCardView.setTag(myVideo);
        holder.mCardView.setOnClickListener(mVideoClickListener);
    }

    @Override
    public HorizontalVideosAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the layout's size attributes resolve against it.
        View view = mInflater.inflate(R.layout.item_horizontal_recyclerview, parent, false);

        return new HorizontalVideosAdapter.ViewHolder(view);
    }

    /**
     * Set view height and width
     * @param mainLayout Main layout
     * @param height Height of layout
     */
    private void setHeightFixed(RelativeLayout mainLayout, int height) {
        // 5 dp becomes a pixel value for the screen's density, so the margin looks the same across
        // devices.
        int margin = DisplayUtils.dpToPx(mContext, 5);
        // Width wraps content and height is taken as pixels. These params are FrameLayout ones, so
        // they apply only if mainLayout sits in a FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        layoutParams.setMargins(margin, margin, margin, margin);
        mainLayout.setLayoutParams(layoutParams);
    }

    private void loadExpressAd(NativeAppInstallAdView adView, NativeContentAdView contentAdView, final NativeExpressAdView expressAdView) {
        // The request has no targeting set. The listener below makes the express view VISIBLE only
        // once an ad loads; on failure its visibility stays as it was.
        expressAdView.loadAd(new AdRequest.Builder().build());
        expressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                expressAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Populates a Content View Ad.
     */
    final void bindContentAdView(NativeContentAdView nativeContentAdView, NativeContentAd nativeContentAd) {

        // A null view or a null ad skips all binding, so a holder without the content ad view can
        // still be passed in.
        if (nativeContentAdView != null && nativeContentAd != null) {
            //Title
            TextView tvTitle = nativeContentAdView.findViewById(R.id.tvHeader);
            tvTitle.setText(nativeContentAd.getHeadline());
            nativeContentAdView.setHeadlineView(tvTitle);
            //Description
            TextView tvDescription = nativeContentAdView.findViewById(R.id.tvDescription);
            tvDescription.setText(nativeContentAd.getBody());
            nativeContentAdView.setBodyView(tvDescription);
            //Logo image
            ImageView ivLogo = nativeContentAdView.findViewById(R.id.ivLogo);
            // When the ad has no logo, ivLogo keeps its previous drawable but is still registered
            // as the logo view.
            if (nativeContentAd.getLogo() != null) {
                ivLogo.setImageDrawable(nativeContentAd.getLogo().getDrawable());
            }
            nativeContentAdView.setLogoView(ivLogo);


            //Call To Action image
            Button btnAction = nativeContentAdView.findViewById(R.id.btnAction);
            btnAction.setText(nativeContentAd.getCallToAction());
            nativeContentAdView.setCallToActionView(btnAction);

            TextView tvAdvertiser =   nativeContentAdView.findViewById(R.id.tvAdvertiser);
            tvAdvertiser.setText(nativeContentAd.getAdvertiser());
            nativeContentAdView.setAdvertiserView(tvAdvertiser);

            ImageView ivImage = nativeContentAdView.findViewById(R.id.ivImage);
            // Only the first image is used; with a null or empty list the view is GONE, so the
            // layout closes the gap.
            if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
                ivImage.setImageDrawable(nativeContentAd.getImages().get(0).getDrawable());
                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.GONE);
            }

            nativeContentAdView.setImageView(ivImage);
            // The ad is attached only after all asset views are registered, so the ad view has
            // every one of them when it receives the ad.
            nativeContentAdView.setNativeAd(nativeContentAd);
        }
    }

    /**
     * Populates an Install Ad.
     */
    final void bindInstallAdView(NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd) {
        // A null view or ad returns without touching anything, as in bindContentAdView.
        if (adView != null && nativeAppInstallAd != null) {
            //Title
            TextView tvTitle = adView.findViewById(R.id.tvHeader);
            tvTitle.setText(nativeAppInstallAd.getHeadline());
            adView.setHeadlineView(tvTitle);
            //Description
            TextView tvDescription = adView.findViewById(R.id.tvDescription);
            tvDescription.setText(nativeAppInstallAd.getBody());
            adView.setBodyView(tvDescription);

            //Logo image
            ImageView ivLogo = adView.findViewById(R.id.ivLogo);
            // The icon of an install ad goes into the same ivLogo view used for content ad logos;
            // with no icon, the old drawable stays.
            if (nativeAppInstallAd.getIcon() != null) {
                ivLogo.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            }
            adView.setIconView(ivLogo);

            //Call To Action image
            Button btnAction = adView.findViewById(R.id.btnAction);
            btnAction.setText(nativeAppInstallAd.getCallToAction());
            adView.setCallToActionView(btnAction);
            //Store
            TextView tvStore = adView.findViewById(R.id.tvStore);
            tvStore.setText(nativeAppInstallAd.getStore());
            adView.setStoreView(tvStore);
            //Price
            TextView tvPrice = adView.findViewById(R.id.tvPrice);
            tvPrice.setText(nativeAppInstallAd.getPrice());
            adView.setPriceView(tvPrice);

            ImageView ivImage = adView.findViewById(R.id.ivImage);
            if (nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() > 0) {
                ivImage.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
                ivImage.setVisibility(View.VISIBLE);
            } else {
                ivImage.setVisibility(View.GONE);
            }

            adView.setImageView(ivImage);

            // Attached after every asset view is registered, matching the content ad path.
            adView.setNativeAd(nativeAppInstallAd);
        }
    }

    public String getDuration(double duration) throws Exception {
        // Casting through long truncates the fraction, so 90.7 becomes 90.
        int seconds = (int) (long) duration;
        String time = "";

        int hours = seconds / 3600;
        // Removing whole hours first keeps minutes within 0 to 59; the hour count itself is not
        // part of the result.
        seconds = seconds - hours * 3600;

        int minutes = seconds / 60;
        seconds = seconds - minutes * 60;


        // Single-digit seconds are padded. 90.0 gives 1 minute and 30 seconds, returning "1:30";
        // 3605.0 gives 1 hour, then 0 minutes and 5 seconds, returning "0:05".
        if (seconds < 10) {
            time = minutes + ":0" + seconds;
        } else {
            time = minutes + ":" + seconds;
        }


        return time;

    }

    /**
     * View holder pattern
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvSubtitle, tvDuration, tvDiscount, tvPrice;
        private ImageView imgProduct;
        NativeExpressAdView expressAdView;
        private NativeAppInstallAdView nativeAdView;
        private NativeContentAdView ad_native_content;
        private RelativeLayout mainLayout;
        CardView mCardView;

        /**
         * Instantiates a new View Holder.
         * @param itemView the item view
         */
        public ViewHolder(View itemView) {
            // findViewById yields null for ids missing from the layout. onBindViewHolder touches
            // only tvName, imgProduct and mCardView, so item_horizontal_recyclerview must contain
            // tv_title, iv_thubnail and card_video.
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_subtitle);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvPrice = itemView.findViewById(R.id.tv_price);
            imgProduct = itemView.findViewById(R.id.iv_thubnail);
            nativeAdView = itemView.findViewById(R.id.ad_native);
            ad_native_content = itemView.findViewById(R.id.ad_native_content);
            mainLayout = itemView.findViewById(R.id.rl_main);
            expressAdView = itemView.findViewById(R.id.adView);
            mCardView = itemView.findViewById(R.id.card_video);
        }
    }
}
