/*
 * Sets up the toolbar and a three-page ViewPager whose adapter makes a fresh fragment per position
 * and records the page-1 fragment, which loadPlaylist later fills. The disclaimer dialog opens on
 * each create while the session flag asks for it. On a first create, not a restore, the launching
 * intent's "type" and "id" extras may stack a TrailersFragment or PlaylistFragment over the pages
 * in R.id.container. translate and resetTranslation move the toolbar for lists that scroll it
 * away.
 */
package com.briviro.movietrailers.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.briviro.movietrailers.DisclaimerDialog;
import com.briviro.movietrailers.PreferenceActivity;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.adapters.VerticalShowsAdapter;
import com.briviro.movietrailers.fragments.BaseFragment;
import com.briviro.movietrailers.fragments.HomeFragment;
import com.briviro.movietrailers.fragments.PlaylistFragment;
import com.briviro.movietrailers.fragments.SearchFragment;
import com.briviro.movietrailers.fragments.TrailersFragment;
import com.briviro.movietrailers.item.GetVideosResult;
import com.briviro.movietrailers.util.SessionProvider;

/**
 * Launcher: a toolbar over three pages, home, the popular playlists and search. Started from a push
 * message it also shows that message's playlist above the pages.
 */
public class MainActivity extends BaseActivity {
    public ViewPager mViewPager;
    private Toolbar mToolbar;
    /**
     * Set only in instantiateItem, so it stays null until the pager instantiates page 1;
     * loadPlaylist dereferences it and its view.
     */
    private BaseFragment mPlaylistsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is home, 1 a plain BaseFragment for the playlists, and every other
                // position (only 2, given getCount) is search.
                if (position == 0) {
                    return new HomeFragment();
                } else if (position == 1) {
                    return new BaseFragment();
                }
                return new SearchFragment();
            }

            // Also called for a page the fragment manager restored, which getItem does not make.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object fragment = super.instantiateItem(container, position);
                if (position == 1) {
                    mPlaylistsFragment = (BaseFragment) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        // Checked on every create, rotations included, so the dialog keeps reappearing until the
        // flag is stored as false.
        if (new SessionProvider(this).getShowDisclaimer()) {
            new DisclaimerDialog(this).showDialog();
        }
        // A restored activity gets the pushed fragment back from the fragment manager, so adding
        // it again would stack a duplicate.
        if (savedInstanceState == null) {
            showPushedPlaylist(getIntent());
        }
    }

    /**
     * Type 1 shows the trailers of playlist "id", type 2 its sorted pages under "title".
     */
    private void showPushedPlaylist(Intent intent) {
        String id = intent.getStringExtra("id");
        int type = intent.getIntExtra("type", 0);
        // Missing extras read as null and 0; a push whose id is "" or whose type is 0 opens only
        // the pages.
        if (id == null || id.isEmpty() || (type != 1 && type != 2)) {
            return;
        }
        BaseFragment fragment = type == 1 ? new TrailersFragment() : new PlaylistFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("title", intent.getStringExtra("title"));
        fragment.setArguments(args);
        // Put on the back stack, so Back first removes the pushed playlist and returns to the
        // pages before leaving the activity.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Fills page 1 with the popular playlists.
     */
    public void loadPlaylist(GetVideosResult result) {
        // Needs page 1 instantiated and its view created; otherwise mPlaylistsFragment or
        // getView() is null and this throws.
        RecyclerView recyclerView = mPlaylistsFragment.getView().findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new VerticalShowsAdapter(result.otherItems, this));
    }

    /**
     * 1 shows the toolbar, 0 slides it up out of sight.
     */
    public void translate(int show) {
        // Any value other than 1 hides; with a 56 px toolbar the target translationY is -56, just
        // above its top edge.
        mToolbar.animate().translationY(show == 1 ? 0 : -mToolbar.getHeight());
    }

    public void resetTranslation() {
        // Cancelling first keeps a running slide from moving the toolbar again after it is put
        // back at 0.
        mToolbar.animate().cancel();
        mToolbar.setTranslationY(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The only item, so onOptionsItemSelected opens settings without checking which item was
        // chosen.
        menu.add(R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, PreferenceActivity.class));
        return true;
    }
}
