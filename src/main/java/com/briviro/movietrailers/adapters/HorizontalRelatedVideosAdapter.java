/*
 * RecyclerView adapter for a row of related videos, each item a card with a title and a
 * Picasso-loaded thumbnail. Tapping a card reads the MyVideo stored in the card's tag and passes
 * it to PlayerActivity.playNew, so the context has to be a PlayerActivity. The adapter also holds
 * native ad helpers: bindContentAdView and bindInstallAdView fill an ad view from a loaded ad and
 * are what the content and app-install loaded listeners call. loadExpressAd requests an express ad
 * and shows its view once it loads, and getDuration formats a second count as minutes and seconds.
 */
package com.briviro.movietrailers.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.VideoClickListener;
import com.briviro.movietrailers.activities.PlayerActivity;
import com.briviro.movietrailers.item.MyVideo;
import com.briviro.movietrailers.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalRelatedVideosAdapter extends RecyclerView.Adapter<HorizontalRelatedVideosAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so getItemCount and binding reflect later edits to the caller's list.
     */
    private List<MyVideo> items;
    private LayoutInflater mInflater;

    VideoClickListener mVideoClickListener;

    public HorizontalRelatedVideosAdapter(List<MyVideo> items, Context ctx) {
        this(items, ctx, 0);
    }

    // the int argument is not used
    public HorizontalRelatedVideosAdapter(List<MyVideo> items, Context ctx, int type) {
        // The inflater is built once from the context and reused for every row in
        // onCreateViewHolder.
        mInflater = LayoutInflater.from(ctx);
        this.items = items;
        mContext = ctx;
        mVideoClickListener=new VideoClickListener();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_horizontal_recyclerview, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // The item is read from the list at each bind. Picasso replaces any request still pending
        // on a recycled ImageView, so a reused row ends up showing this item's thumbnail.
        MyVideo currentItem = items.get(i);
        viewHolder.tvName.setText(currentItem.name);
        Picasso.with(mContext).load(currentItem.image).into(viewHolder.imgProduct);

        // The click handler reads the video from the tag instead of capturing i, so it acts on
        // whichever item the card was last bound to. The cast to PlayerActivity requires the
        // adapter's context to be that activity.
        viewHolder.mCardView.setTag(items.get(i));
        viewHolder.mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PlayerActivity)mContext).playNew((MyVideo)v.getTag());
            }
        });
    }



    @Override
    public int getItemViewType(int position) {
        return 1;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding does not repeat
     * findViewById; onBindViewHolder reads only the title, thumbnail and card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName, tvSubtitle, tvDuration, tvDiscount, tvPrice;
        private ImageView imgProduct;
        private RelativeLayout mainLayout;
        NativeExpressAdView expressAdView;
        private NativeAppInstallAdView nativeAdView;
        private NativeContentAdView ad_native_content;
        CardView mCardView;



        public ViewHolder(View itemView) {

            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            tvSubtitle =  itemView.findViewById(R.id.tv_subtitle);
            tvDuration =  itemView.findViewById(R.id.tv_duration);
            tvDiscount =  itemView.findViewById(R.id.tv_discount);
            tvPrice =  itemView.findViewById(R.id.tv_price);
            imgProduct =  itemView.findViewById(R.id.iv_thubnail);
            nativeAdView =  itemView.findViewById(R.id.ad_native);
            ad_native_content = itemView.findViewById(R.id.ad_native_content);
            mainLayout = itemView.findViewById(R.id.rl_main);
            expressAdView = itemView.findViewById(R.id.adView);
            mCardView = itemView.findViewById(R.id.card_video);


        }



    }

    /**
     * Gives the view a fixed pixel height with WRAP_CONTENT width and a 5dp margin, converted to
     * pixels, on every side. The params are FrameLayout.LayoutParams, so they suit a view whose
     * parent is a FrameLayout.
     */
    private void setHeightFixed(RelativeLayout view, int height){

        //convert dp to pixel
        int marginPixel = DisplayUtils.dpToPx(mContext, 5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        params.setMargins(marginPixel, marginPixel, marginPixel, marginPixel);
        view.setLayoutParams(params);


    }

    /**
     * Sends a default AdRequest to the express ad view and sets a listener that makes the view
     * VISIBLE once the ad loads; nothing here changes visibility on failure.
     */
    private void loadExpressAd(NativeAppInstallAdView nativeAdView, NativeContentAdView ad_native_content, final NativeExpressAdView expressAdView) {

        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad.
        expressAdView.loadAd(adRequest);

    expressAdView.setAdListener(new AdListener() {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            expressAdView.setVisibility(View.VISIBLE);

        }
    });

    }

    /**
     * Each asset of the ad is written into its child view, and that child is registered with the
     * ad view so the SDK knows which view shows which asset. A null view or ad returns before
     * anything is touched.
     */
    final void bindContentAdView(NativeContentAdView adView, NativeContentAd nativeContentAd){

        if(adView==null || nativeContentAd == null){
            return;
        }

        TextView headline = adView.findViewById(R.id.tvHeader);
        headline.setText(nativeContentAd.getHeadline());
        adView.setHeadlineView(headline);

        TextView description = adView.findViewById(R.id.tvDescription);
        description.setText(nativeContentAd.getBody());
        adView.setBodyView(description);

        ImageView logo = adView.findViewById(R.id.ivLogo);


        // The logo drawable is set only when the ad provides one, but the logo view is registered
        // either way.
        if(nativeContentAd.getLogo() != null){
            logo.setImageDrawable(nativeContentAd.getLogo().getDrawable());
        }

        adView.setLogoView(logo);


        Button callToAction = adView.findViewById(R.id.btnAction);
        callToAction.setText(nativeContentAd.getCallToAction());
        adView.setCallToActionView(callToAction);

        TextView store = adView.findViewById(R.id.tvAdvertiser);
        store.setText(nativeContentAd.getAdvertiser());
        adView.setAdvertiserView(store);

        ImageView imgStore = adView.findViewById(R.id.ivImage);
        // Only the first image is shown; with no images the view is set to GONE so it takes no
        // space.
        if (nativeContentAd.getImages() != null && nativeContentAd.getImages().size() > 0) {
            NativeAd.Image image = nativeContentAd.getImages().get(0);
            imgStore.setImageDrawable(image.getDrawable());
            imgStore.setVisibility(View.VISIBLE);
        } else {
            imgStore.setVisibility(View.GONE);
        }

        adView.setImageView(imgStore);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);

    }
    /**
     * Follows the same steps as bindContentAdView for app-install ads, using the icon in place of
     * the logo and adding the store and price views.
     */
    final void bindInstallAdView(NativeAppInstallAdView adView, NativeAppInstallAd nativeAppInstallAd){

        if(adView==null || nativeAppInstallAd == null){
            return;
        }

        TextView headline = adView.findViewById(R.id.tvHeader);
        headline.setText(nativeAppInstallAd.getHeadline());
        adView.setHeadlineView(headline);

        TextView description = adView.findViewById(R.id.tvDescription);
        description.setText(nativeAppInstallAd.getBody());
        adView.setBodyView(description);

        ImageView logo = adView.findViewById(R.id.ivLogo);


        if(nativeAppInstallAd.getIcon() != null){
            logo.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
        }

        adView.setIconView(logo);


        Button callToAction = adView.findViewById(R.id.btnAction);
        callToAction.setText(nativeAppInstallAd.getCallToAction());
        adView.setCallToActionView(callToAction);

        TextView store = adView.findViewById(R.id.tvStore);
        store.setText(nativeAppInstallAd.getStore());
        adView.setStoreView(store);

        TextView price = adView.findViewById(R.id.tvPrice);
        price.setText(nativeAppInstallAd.getPrice());
        adView.setPriceView(price);

        ImageView imgStore = adView.findViewById(R.id.ivImage);
        if (nativeAppInstallAd.getImages() != null && nativeAppInstallAd.getImages().size() > 0) {
            NativeAd.Image image = nativeAppInstallAd.getImages().get(0);
            imgStore.setImageDrawable(image.getDrawable());
            imgStore.setVisibility(View.VISIBLE);
        } else {
            imgStore.setVisibility(View.GONE);
        }

        adView.setImageView(imgStore);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Drops whole hours and returns minutes with zero-padded seconds. Example: 3725.9 truncates to
     * 3725, which modulo 3600 is 125, giving 2 minutes and 5 seconds, so "2:05"; 5400 becomes 1800
     * and "30:00".
     */
    public String getDuration(double durationInSecond) throws Exception{
        int totalSecond = (int) (long) durationInSecond;
        totalSecond=totalSecond%3600;
        int minutes = totalSecond/60;
        int seconds = totalSecond - minutes*60;
        if(seconds<10) return (minutes + ":"+"0"+seconds);
        return (minutes + ":"+String.valueOf(seconds));
    }

}
