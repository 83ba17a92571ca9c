/*
 * Launches MainActivity and checks its title, its three pages' fragment types and that the
 * disclaimer opens, then drives the disclaimer's buttons and reads the stored flag back. It also
 * checks that the app's uncaught-exception handler logs the crash and exits with status 2, and
 * that AppController hands out one request queue and one image loader.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.briviro.movietrailers.activities.MainActivity;
import com.briviro.movietrailers.fragments.BaseFragment;
import com.briviro.movietrailers.fragments.HomeFragment;
import com.briviro.movietrailers.fragments.SearchFragment;
import com.briviro.movietrailers.util.SessionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;

/** Job 1: launch, the disclaimer and what AppController holds for the process. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestSupport {

    @Test
    public void launchShowsToolbarThreePagesAndTheDisclaimer() throws Exception {
        MainActivity activity = launch();
        assertEquals("Movie Trailers", activity.getSupportActionBar().getTitle());
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertTrue(page(activity, 0) instanceof HomeFragment);
        BaseFragment playlists = (BaseFragment) page(activity, 1);
        // An exact class match, so a subclass such as TrailersFragment on page 1 would fail.
        assertEquals(BaseFragment.class, playlists.getClass());
        assertNotNull(playlists.getView().findViewById(R.id.recyclerview));
        // Selected first so page 2's fragment exists when looked up; at page 0 the pager only
        // builds pages 0 and 1.
        activity.mViewPager.setCurrentItem(2);
        settle();
        assertTrue(page(activity, 2) instanceof SearchFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void disclaimerYesStoresTrueAndNoStoresFalse() throws Exception {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "Yes" leaves the flag true, so the next launch shows the dialog again; "No" stores
        // false.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(new SessionProvider(RuntimeEnvironment.getApplication()).getShowDisclaimer());

        launch();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new SessionProvider(RuntimeEnvironment.getApplication()).getShowDisclaimer());

        // Clears the dialogs recorded so far, so a null below proves the third launch showed none.
        ShadowDialog.reset();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void uncaughtExceptionIsReportedAndEndsTheProcessWithStatusTwo() {
        RuntimeException crash = new RuntimeException("boom");
        SecurityManager before = System.getSecurityManager();
        // Turns System.exit into a SecurityException carrying the status, so the handler's exit
        // ends only this call rather than the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Reached only if the handler returned without calling exit.
            throw new AssertionError("the process went on");
        } catch (SecurityException exit) {
            assertEquals("exit 2", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The crash is expected as the first log entry under tag "FirebaseCrash", at ERROR level,
        // with the very same throwable object.
        ShadowLog.LogItem report = ShadowLog.getLogsForTag("FirebaseCrash").get(0);
        assertEquals(Log.ERROR, report.type);
        assertSame(crash, report.throwable);
    }

    @Test
    public void requestQueueAndImageLoaderAreMadeOnceAndReused() {
        AppController app = AppController.getInstance();
        // The controller is the Application object itself.
        assertSame(RuntimeEnvironment.getApplication(), app);
        assertSame(app.getRequestQueue(), app.getRequestQueue());
        assertSame(app.getImageLoader(), app.getImageLoader());
    }
}
