/*
 * Feeds a RecyclerView with a list of playlists in which some entries are flagged as ad slots.
 * Each position is its own view type, so onCreateViewHolder reads the item at that index to choose
 * between the ad layout and the show card layout. onBindViewHolder either fills the card with
 * title, description and thumbnail or routes an ad slot to the ad display step. The bind helpers
 * fill Google native ad views and are called by the load listeners in this package once an ad
 * arrives.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.briviro.movietrailers.PlaylistClickListener;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.DisplayUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VerticalShowsAdapter extends RecyclerView.Adapter<VerticalShowsAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;


    /**
     * Held by reference, not copied; every position lookup indexes this list, so it must not be
     * null.
     */
    private List<MyPlaylist> items = null;
    PlaylistClickListener mPlaylistClickListener;

    public VerticalShowsAdapter(List<MyPlaylist> list, Context context) {
        this(list, context, 0);
    }

    public VerticalShowsAdapter(List<MyPlaylist> list, Context context, int flags) {
        items = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mPlaylistClickListener = new PlaylistClickListener();
    }

    // Each position gets its own view type so onCreateViewHolder can look up the item
    @Override
    public int getItemViewType(int position) {
        // Because no two positions share a type, a holder is only reused for the same position;
        // for example, position 3 always gets a holder created for item 3.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyPlaylist playlist = items.get(position);
        if (playlist.isAd) {
            // Ad slots already marked as used are left untouched on rebind.
            if (playlist.isAdUsed) {
                return;
            }
            showNativeAd(holder.fbAdView, playlist);
        } else {
            holder.tvName.setText(playlist.getTitle());
            holder.tvDesc.setText(playlist.description);
            // Picasso loads the playlist's thumbnail URL asynchronously into the card image.
            Picasso.with(mContext)
                    .load(playlist.getThumbnail_120_url())
                    .into(holder.imgProduct);

            // The playlist is stored as the card's tag, and every card shares the single listener
            // built in the constructor.
            holder.mCardView.setTag(playlist);
            holder.mCardView.setOnClickListener(mPlaylistClickListener);
        }
    }

    @Override
    public VerticalShowsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Here viewType is a position, so it indexes the item directly; ad slots get the ad layout
        // and everything else gets the show card layout.
        if (items.get(viewType).isAd) {
            view = mInflater.inflate(R.layout.item_fb_ad, parent, false);

        } else {
            view = mInflater.inflate(R.layout.item_vertical_show, parent, false);

        }
        return new ViewHolder(view);
    }


    /**
     * One holder class serves both layouts. findViewById returns null for ids the inflated layout
     * lacks, so for an ad slot the text and image fields are null, and for a show card the ad
     * views may be null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvDesc,tvDuration, tvDiscount, tvPrice;
        private ImageView imgProduct;
        private NativeAppInstallAdView nativeAdView;
        NativeExpressAdView expressAdView;
        private NativeContentAdView ad_native_content;
        CardView mCardView;
        private RelativeLayout mainLayout;
        LinearLayout fbAdView;
        public ViewHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tv_show_name);
            tvDesc = v.findViewById(R.id.tv_show_desc);
            tvDuration = v.findViewById(R.id.tv_duration);
            tvDiscount = v.findViewById(R.id.tv_discount);
            tvPrice = v.findViewById(R.id.tv_price);
            imgProduct = v.findViewById(R.id.iv_thubnail);
            nativeAdView = v.findViewById(R.id.ad_native);
            ad_native_content = v.findViewById(R.id.ad_native_content);
            mainLayout = v.findViewById(R.id.rl_main);
            expressAdView = v.findViewById(R.id.adView);
            mCardView = v.findViewById(R.id.card_show);
            fbAdView = v.findViewById(R.id.native_ad_unit);
        }
    }
    private void setHeightFixed(RelativeLayout rv, int sizeAdHeight) {
        // Margins are 5 dp converted to pixels for the screen density and applied to all four
        // sides, while the height is taken as given in pixels and the width wraps content.
        int marginPx = DisplayUtils.dpToPx(mContext, 5);
        FrameLayout.LayoutParams mMarginParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                sizeAdHeight);
        mMarginParam.setMargins(marginPx, marginPx, marginPx, marginPx);
        rv.setLayoutParams(mMarginParam);

    }
    private void loadExpressAd(NativeAppInstallAdView nativeAdView, NativeContentAdView ad_native_content, NativeExpressAdView expressAdView) {
        // The express ad view keeps its current visibility until the listener below reports a
        // successful load.
        expressAdView.loadAd(new AdRequest.Builder().build());
        expressAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                expressAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    // Helper to bind content ad view
    final void bindContentAdView(NativeContentAdView adView, NativeContentAd nativeContentAd) {
        // Returns without change when either the view or the ad is missing, so a listener may call
        // this with a null view.
        if (adView == null || nativeContentAd == null) {
            return;
        }
        // Each asset is found by id, filled from the ad, then registered with the ad view so the
        // ads SDK knows which child shows which asset.
        TextView headlineView = adView.findViewById(R.id.tvHeader);
        headlineView.setText(nativeContentAd.getHeadline());
        adView.setHeadlineView(headlineView);
        TextView bodyView = adView.findViewById(R.id.tvDescription);
        bodyView.setText(nativeContentAd.getBody());
        adView.setBodyView(bodyView);
        ImageView iconView = adView.findViewById(R.id.ivLogo);
        if (nativeContentAd.getLogo()!=null) {
            iconView.setImageDrawable(nativeContentAd.getLogo().getDrawable());
        }
        adView.setLogoView(iconView);
        Button actionBtn = adView.findViewById(R.id.btnAction);
        actionBtn.setText(nativeContentAd.getCallToAction());
        adView.setCallToActionView(actionBtn);
        TextView tvAdvertiser = adView.findViewById(R.id.tvAdvertiser);
        tvAdvertiser.setText(nativeContentAd.getAdvertiser());
        adView.setAdvertiserView(tvAdvertiser);
        ImageView adImageView = adView.findViewById(R.id.ivImage);
        // Only the first image is shown; with no images, GONE removes the image view from the
        // layout.
        if (nativeContentAd.getImages()!=null && nativeContentAd.getImages().size() > 0) {
            com.google.android.gms.ads.formats.NativeAd.Image image = nativeContentAd.getImages().get(0);
            adImageView.setImageDrawable(image.getDrawable());
            adImageView.setVisibility(View.VISIBLE);
        } else {
            adImageView.setVisibility(View.GONE);
        }
        adView.setImageView(adImageView);
        // The ad is attached last, after every asset view has been registered.
        adView.setNativeAd(nativeContentAd);
    }

    // Helper to bind install ad view
    final void bindInstallAdView(NativeAppInstallAdView adView, NativeAppInstallAd nativeInstallAd) {
        if (adView == null || nativeInstallAd == null) {
            return;
        }
        TextView headlineView = adView.findViewById(R.id.tvHeader);
        headlineView.setText(nativeInstallAd.getHeadline());
        adView.setHeadlineView(headlineView);
        TextView bodyView = adView.findViewById(R.id.tvDescription);
        bodyView.setText(nativeInstallAd.getBody());
        adView.setBodyView(bodyView);
        ImageView iconView = adView.findViewById(R.id.ivLogo);
        // The icon drawable is set only when the ad provides one; otherwise the view keeps
        // whatever image it already had.
        if (nativeInstallAd.getIcon()!=null) {
            iconView.setImageDrawable(nativeInstallAd.getIcon().getDrawable());
        }
        adView.setIconView(iconView);
        Button actionBtn = adView.findViewById(R.id.btnAction);
        actionBtn.setText(nativeInstallAd.getCallToAction());
        adView.setCallToActionView(actionBtn);
        TextView tvStore = adView.findViewById(R.id.tvStore);
        // Install ads add store and price text that content ads lack.
        tvStore.setText(nativeInstallAd.getStore());
        adView.setStoreView(tvStore);
        TextView tvPrice = adView.findViewById(R.id.tvPrice);
        tvPrice.setText(nativeInstallAd.getPrice());
        adView.setPriceView(tvPrice);
        ImageView ivImage = adView.findViewById(R.id.ivImage);
        // As with content ads, only the first image is used, and the view is hidden when there are
        // none.
        if (nativeInstallAd.getImages()!=null && nativeInstallAd.getImages().size() > 0) {
            com.google.android.gms.ads.formats.NativeAd.Image image = nativeInstallAd.getImages().get(0);
            ivImage.setImageDrawable(image.getDrawable());
            ivImage.setVisibility(View.VISIBLE);
        } else {
            ivImage.setVisibility(View.GONE);
        }
        adView.setImageView(ivImage);
        adView.setNativeAd(nativeInstallAd);
    }

    public String getDuration(double d) throws Exception {
        // The double is truncated toward zero through long to int seconds. For example, 3725.0
        // gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5, returning "2:05", while 75.0
        // gives "1:15".
        int seconds = (int) (long) d;
        int hour = seconds/3600;
        int minute = (seconds-(hour*3600))/60;
        int second = seconds-(hour*3600)-(minute*60);
        // Seconds below 10 get a leading zero, so the result always has two second digits.
        if (second <10){
            return minute+":"+"0"+second;
        } else {
            return minute+":"+second;
        }

    }

    private void showNativeAd(View adView, MyPlaylist playlist) {

    }

}
