/*
 * Builds MainActivity, lets its loads finish, then draws the window into a bitmap before any page
 * switch, so the picture shows page 0. Each page is then selected in turn and its fragment's
 * visible texts printed. A disclaimer still open at the end has its web text and views printed and
 * is drawn over that same bitmap before it is saved as PNG.
 */
package com.briviro.movietrailers;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briviro.movietrailers.activities.MainActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric on the stand-in server's data: MainActivity through
 * AppController, its loads run to their end; prints each page's texts and the disclaimer's, and
 * writes target/screenshot.png. Run by the README's start command, not by the test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class AppStart extends TestSupport {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Taken right after launch so later page switches cannot hide which dialog the launch
        // opened; null when none was shown.
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        System.out.println("== " + activity.getSupportActionBar().getTitle());
        for (int page = 0; page < 3; page++) {
            activity.mViewPager.setCurrentItem(page, false);
            settle();
            Fragment fragment = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
            System.out.println("== page " + page + ": " + fragment.getClass().getSimpleName());
            printTexts(fragment.getView(), "  ");
        }
        if (disclaimer != null && disclaimer.isShowing()) {
            System.out.println("== disclaimer dialog");
            View dialogView = disclaimer.getWindow().getDecorView();
            WebView webView = (WebView) dialogView.findViewById(R.id.web_view);
            // Strips tags from the HTML the dialog's WebView loaded, leaving its words separated
            // by spaces.
            System.out.println("  " + shadowOf(webView).getLastLoadData().data.replaceAll("<[^>]*>", " "));
            printTexts(dialogView, "  ");
            // Moves the canvas so the dialog, drawn at its own size, lands in the middle of the
            // activity's bitmap.
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Throws if the target directory does not exist; try-with-resources closes the stream
        // either way.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screenshot.png");
    }

    private static void printTexts(View view, String indent) {
        // A visible TextView with text is printed and not descended into; any other ViewGroup is
        // walked depth-first, so hidden or empty TextViews print nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
