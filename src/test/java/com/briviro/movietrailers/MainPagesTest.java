/*
 * Exercises MainActivity's pages through their views: the home page's auto-advancing banners and
 * rows, the playlists page, search, and the settings screen reached from the menu. Taps are
 * checked through the next started activity's intent, dialogs are driven through ShadowDialog, and
 * time moves with the main looper's clock. The load test blocks the AsyncTask serial executor with
 * holdLoads to destroy the activity while loads are pending, and passes only if nothing throws
 * afterwards.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.activities.VideoListActivity;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.SessionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Jobs 2, 3, 6 and 7: the pages of MainActivity and its settings. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest extends TestSupport {

    @Test
    public void homeShowsAdvancingBannersPopularRowAndARowPerPlaylist() throws Exception {
        MainActivity activity = launch();
        View home = page(activity, 0).getView();
        ViewPager banners = (ViewPager) home.findViewById(R.id.viewpager_banner);
        assertEquals(5, banners.getAdapter().getCount());
        // Each 3 s step moves one banner on; after the last of five, page 4, it wraps back to 0.
        assertAdvancesEvery3s(banners, 1, 2, 3, 4, 0);

        // Leaving the home page and coming back rebuilds its view: its banners still advance one
        // page per 3 s
        activity.mViewPager.setCurrentItem(2, false);
        settle();
        activity.mViewPager.setCurrentItem(0, false);
        settle();
        // Looked up again because the page's view was rebuilt; the old reference holds the
        // destroyed view.
        home = page(activity, 0).getView();
        assertAdvancesEvery3s((ViewPager) home.findViewById(R.id.viewpager_banner), 1, 2, 3);

        // "*" marks a popular playlist and is dropped from its title; the others get a row each
        LinearLayout rows = (LinearLayout) home.findViewById(R.id.ll_recfyclerviews);
        String[] titles = {"Popular Playlists", "All Trailers", "Action", "Drama"};
        // One row per title, in order, with the popular row first.
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        RecyclerView popular = (RecyclerView) rows.getChildAt(0).findViewById(R.id.recyclerview_item);
        assertEquals(3, popular.getAdapter().getItemCount());
        assertEquals("Science Fiction", text(popular, 0, R.id.tv_title));
        RecyclerView allTrailers = (RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_item);
        assertEquals(6, allTrailers.getAdapter().getItemCount());
        assertEquals("Ember Road - Official Trailer", text(allTrailers, 0, R.id.tv_title));

        // A row's "more" opens VideoListActivity on that row's playlist, as does tapping a
        // playlist card in the popular row.
        rows.getChildAt(1).findViewById(R.id.tv_more).performClick();
        assertOpensPlaylist(activity, "PLtrl-all");
        popular.getLayoutManager().findViewByPosition(1).performClick();
        assertOpensPlaylist(activity, "PLtrl-family");

        // The popular row's "more" switches the pager to page 1 instead of starting an activity.
        rows.getChildAt(0).findViewById(R.id.tv_more).performClick();
        assertEquals(1, activity.mViewPager.getCurrentItem());
    }

    @Test
    public void homeLoadsEndingAfterTheActivityIsGoneAreDropped() throws Exception {
        // The activity is destroyed while its playlists load
        CountDownLatch release = holdLoads();
        // No assertions: the test fails only if a load finishing after destroy throws, for example
        // by touching the gone activity's views.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the queued work so the activity's first loads are submitted and wait behind the
        // held executor.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        release.countDown();
        settle();

        // and while the playlists' rows load
        release = holdLoads();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        // Waits for the playlists load to end on the executor, then blocks it again; the idle
        // below delivers that result, whose row loads then queue behind this hold.
        release = holdLoads();
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        release.countDown();
        settle();
    }

    @Test
    public void playlistsPageListsThePopularPlaylists() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = (RecyclerView) page(activity, 1).getView().findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Science Fiction", text(list, 0, R.id.tv_show_name));
        list.getLayoutManager().findViewByPosition(0).performClick();
        assertOpensPlaylist(activity, "PLtrl-scifi");
    }

    @Test
    public void searchRunsOnOpenAndOnTheButtonAndPlaysAResult() throws Exception {
        MainActivity activity = launch();
        activity.mViewPager.setCurrentItem(2);
        settle();
        View search = page(activity, 2).getView();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recyclerview);
        // Opening the page runs a search before any text is typed, yielding five results.
        assertEquals(5, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText("amber key");
        search.findViewById(R.id.btn_search).performClick();
        settle();
        // Re-read through getAdapter(), so this holds whether the adapter was replaced or updated
        // in place.
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("The Amber Key - MyPlaylist Song (Theme)", text(results, 0, R.id.tv_show_name));
        results.getLayoutManager().findViewByPosition(0).performClick();
        // A search result starts the player with its video id.
        assertEquals("ytv021", shadowOf(activity).getNextStartedActivity().getStringExtra("video_id"));
    }

    @Test
    public void settingsChooseAndShowQualityAndSortOrder() throws Exception {
        MainActivity activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals("Settings", toolbar.getMenu().getItem(0).getTitle().toString());
        // Called directly with the toolbar's item, as a tap would.
        activity.onOptionsItemSelected(toolbar.getMenu().getItem(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Built from the captured intent, so this is the activity the menu item asked for.
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class, intent).setup().get();
        TextView quality = (TextView) settings.findViewById(R.id.tv_quality);
        TextView sortBy = (TextView) settings.findViewById(R.id.tv_sort_by);
        assertEquals("240-Low quality", quality.getText().toString());
        assertEquals("Recent", sortBy.getText().toString());

        settings.findViewById(R.id.ll_quality).performClick();
        // Five quality choices; index 4, the last, stores and shows "720-Very High quality".
        choose(5, 4);
        assertEquals("720-Very High quality", quality.getText().toString());
        settings.findViewById(R.id.ll_sory_by).performClick();
        // Three sort orders; index 2 is "Old".
        choose(3, 2);
        assertEquals("Old", sortBy.getText().toString());
        // Both choices are persisted, not just shown.
        SessionProvider session = new SessionProvider(settings);
        assertEquals("720-Very High quality", session.getQuality());
        assertEquals("Old", session.getSortBy());
    }

    private static void assertAdvancesEvery3s(ViewPager banners, int... pages) {
        for (int expected : pages) {
            // Advances the main looper's clock by 3 s, running every message due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(expected, banners.getCurrentItem());
        }
    }

    /** Holds the loads started from now on until the latch is counted down, once those before have ended. */
    private static CountDownLatch holdLoads() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time in order, so this blocking task keeps every
        // later AsyncTask waiting.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            held.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // Returns only once the blocker runs, which on a serial executor means all earlier tasks
        // have ended.
        held.await();
        return release;
    }

    private static void choose(int choices, int choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.list_view);
        assertEquals(choices, list.getAdapter().getCount());
        // A tap without a view: position and id are both the choice's index.
        list.performItemClick(null, choice, choice);
        // Choosing closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    private static void assertOpensPlaylist(MainActivity activity, String id) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        // The playlist travels as a Serializable "data" inside the "bundle" extra.
        assertEquals(id, ((MyPlaylist) intent.getBundleExtra("bundle").getSerializable("data")).getId());
    }
}
