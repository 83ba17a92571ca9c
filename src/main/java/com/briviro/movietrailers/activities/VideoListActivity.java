/*
 * Shows the videos of the playlist passed in the intent bundle as a vertical list, with a banner
 * ad at the bottom. onCreate reads the playlist and calls loadNextPage for the first page; the
 * scroll listener calls it again when the user scrolls down near the end. GetBannersAsync fetches
 * each page, and addPage appends it to result, the list that backs the adapter. isLoading and
 * NextPageToken are shared between the scroll listener and the response callbacks; they decide
 * whether a new request starts and which page it asks for. Once the list holds more than six
 * entries, a native ad is requested after each page and inserted at a random index inside that
 * page.
 */
package com.briviro.movietrailers.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.briviro.movietrailers.GetBannersAsync;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.adapters.VerticalVideosAdapter;
import com.briviro.movietrailers.item.GetPlaylistResult;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.onAdLoadInterface;
import com.briviro.movietrailers.util.ErrorUtils;
import com.briviro.movietrailers.util.HidingScrollListener;
import com.briviro.movietrailers.view.CircleProgressBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VideoListActivity extends AppCompatActivity {
    public static String KEY_ID="id";
    VerticalVideosAdapter adapter;
    /**
     * Checked by the scroll listener before it requests another page.
     */
    private boolean hasMoreItems=true;
    String id;
    int TotalItems;
    CircleProgressBar mProgressBar;
    RecyclerView mRecyclerView;
    private LinearLayoutManager lm;
    private int totalitemcount;
    private int pastvisibleItems;
    private int visibleitemscount;
    InterstitialAd interstitialAd;
    int oldY=0;
    boolean isFirstScroll=true;

    /**
     * Set by the scroll listener before a request and cleared by both response callbacks, so
     * scrolling starts no second request while one is pending.
     */
    boolean isLoading=false;
    /**
     * Empty until the first response arrives; loadNextPage sends it as the pageToken query
     * parameter whenever it is non-empty.
     */
    String NextPageToken="";
    /**
     * Holds videos and inserted native ads. It is given to the adapter when the adapter is
     * created, and every later change is made to this list and followed by notifyDataSetChanged.
     */
    List<Object> result=new ArrayList<>();
    private final String TAG = MainActivity.class.getSimpleName();
    MyPlaylist playlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets up the RecyclerView and its scroll listener before the first page is requested on
        // the last line of onCreate.
        initView();

        AdView mAdView = findViewById(R.id.addBanner);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try{
            // Expects a Bundle under the extra "bundle" holding a Serializable under "data"; if
            // that value is not a MyPlaylist, playlist stays null.
            Bundle  bundle=getIntent().getBundleExtra("bundle");
            Serializable ser=bundle.getSerializable("data");
            if(ser instanceof MyPlaylist){
                playlist=(MyPlaylist)ser;
            }
        }catch (Exception ec){ec.printStackTrace();}
        // If the intent has no playlist, the caught exception leaves playlist null and this line
        // throws.
        getSupportActionBar().setTitle(playlist.getTitle());

        // On this first call NextPageToken is empty and result is empty, so the request goes out
        // without a page token.
        loadNextPage();
    }

    void initView(){
        mProgressBar=findViewById(R.id.progress_bar);
        mRecyclerView=findViewById(R.id.recyclerview);
        lm=new LinearLayoutManager(VideoListActivity.this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lm);

        mRecyclerView.addOnScrollListener(new HidingScrollListener(VideoListActivity.this) {
            @Override
            public void onMoved(int distance) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

                // Only downward scrolls, where dy is positive, can start a load.
                if(dy>0){


                    try {
                        visibleitemscount = lm.getChildCount();
                        totalitemcount = lm.getItemCount();
                        pastvisibleItems = lm.findFirstVisibleItemPosition();

                        // load the next page when close to the end of the list
                        if (!isLoading) {
                            if (hasMoreItems) {
                                // For example, 6 visible rows with the first visible at position
                                // 14 and 25 items gives 20 >= 20, so the next page loads five rows
                                // before the end.
                                if ((visibleitemscount + pastvisibleItems) >= totalitemcount - 5) {
                                    // Set before the call so that the many onScrolled events fired
                                    // while the request runs do not start more requests.
                                    isLoading = true;
                                    loadNextPage();
                                }
                            }
                        }
                    }catch (Exception ec){
                        ErrorUtils.HandleError(ec);
                    }
                }
            }
        });

    }

    /**
     * Creates a new interstitial, starts its load, and shows it as soon as onAdLoaded fires. The
     * listener is attached only after loadAd has been called.
     */
    void requestad(){
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstritial_main_activity));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);


        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                showInterstitial();

            }
        });
    }
    private void showInterstitial(){
        // show is called only once the ad has finished loading.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }



    /**
     * The first call creates the adapter over result and attaches it to the RecyclerView; later
     * calls only refresh it. Any exception is printed and swallowed, so a failed page leaves the
     * list as it was.
     */
    void addPage(List<Object> list){


        try{


            result.addAll(list);
            if (adapter == null)
            {
                adapter = new VerticalVideosAdapter(result, VideoListActivity.this);
                mRecyclerView.setAdapter(adapter);
            }
            else
            {
                adapter.notifyDataSetChanged();
            }


        }catch (Exception e){

            e.printStackTrace();
        }
    }




    /**
     * Creates a new GetBannersAsync for every call and registers the callbacks before executing
     * it.
     */
    void loadNextPage(){
        GetBannersAsync gba=new GetBannersAsync(this);
        gba.setResponseListener(new GetBannersAsync.GetPlaylistResultListener() {
            @Override
            public void OnSuccess(GetPlaylistResult response) {
               // Size of the list before the page just received, the page's first index, used as
               // the lowest index at which a native ad may be inserted.
               final int min= result.size();
                addPage(response.list);

                // The ad request is skipped until the list holds more than six entries; a first
                // page of 25 items passes at once.
                if(result.size()>6){
                    loadNativeAd(new onAdLoadInterface() {
                        @Override
                        public void onAdLoad(Ad ad) {
                            // Picks an index from min to the last position inclusive, e.g. min 25
                            // and 50 items gives an index in 25..49.
                            int index=getRandomPosition(result.size()-1,min);
                            // Checked again because this callback runs later, after the ad has
                            // loaded.
                            if(result.size()>6){

                                // The chosen position is checked for an ad before inserting, so
                                // an ad placed in an earlier page keeps no later page from its own.
                                Object ad1=result.get(index);

                                if(!(ad1 instanceof com.facebook.ads.Ad)){


                                    // Inserting shifts every later item down by one, so the list
                                    // grows by one per ad.
                                    result.add(index, ad);
                                    adapter.notifyDataSetChanged();
                                }
                            }}
                    });
                }



                // Stored for the next loadNextPage call, which uses it to request the following
                // page.
                NextPageToken=response.nextPageToken;

                    isLoading=false;

            }

            @Override
            public void onError(Exception ex) {

                // Clearing the flag lets a later scroll try the request again.
                isLoading=false;

            }
        });
        if(!NextPageToken.isEmpty()){
            gba.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id,contentDetails&key=YOUR_API_KEY&playlistId="+playlist.getId()+"&maxResults=25&pageToken="+NextPageToken);
        }else if(result.size()==0){
            // The request without a page token is sent only while the list is empty. When the
            // token is empty and items are already present, no request is sent.
            gba.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id,contentDetails&key=YOUR_API_KEY&playlistId="+playlist.getId()+"&maxResults=25");
        }


    }



    void showProgress(){
        mProgressBar.setVisibility(View.VISIBLE);

        mProgressBar.setColorSchemeColors(getResources().getColor(R.color.bg_drawer_header),getResources().getColor(R.color.colorAccent));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button; the method returns true for every
        // menu item.
        if(item.getItemId()==android.R.id.home){

            onBackPressed();
        }

        return true;
    }
    /**
     * Returns a value from min to range inclusive. range must be at least min; otherwise nextInt
     * gets a bound of zero or less and throws IllegalArgumentException.
     */
    public static int getRandomPosition(int range,int min){
        return new Random().nextInt((range-min) +1)+min;
    }
    /**
     * Loads one native ad and forwards it to onAdLoad only when onAdLoaded fires. Errors are only
     * logged, so a failed ad simply inserts nothing.
     */
    private void loadNativeAd(final onAdLoadInterface onAdLoad){

        NativeAd nativeAd = new NativeAd(VideoListActivity.this, "YOUR_PLACEMENT_ID");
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
                // A null ad is not forwarded, so the insertion callback never receives null.
                if(ad==null){
                    return;
                }
                   onAdLoad.onAdLoad(ad);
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

        // Request an ad
        nativeAd.loadAd();

    }
}
