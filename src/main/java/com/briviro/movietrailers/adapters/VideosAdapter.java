/*
 * Binds a list of playlist items to a RecyclerView, where an item with a null id is an ad slot and
 * any other item is a video card. getItemViewType and onBindViewHolder both use that null-id test,
 * so each holder is bound from the layout it was inflated with: item_product for videos and
 * item_ad for every ad slot. A video bind fills the text, thumbnail and a half-screen height,
 * while an ad bind starts one express ad request per holder. The two bind...AdView methods fill
 * native ad views for the listener classes in this package, and getDuration formats the duration
 * label.
 */
package com.briviro.movietrailers.adapters;

import android.content.Context;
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
import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, and read directly by the count, view type and bind methods.
     */
    private ArrayList<MyPlaylist> items;
    private LayoutInflater mInflater;
    private Context mContext;

    public VideosAdapter(ArrayList<MyPlaylist> items, Context context, int i) {
        this.items = items;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public VideosAdapter(ArrayList<MyPlaylist> items, Context context) {
        this.items = items;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null id marks an ad slot, the same test getItemViewType uses, so this holder came from
        // item_ad and its video fields are null.
        MyPlaylist video = items.get(position);

        if (video.getId() == null) {

            // Google Mobile Ads
            // Once per holder, so a slot bound to another recycled holder gets its ad too.
            if (!holder.HasLoadedAd) {
                // Only the express ad view is loaded here; the two native views are passed along
                // but loadExpressAd does not touch them.
                loadExpressAd(holder.nativeAdView, holder.ad_native_content, holder.expressAdView);
                holder.HasLoadedAd = true;
            }

        } else {
            holder.tvName.setText(video.getTitle());

            // getDuration declares Exception, so a failure is reported and the label keeps
            // whatever text this recycled holder showed last.
            try {
                holder.tvDuration.setText(getDuration(video.getDuration()));
            } catch (Exception ex) {
                FirebaseCrash.report(ex);
            }

            // The id goes in the plain tag and the title under the tv_sort_by key, so code holding
            // only this view can read both.
            holder.mainLayout.setTag(video.getId());
            holder.mainLayout.setTag(R.id.tv_sort_by, video.getTitle());

            // Every video card is half the device height, with the fixed margins that
            // setHeightFixed applies.
            setHeightFixed(holder.mainLayout, DisplayUtils.getDeviceHeight(mContext) / 2);

            Picasso.with(mContext)
                    .load(video.getThumbnail_120_url())
                    .into(holder.imgProduct);

            holder.imgProduct.setTag(position);
            // For example, 1500 total views shows as "1500 Views".
            holder.tvPrice.setText(video.getViews_total() + " Views");

            holder.tvDiscount.setText(video.getCreated_time() + " ");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder;
        // Types 0 and 3 both inflate item_ad, and any unknown type falls through to it as well.
        switch (viewType) {
            case 1:
                holder = mInflater.inflate(R.layout.item_product, parent, false);
                break;
            case 3:
                holder = mInflater.inflate(R.layout.item_ad, parent, false);
                break;
            case 0:
            default:
                holder = mInflater.inflate(R.layout.item_ad, parent, false);
                break;
        }

        return new ViewHolder(holder);
    }

    @Override
    public int getItemViewType(int position) {

        // App-install ad slots get type 0 and every other ad slot gets type 3; all real videos get
        // type 1.
        if (items.get(position).getId() == null) {
            if (items.get(position).adType == MyPlaylist.AdType.AppInstall)
                return 0;
            else
                return 3;

        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvDuration;
        private TextView tvPrice;
        private TextView tvDiscount;
        private ImageView imgProduct;
        private RelativeLayout mainLayout;
        private NativeAppInstallAdView nativeAdView;
        private NativeContentAdView ad_native_content;
        NativeExpressAdView expressAdView;
        /**
         * Starts false for a new holder and is set once the first express ad request for it has
         * been made.
         */
        boolean HasLoadedAd;

        /**
         * Every view id is looked up whatever the layout, so an id that is absent from the
         * inflated layout leaves its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvPrice = itemView.findViewById(R.id.tv_price);
            imgProduct = itemView.findViewById(R.id.img_product);
            nativeAdView = itemView.findViewById(R.id.ad_native);
            ad_native_content = itemView.findViewById(R.id.ad_native_content);
            mainLayout = itemView.findViewById(R.id.rl_main);
            expressAdView = itemView.findViewById(R.id.adView);

        }
    }

    /**
     * Width wraps the content and the height is fixed; a 5 dp margin, converted to pixels for this
     * device, is set on all four sides.
     */
    private void setHeightFixed(RelativeLayout mainLayout, int height) {
        int paddingDp = 5;
        int paddingPixel = DisplayUtils.dpToPx(mContext, paddingDp);

        FrameLayout.LayoutParams mm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
        mm.setMargins(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

        mainLayout.setLayoutParams(mm);
    }

    /**
     * The listener is attached after loadAd is called, and the view is made visible only in
     * onAdLoaded, so it keeps its layout visibility until an ad arrives.
     */
    private void loadExpressAd(NativeAppInstallAdView nativeAdView, NativeContentAdView ad_native_content, final NativeExpressAdView expressAdView) {

        final AdRequest adRequest = new AdRequest.Builder()
                .build();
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
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param adView    the view to be populated
     * @param nativeAd the object containing the ad's assets
     */
    final void bindContentAdView(NativeContentAdView adView, NativeContentAd nativeAd) {
        // If the view or the ad is missing, nothing is bound and the ad is never attached to the
        // view.
        if (adView == null || nativeAd == null)
            return;

        // Set the headline.
        TextView headlineView = adView.findViewById(R.id.tvHeader);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        // Set the body.
        TextView bodyView = adView.findViewById(R.id.tvDescription);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);

        // Set the logo.
        ImageView logoView = adView.findViewById(R.id.ivLogo);
        // With no logo asset, the logo view keeps its previous drawable but is still registered
        // with the ad view.
        if (nativeAd.getLogo() != null) {
            logoView.setImageDrawable(nativeAd.getLogo().getDrawable());
        }
        adView.setLogoView(logoView);

        // Set the call to action.
        Button callToActionView = adView.findViewById(R.id.btnAction);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        // Set the advertiser.
        TextView advertiserView = adView.findViewById(R.id.tvAdvertiser);
        advertiserView.setText(nativeAd.getAdvertiser());
        adView.setAdvertiserView(advertiserView);

        ImageView imageView = adView.findViewById(R.id.ivImage);
        // Only the first image is shown; with a null or empty image list, the image view is hidden
        // so it takes no space.
        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        adView.setImageView(imageView);


        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param adView   the view to be populated
     * @param nativeAd the object containing the ad's assets
     */
    final void bindInstallAdView(NativeAppInstallAdView adView, NativeAppInstallAd nativeAd) {
        // Same guard as bindContentAdView: a null view or ad leaves the view untouched.
        if (adView == null || nativeAd == null)
            return;

        TextView headlineView = adView.findViewById(R.id.tvHeader);
        headlineView.setText(nativeAd.getHeadline());
        adView.setHeadlineView(headlineView);

        TextView bodyView = adView.findViewById(R.id.tvDescription);
        bodyView.setText(nativeAd.getBody());
        adView.setBodyView(bodyView);

        ImageView logoView = adView.findViewById(R.id.ivLogo);
        // The app icon fills the ivLogo view, which is registered as the icon view rather than a
        // logo.
        if (nativeAd.getIcon() != null) {
            logoView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }
        adView.setIconView(logoView);

        Button callToActionView = adView.findViewById(R.id.btnAction);
        callToActionView.setText(nativeAd.getCallToAction());
        adView.setCallToActionView(callToActionView);

        TextView storeView = adView.findViewById(R.id.tvStore);
        storeView.setText(nativeAd.getStore());
        adView.setStoreView(storeView);

        TextView priceView = adView.findViewById(R.id.tvPrice);
        priceView.setText(nativeAd.getPrice());
        adView.setPriceView(priceView);

        ImageView imageView = adView.findViewById(R.id.ivImage);
        // Same first-image-or-hide rule as the content ad.
        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            imageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        adView.setImageView(imageView);

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);

    }

    // Formats a duration in seconds as m:ss; whole hours are dropped.
    public String getDuration(double seconds) throws Exception {
        int durationMinutes = 0, durationSeconds = 0;
        // The fraction is truncated, so 3725.9 becomes 3725: hours 1, remainder 125, minutes 2,
        // seconds 5, giving "2:05".
        int secs = (int) (long) seconds;
        int hours = secs / 3600;
        secs = secs - (hours * 3600);
        durationMinutes = secs / 60;
        secs = secs - (durationMinutes * 60);

        durationSeconds = secs;

        String tottime = "";
        // Single-digit seconds are zero-padded, so 65 seconds gives "1:05" rather than "1:5".
        if (durationSeconds < 10) {
            tottime = durationMinutes + ":0" + durationSeconds;
        } else {
            tottime = durationMinutes + ":" + durationSeconds;
        }

        return tottime;
    }


}
