/*
 * Drives the app's list screens against the local server that TestSupport starts, and checks how
 * each list grows as it is scrolled to its end: a playlist's videos in VideoListActivity, a pushed
 * playlist in PlaylistFragment in the saved sort order, and the trailers in TrailersFragment. Each
 * test builds its activity and calls settle so background loads and posted callbacks finish. It
 * then reads row texts and adapter counts. assertScrollingLoads scrolls to the end between counts,
 * so each next page has loaded before it is checked, and assertAdCodeRan reads what the app logged
 * when its native ad failed.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.activities.VideoListActivity;
import com.briviro.movietrailers.fragments.PlaylistFragment;
import com.briviro.movietrailers.fragments.TrailersFragment;
import com.briviro.movietrailers.item.MyPlaylist;
import com.briviro.movietrailers.util.SessionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.time.Duration;

/** Jobs 4, 8 and 9: a playlist's videos, page by page until the last. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistPagingTest extends TestSupport {

    @Test
    public void videoListPagesByTokenUntilNoneComesBack() throws Exception {
        MyPlaylist playlist = new MyPlaylist();
        playlist.setId("PLtrl-all");
        playlist.setTitle("All Trailers");
        Bundle bundle = new Bundle();
        // VideoListActivity reads the playlist from the "data" entry of the "bundle" extra, and
        // its title becomes the action bar title checked below.
        bundle.putSerializable("data", playlist);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class).putExtra("bundle", bundle);
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // setup only starts the first load; settle waits for it so that row 0 exists when it is
        // read.
        settle();
        assertEquals("All Trailers", activity.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        assertEquals("Ember Road - Official Trailer", text(list, 0, R.id.tv_show_name));
        // The count is 25 after the first page and 40 after the second, which holds the last 15
        // rows; the repeated 40 shows that scrolling to the end once no page token comes back adds
        // nothing.
        assertScrollingLoads(list, 25, 40, 40);
        assertAdCodeRan();
    }

    @Test
    public void playlistFragmentPagesInTheSavedSortOrderAndMovesTheToolbar() throws Exception {
        // Saved before the activity is built, so the fragment already has this order when it makes
        // its first request.
        new SessionProvider(RuntimeEnvironment.getApplication()).setSortBy("old");
        // The fragment the activity's recreation (a rotation) restores builds its list too
        MainActivity activity = pushed(2, "x6mt01").recreate().get();
        settle();
        PlaylistFragment fragment = (PlaylistFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview_products);
        // oldest first; 3561 s shows as 59:21
        assertEquals("Hollow Crown Valley - Trailer", text(list, 0, R.id.tv_name));
        assertEquals("59:21", text(list, 0, R.id.tv_duration));
        assertEquals("583805 Views", text(list, 0, R.id.tv_price));

        View toolbar = activity.findViewById(R.id.toolbar);
        // A page that fails once, as when the network drops, comes on the next scroll
        ProxySelector proxies = ProxySelector.getDefault();
        // Connections that go through the default ProxySelector now go to port 1 on loopback, so
        // the next page's request fails and the count stays at 12.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), 1)));
        assertScrollingLoads(list, 12);
        // Restoring the selector before the next scroll lets the retry reach the server; left set,
        // every later page would fail too.
        ProxySelector.setDefault(proxies);
        // Moves the list off its end so that the scroll in assertScrollingLoads reaches the end
        // again.
        list.scrollBy(0, -100);
        // Pages of 12: 12, then 24, then 30 with the last six rows; the repeated 30 shows no page
        // follows the last one.
        assertScrollingLoads(list, 12, 24, 30, 30);
        // Advances the main looper's clock by one second so any timed toolbar movement is done
        // before its translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After scrolling down, the toolbar sits moved up by its full height; 0.5 allows for float
        // rounding.
        assertEquals(-toolbar.getHeight(), toolbar.getTranslationY(), 0.5);
        list.scrollBy(0, -100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Scrolling up brings the toolbar fully back.
        assertEquals(0, toolbar.getTranslationY(), 0.5);
    }

    @Test
    public void trailersLoadTenThenPagesOfTwentyFiveUntilTheLast() throws Exception {
        // Type 1 with a playlist id puts a TrailersFragment in the container.
        MainActivity activity = pushed(1, "PLtrl-all").get();
        TrailersFragment fragment = (TrailersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
        // The first load holds 10 rows; the scroll then asks for the next page.
        assertScrollingLoads(list, 10);
        // Coming back to the fragment makes its view again: the new list shows what was loaded
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        settle();
        // The earlier RecyclerView went with the detached view, so the list is looked up again.
        list = (RecyclerView) fragment.getView().findViewById(R.id.recyclerview);
        // 40 once paging has reached the playlist's end; the second 40 shows a further scroll adds
        // nothing.
        assertScrollingLoads(list, 40, 40);
        assertAdCodeRan();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back takes the pushed fragment out of the container; the idle above runs what
        // onBackPressed left pending, so this lookup sees null.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /** MainActivity as a push message's notification opens it. */
    static ActivityController<MainActivity> pushed(int type, String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("title", "Pushed");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        settle();
        // Returns the controller rather than the activity, so a caller can still drive its
        // lifecycle, as the rotation test does with recreate.
        return controller;
    }

    /** The list holds each count in turn, scrolling to its end before each next one. */
    private static void assertScrollingLoads(RecyclerView list, int... counts) throws InterruptedException {
        // With no counts nothing is checked. A scroll of 100000 px goes past the end of these
        // lists, and settle waits for the page it asks for, so the next count already includes
        // that page.
        for (int count : counts) {
            assertEquals(count, list.getAdapter().getItemCount());
            list.scrollBy(0, 100000);
            settle();
        }
    }

    /** The native-ad code asked for an ad, which never fills; no ad is in the list. */
    private static void assertAdCodeRan() {
        // Checked first so that a missing log fails as an assertion rather than at get(0).
        assertFalse(ShadowLog.getLogsForTag("MainActivity").isEmpty());
        // The first line under that tag must be the failure, ending with the AdError's message.
        assertEquals("Native ad failed to load: No fill", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
    }
}
