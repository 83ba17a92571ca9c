/*
 * Shows a paged list of videos for the playlist id passed in the fragment arguments, fetching each
 * page with GetVideosAsync and appending it to one list that backs a VideosAdapter. onCreateView
 * builds the UI once and requests page 1. A scroll listener asks for the next page when the last
 * visible row comes within five of the end, guarded by isLoading and hasMoreItems. onPageLoaded
 * reads has_more and the total count and clears isLoading, while a failed request steps PageNo
 * back so the page can be retried. onActivityResult resets paging and reloads from page 1.
 */
package com.briviro.movietrailers.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.briviro.movietrailers.GetVideosAsync;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.adapters.VideosAdapter;
import com.briviro.movietrailers.item.GetVideosResult;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.ErrorUtils;
import com.briviro.movietrailers.util.HidingScrollListener;
import com.briviro.movietrailers.view.CircleProgressBar;

import java.util.ArrayList;

public class PlaylistFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument key for the playlist id read in onCreate; the title is read under the separate
     * "title" key.
     */
    public static String KEY_ID = "id";

    String id;


    private ArrayList<MyPlaylist> videos;

    private View mView;
    private CircleProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager lm;
    private VideosAdapter mAdapter;
    private Context mContext;
    /**
     * Scratch values copied from the layout manager on each downward scroll for the load-more
     * threshold check.
     */
    private int visibleitemscount, totalitemcount, pastvisibleItems;
    /**
     * Set by the scroll listener just before it calls loadNextPage and cleared in onPageLoaded or
     * onError, so a pending request blocks further scroll-triggered loads.
     */
    private Boolean isLoading = false;
    boolean hasAlreadyLoaded = false;
    /**
     * Number of the last page requested; it is incremented before each request, so the first call
     * asks for page 1.
     */
    private int PageNo = 0;
    private boolean hasMoreItems = true;

    int oldY = 0;

    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString(KEY_ID);
            title = getArguments().getString("title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        setTitle(title);
        ((MainActivity) getActivity()).resetTranslation();
        // The view is built and the first page requested only once per instance, also for an
        // instance restored with saved state; later calls return the kept mView, so the list and
        // page count survive a back-stack return.
        if (!hasAlreadyLoaded) {
            mView = inflater.inflate(R.layout.fragment_products, container, false);
            mContext = getActivity();
            initUi(mView);
            loadNextPage();
            hasAlreadyLoaded = true;
        }
        return mView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * The page number is raised first, and the success handler treats page 1 as a full reload by
     * clearing videos before appending. This relies on initUi having created videos and mAdapter.
     */
    void loadNextPage() {
        PageNo++;
        showProgress();
        GetVideosAsync asyncTask = new GetVideosAsync(getActivity(), id, PageNo);

        asyncTask.setResponseListener(new GetVideosAsync.GetVideosResultListener() {
            @Override
            public void OnSuccess(GetVideosResult result) {
                hideProgress();
                // Clearing only on page 1 lets the reload from onActivityResult replace the list
                // instead of duplicating it, while later pages append.
                if (PageNo == 1 && videos != null) {
                    videos.clear();
                }
                for (int i = 0; i < result.getList().size(); i++) {
                    videos.add(result.getList().get(i));
                }
                mAdapter.notifyDataSetChanged();
                // onPageLoaded runs after the items are shown, so isLoading is only released once
                // the list already holds the new rows.
                onPageLoaded(result);
            }

            @Override
            public void onError(Exception Error) {
                hideProgress();
                // Clearing the flag and stepping PageNo back on failure lets the next downward
                // scroll retry the failed page.
                isLoading = false;
                PageNo--;
                Log.d(getString(R.string.app_name), String.valueOf(Error.getMessage()));
                Toast.makeText(getActivity(), "Can't process your request now! Please try again later", Toast.LENGTH_SHORT).show();

            }
        });
        asyncTask.execute();

    }

    private void initUi(View rootView) {
        if (rootView == null) {
            return;
        }
        try {
            videos = new ArrayList<>();
            mRecyclerView = rootView.findViewById(R.id.recyclerview_products);
            // A GridLayoutManager with a span count of 1 lays the items out as a single column. It
            // is still a LinearLayoutManager, so it fits lm and provides
            // findFirstVisibleItemPosition.
            lm = new GridLayoutManager(getActivity(), 1);
            mRecyclerView.setLayoutManager(lm);
            mProgressBar = rootView.findViewById(R.id.pb_products);

            mRecyclerView.addOnScrollListener(new HidingScrollListener(getActivity()) {
                @Override
                public void onMoved(int distance) {
                }

                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    // On the first callback with dy 0, which RecyclerView sends after layout, the
                    // activity gets translate(1). Scrolling down by more than 20 pixels passes 0,
                    // and any upward scroll passes 1.
                    if (dy == 0 && isFirstScroll) {
                        isFirstScroll = false;
                        ((MainActivity) getActivity()).translate(1);
                    } else if (dy > 20) {
                        ((MainActivity) getActivity()).translate(0);
                    } else if (dy < 0) {
                        ((MainActivity) getActivity()).translate(1);
                    }
                    oldY = dy;
                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        try {

                            visibleitemscount = lm.getChildCount();
                            totalitemcount = lm.getItemCount();
                            pastvisibleItems = lm.findFirstVisibleItemPosition();
                            if (!isLoading) {
                                // Example: with 10 rows visible, the first visible at position 35
                                // and 50 items in total, 10 + 35 = 45 >= 50 - 5, so the next page
                                // is requested.
                                if (hasMoreItems && (visibleitemscount + pastvisibleItems) >= totalitemcount - 5) {
                                    isLoading = true;
                                    loadNextPage();
                                }
                            }
                        } catch (Exception e) {
                            ErrorUtils.HandleError(e);
                            FirebaseCrash.report(e);
                        }
                    }
                }

            });
            // The adapter holds the same videos list object, so adding to videos and calling
            // notifyDataSetChanged shows the new rows.
            mAdapter = new VideosAdapter(videos, mContext);
            mRecyclerView.setAdapter(mAdapter);

        } catch (Exception Ex) {
            ErrorUtils.HandleError(Ex);
            FirebaseCrash.report(Ex);
        }
    }

    boolean isFirstScroll = true;
    int TotalItems;

    private void onPageLoaded(GetVideosResult result) {
        try {
            // has_more arrives as a string; parseBoolean yields true only for "true" in any case,
            // so null or any other value stops paging.
            hasMoreItems = Boolean.parseBoolean(result.getHas_more());
            TotalItems = result.getTotal();
            // The title becomes two lines: the playlist title, then the total item count.
            setTitle(title + "\n" + TotalItems + " Items");
            isLoading = false;
        } catch (Exception Ex) {
            ErrorUtils.HandleError(Ex);
            // isLoading is cleared here as well, otherwise a failure while reading the result
            // would block every later scroll load.
            isLoading = false;
            FirebaseCrash.report(Ex);
        }
    }

    private void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setColorSchemeColors(Color.RED);
        }
    }

    private void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Resets paging to its starting state and requests page 1 again; the success handler
            // clears the old items before adding the new ones.
            hasMoreItems = true;
            PageNo = 0;
            isLoading = false;
            loadNextPage();
        } catch (Exception Ex) {
            ErrorUtils.HandleError(Ex);
            FirebaseCrash.report(Ex);
        }
    }
}
