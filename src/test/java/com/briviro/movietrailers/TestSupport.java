package com.briviro.movietrailers;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.briviro.movietrailers.activities.MainActivity;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.concurrent.ThreadPoolExecutor;

import stubs.StubServer;

/**
 * Starts the stand-in server and lets the app's loads run to their end.
 */
public abstract class TestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        // StubServer.start() runs only once per JVM, so every test class may call it.
        StubServer.start();
    }

    /** Runs the main looper until no AsyncTask has been running or waiting for a while. */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 30000;
        // quiet counts checks in a row with no task running or queued; 5 at 20 ms each is about
        // 100 ms of calm. After 30 s it gives up without failing.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            // Idling first runs results posted to the main looper, which may start the next task.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
            Thread.sleep(20);
        }
    }

    public static MainActivity launch() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    /** The fragment on a page of MainActivity's pager. */
    public static Fragment page(MainActivity activity, int page) {
        // The tag FragmentPagerAdapter gives its pages; null for a page not yet made.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    }

    /** The text of the view with the given id in a list's row. */
    public static String text(RecyclerView list, int row, int id) {
        // The row must be laid out; a row off screen gives null here.
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }
}
