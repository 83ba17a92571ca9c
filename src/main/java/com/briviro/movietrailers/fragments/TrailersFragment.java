/*
 * Shows the items of a YouTube playlist, whose id comes from the fragment arguments, in a
 * single-column list. It pages through the playlistItems endpoint using nextPageToken and mixes
 * native ads into the list. loadNextPage shows the progress bar and requests either the first 10
 * items or, when a token is stored, the next 25. Its success callback appends the page through
 * addPage, may request an ad, and stores the next token. addPage installs the adapter over the
 * shared listWithAd once and adds a scroll listener that calls loadNextPage near the end of the
 * list. A loaded ad is inserted at a random position among the items added by the latest page.
 */
package com.briviro.movietrailers.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.briviro.movietrailers.AppController;
import com.briviro.movietrailers.GetBannersAsync;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.adapters.VerticalVideosAdapter;
import com.briviro.movietrailers.item.GetPlaylistResult;
import com.briviro.movietrailers.onAdLoadInterface;
import com.briviro.movietrailers.util.ErrorUtils;
import com.briviro.movietrailers.util.HidingScrollListener;
import com.briviro.movietrailers.view.CircleProgressBar;

import java.util.ArrayList;
import java.util.Random;

public class TrailersFragment extends BaseFragment implements View.OnClickListener {
    String id;
    RecyclerView mRecyclerView;
    VerticalVideosAdapter adapter;
    private View mView;

    private LinearLayoutManager lm;
    private int visibleitemscount, totalitemcount, pastvisibleItems;
    /**
     * Empty makes loadNextPage request the first page; otherwise the value is sent as pageToken.
     * After each success it holds whatever token the response returned.
     */
    String NextPageToken = "";
    /**
     * Set by a scroll listener before it loads and cleared by either callback, so only one page
     * request is in flight.
     */
    boolean isLoading = false;
    boolean hasMoreItems = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_tv_shows, container, false);
        initView();
        loadNextPage();
        return mView;
    }

    void initView() {
        mRecyclerView = mView.findViewById(R.id.recyclerview);
    }

    /**
     * Holds playlist items and ad objects in display order and is the same list the adapter shows.
     * It belongs to the fragment rather than the view, so items persist when the view is made
     * again.
     */
    final ArrayList<Object> listWithAd = new ArrayList<>();

    /**
     * Requires initView to have set mRecyclerView; the items are appended before the adapter
     * check, so a newly created adapter already sees them.
     */
    public void addPage(GetPlaylistResult result) {
        try {
            // Retrieve the items and initialize the adapter
            listWithAd.addAll(result.list);
            // The adapter and layout manager are created on the first page a view gets (a view made
            // again on a back-stack return gets them with every item loaded); later pages just
            // refresh the existing adapter.
            if (mRecyclerView.getAdapter() == null) {
                lm = new GridLayoutManager(getActivity(), 1);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(lm);
                adapter = new VerticalVideosAdapter(listWithAd,
                        getActivity());
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A scroll listener is added on every page, so several listeners can fire per scroll;
            // isLoading keeps them from starting parallel loads.
            mRecyclerView.addOnScrollListener(new HidingScrollListener(getActivity()) {
                @Override
                public void onMoved(int distance) {
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0) {
                        try {
                            visibleitemscount = lm.getChildCount();
                            totalitemcount = lm.getItemCount();
                            pastvisibleItems = lm.findFirstVisibleItemPosition();

                            if (!isLoading) {
                                // Example: with 5 rows visible, the first visible at position 6
                                // and 15 items in total, 5 + 6 = 11 >= 15 - 5, so the next page is
                                // requested.
                                if (hasMoreItems && (visibleitemscount + pastvisibleItems) >= totalitemcount - 5) {
                                    isLoading = true;
                                    loadNextPage();

                                }
                            }
                        } catch (Exception Ex) {
                            ErrorUtils.HandleError(Ex);
                        }
                    }
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void loadNextPage() {
        GetBannersAsync getBannersAsync = new GetBannersAsync(getActivity());
        getBannersAsync.setResponseListener(
                new GetBannersAsync.GetPlaylistResultListener() {
                    @Override
                    public void OnSuccess(GetPlaylistResult result) {
                        // The size before this page is added; it becomes the lowest position an ad
                        // can take, so the ad lands among the new page's items.
                        final int oldItemCount = listWithAd.size();
                        mView.findViewById(R.id.pb_products).setVisibility(View.GONE);
                        addPage(result);
                        // An ad is requested only when the list holds more than six entries after
                        // this page.
                        if (listWithAd.size() > 6) {

                            loadNativeAd(new onAdLoadInterface() {
                                @Override
                                public void onAdLoad(Ad adloaded) {
                                    // Example: with oldItemCount 10 and 35 entries now, the
                                    // position is drawn from 10 to 34 inclusive. Inserting there
                                    // shifts the item at that position and everything after it
                                    // down by one.
                                    int pos = getRandomPosition(listWithAd.size() - 1, oldItemCount);
                                    // Re-checked because the ad arrives later; no ad is inserted
                                    // if the chosen position already holds one.
                                    if (listWithAd.size() > 6 && !(listWithAd.get(pos) instanceof Ad)) {
                                        listWithAd.add(pos, adloaded);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });

                        }
                        // isLoading is released only after the page and any ad request are
                        // handled.
                        isLoading = false;
                        // The token stored here drives the next request; none back means the last
                        // page has come, so paging stops.
                        NextPageToken = result.nextPageToken;
                        hasMoreItems = !NextPageToken.isEmpty();
                    }

                    @Override
                    public void onError(Exception Error) {
                        isLoading = false;
                        mView.findViewById(R.id.pb_products).setVisibility(View.GONE);
                    }
                });

        CircleProgressBar currentProgress = mView.findViewById(R.id.pb_products);
        // The progress spinner is tinted with the accent color and shown before the request
        // starts; both callbacks hide it again.
        currentProgress.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorAccent));
        mView.findViewById(R.id.pb_products).setVisibility(View.VISIBLE);


        // A stored token continues the playlist with 25 items per request; without a token, the
        // first 10 items are requested.
        if (!NextPageToken.isEmpty()) {
                getBannersAsync.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id,contentDetails&key="
                        + AppController.Key + "&playlistId=" + id + "&maxResults=25&pageToken=" + NextPageToken);
        } else {
                getBannersAsync.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id,contentDetails&key="
                        + AppController.Key + "&playlistId=" + id + "&maxResults=10");
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Returns a uniformly random int from min to max inclusive. Example: max 34 and min 10 give
     * nextInt(25), whose 0 to 24 plus 10 yields 10 to 34. max must be at least min, since a bound
     * of zero or less makes nextInt throw IllegalArgumentException.
     */
    public static int getRandomPosition(int max, int min) {
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return new Random().nextInt((max - min) + 1) + min;
    }


    /**
     * Log tag taken from the MainActivity class name.
     */
    private final String TAG = MainActivity.class.getSimpleName();

    /**
     * Creates a new NativeAd on each call and reports only a successful, non-null load to the
     * listener. A failed load is just logged, so no ad is inserted for that page.
     */
    private void loadNativeAd(final onAdLoadInterface listener) {

        NativeAd nativeAd = new NativeAd(getActivity(), "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // A null ad is dropped before it reaches the listener, so listWithAd never
                // receives a null entry from here.
                if (ad == null) {
                    return;
                }
                listener.onAdLoad(ad);

            }


            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        });


        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }


}
