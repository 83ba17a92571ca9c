/*
 * Builds the home screen: a banner pager that advances by itself, above a vertical stack of
 * horizontal rows. onCreateView finds the views and then starts two asynchronous requests. The
 * banner result feeds loadViewpagerBanner. The playlist result adds a "Popular Playlists" row and
 * one video row per playlist, each row making its own request, and is then passed to
 * MainActivity.loadPlaylist. Rows go into llRecyclerViews in the order the add calls run. The
 * banner loop shares banners and the pager with loadViewpagerBanner through a Handler owned by the
 * fragment.
 */
package com.briviro.movietrailers.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briviro.movietrailers.GetAllHomepagePlaylists;
import com.briviro.movietrailers.GetBannersAsync;
import com.briviro.movietrailers.PlaylistClickListener;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.adapters.BannerAdapter;
import com.briviro.movietrailers.adapters.HorizontalShowsAdapter;
import com.briviro.movietrailers.adapters.HorizontalVideosAdapter;
import com.briviro.movietrailers.item.GetPlaylistResult;
import com.briviro.movietrailers.item.GetVideosResult;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.item.MyVideo;
import com.briviro.movietrailers.view.CirclePageIndicator;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private View mView;
    private LinearLayout llRecyclerViews;
    PlaylistClickListener mPlaylistClickListener;
    private ViewPager mViewPagerBanner;
    private CirclePageIndicator mCirclePageIndicator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before initView, which looks every view up inside it.
        mView = inflater.inflate(R.layout.fragment_home, container, false);


        initView();

        getBanners();

        getHomePagePlaylists();


        return mView;
    }

    void initView() {
        llRecyclerViews = mView.findViewById(R.id.ll_recfyclerviews);
        mCirclePageIndicator = mView.findViewById(R.id.cpi);
        mViewPagerBanner = mView.findViewById(R.id.viewpager_banner);
    }

    /**
     * Null until the first banner response arrives; the runnable is only posted after this is set,
     * so its reads of banners.list find it filled.
     */
    GetPlaylistResult banners;

    /**
     * Stores the banners, finds the views again if the view is not yet set up, shows the banners in
     * the pager with the indicator under it and (re)starts the fragment's one loop advancing them.
     */
    void loadViewpagerBanner(GetPlaylistResult list) {
        banners = list;
        // A response can arrive when the view fields are not yet set, so they are found again in
        // mView.
        if (mViewPagerBanner == null) {
            initView();
        }
        // The double cast reinterprets the list's element type without a check; an element that is
        // not a MyVideo fails only when the adapter reads it.
        mViewPagerBanner.setAdapter(new BannerAdapter(getActivity(), (List<MyVideo>) (List<?>) banners.list));
        mCirclePageIndicator.setViewPager(mViewPagerBanner);
        // Removing any pending run first keeps a second banner response from starting a second
        // loop that would advance twice as fast.
        bannerHandler.removeCallbacks(bannerRunnable);
        bannerHandler.postDelayed(bannerRunnable, 3000);
    }

    private final Handler bannerHandler = new Handler();

    // Advances the banner pager every 3 seconds, wrapping to the first page.
    Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // With 7 banners, pages 0 to 5 advance by one and page 6 wraps to 0.
            if (mViewPagerBanner.getCurrentItem() < banners.list.size() - 1) {
                mViewPagerBanner.setCurrentItem(mViewPagerBanner.getCurrentItem() + 1);
            } else {
                mViewPagerBanner.setCurrentItem(0);
            }
            // The runnable reposts itself, so the loop runs until its callbacks are removed from
            // the handler.
            bannerHandler.postDelayed(bannerRunnable, 3000);
        }
    };

    /**
     * Adds one titled row whose horizontal list is filled later by its own request; the click
     * listener is created on first use and shared by all rows.
     */
    void addHomeRecyclerView(String title, String playlistId) {

        try {


            if (mPlaylistClickListener==null)
                mPlaylistClickListener = new PlaylistClickListener(getActivity());

            final View newView = getActivity().getLayoutInflater().inflate(R.layout.item_home_fragment, null);

            TextView tv_title = newView.findViewById(R.id.tv_title);
            tv_title.setText(title);

            TextView tv_more = newView.findViewById(R.id.tv_more);

            // Only the id and title are set, and the object is tagged on the "more" view, so the
            // shared click listener reads the playlist from the view it receives.
            MyPlaylist myPlaylist = new MyPlaylist();
            myPlaylist.setId(playlistId);
            myPlaylist.setTitle(title);

            tv_more.setTag(myPlaylist);
            tv_more.setOnClickListener(mPlaylistClickListener);


            RecyclerView recyclerView = newView.findViewById(R.id.recyclerview_item);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            // The same request class used for the banner strip fetches this playlist's items for
            // the row.
            GetBannersAsync getBannersAsync = new GetBannersAsync(getActivity());
            // The row's list shows the playlist's videos; a failure leaves it empty, and a response
            // that arrives after the fragment has detached is dropped.
            getBannersAsync.setResponseListener(new GetBannersAsync.GetPlaylistResultListener() {
                @Override
                public void OnSuccess(GetPlaylistResult objectResult) {
                    if (getActivity() != null)
                        recyclerView.setAdapter(new HorizontalVideosAdapter((List<MyVideo>) (List<?>) objectResult.list, getActivity()));
                }

                @Override
                public void onError(Exception ex) {

                }
            });

            // Asks for at most 6 items from this row's playlist.
            getBannersAsync.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,id,contentDetails&key=YOUR_API_KEY&playlistId=" + playlistId + "&maxResults=6");


            // The row is added empty and gets its adapter only when the response arrives.
            llRecyclerViews.addView(newView);

        } catch (Exception e) {
            // Any exception here, such as a null activity on detach, skips this row without
            // showing an error.
            e.printStackTrace();
        }
    }

    /**
     * Unlike addHomeRecyclerView, the playlists are given directly, so the row is filled at once
     * with no request.
     */
    void addHomeShows(String title, List<MyPlaylist> playlists) {

        try {

            final View newView = getActivity().getLayoutInflater().inflate(R.layout.item_home_fragment, null);

            TextView tv_title = newView.findViewById(R.id.tv_title);
            tv_title.setText(title);

            TextView tv_more = newView.findViewById(R.id.tv_more);

            //set On click tv more

            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).mViewPager.setCurrentItem(1);
                }
            });


            RecyclerView recyclerView = newView.findViewById(R.id.recyclerview_item);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);

            HorizontalShowsAdapter horizontalShowsAdapter = new HorizontalShowsAdapter(playlists, getActivity());
            recyclerView.setAdapter(horizontalShowsAdapter);

            llRecyclerViews.addView(newView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches at most 7 items from a fixed playlist; a success (re)starts the banner loop, and an
     * error leaves the pager empty.
     */
    public void getBanners() {
        GetBannersAsync getBannersAsync = new GetBannersAsync(getActivity());
        getBannersAsync.setResponseListener(new GetBannersAsync.GetPlaylistResultListener() {
            @Override
            public void OnSuccess(GetPlaylistResult objectResult) {
                loadViewpagerBanner(objectResult);
            }

            @Override
            public void onError(Exception ex) {

            }
        });

        getBannersAsync.execute("https://www.googleapis.com/youtube/v3/playlistItems?part=snippet,contentDetails&key=YOUR_API_KEY&playlistId=PLKD5NcN-SCXOOEO7ElKR7o7fvg6gfR2xK&maxResults=7");


    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    void getHomePagePlaylists() {
        // Asks for at most 50 playlists of a fixed channel; every row except the banners is built
        // from this response.
        GetAllHomepagePlaylists getAllHomepagePlaylists = new GetAllHomepagePlaylists(getActivity(), "", 0);
        getAllHomepagePlaylists.setResponseListener(new GetAllHomepagePlaylists.GetVideosResultListener() {
            // A response that arrives after the fragment has detached, with no activity, is dropped.
            @Override
            public void OnSuccess(GetVideosResult objectResult) {
                if (getActivity() == null)
                    return;

                //For Other Items
                if (objectResult.otherItems != null)
                    addHomeShows("Popular Playlists", objectResult.otherItems);

                //for recyclerviews
                for (MyPlaylist playlist : objectResult.getList()) {
                    // Each playlist adds its row below the "Popular Playlists" row, in list order.
                    addHomeRecyclerView(playlist.getTitle(), playlist.getId());
                }

                //for playlist fragment
                ((MainActivity) getActivity()).loadPlaylist(objectResult);

            }

            @Override
            public void onError(Exception ex) {

            }
        });

        getAllHomepagePlaylists.execute("https://www.googleapis.com/youtube/v3/playlists?part=snippet,id&key=YOUR_API_KEY&channelId=UC_jXPFV7j5FWYmbSp7qhQRA&maxResults=50");

    }


}
