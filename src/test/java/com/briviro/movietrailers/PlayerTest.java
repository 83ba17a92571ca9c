/*
 * Starts VideoPlayerActivity with a "video_id" or "url" extra and reads the URI its VideoView was
 * given. Stream URLs are expected as the media base, the id, an underscore, the quality's number
 * and ".mp4". A quality a video lacks falls back to 240, and a failed fetch ends in a toast and
 * finish.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.briviro.movietrailers.activities.VideoPlayerActivity;
import com.briviro.movietrailers.util.SessionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 5: a tapped video plays the stream of the chosen quality. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends TestSupport {
    /**
     * Base of every expected stream URL.
     */
    private static final String MEDIA = "http://status-service.example/media/";

    @Test
    public void tappedVideoPlaysTheStreamOfTheChosenQuality() throws Exception {
        LinearLayout rows = (LinearLayout) page(launch(), 0).getView().findViewById(R.id.ll_recfyclerviews);
        RecyclerView allTrailers = (RecyclerView) rows.getChildAt(1).findViewById(R.id.recyclerview_item);
        // The first All Trailers card is ytv001; with no quality saved it plays the 240 stream.
        allTrailers.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(MEDIA + "ytv001_240.mp4", play(intent).getVideoURIString());
    }

    @Test
    public void qualityMissingForTheVideoFallsBackTo240() throws Exception {
        // The saved quality "720-Very High quality" maps to the "_720" file.
        new SessionProvider(RuntimeEnvironment.getApplication()).setQuality("720-Very High quality");
        assertEquals(MEDIA + "ytv001_720.mp4", play(videoId("ytv001")).getVideoURIString());
        // ytv003 has no 720 stream, so the same setting yields its 240 file.
        assertEquals(MEDIA + "ytv003_240.mp4", play(videoId("ytv003")).getVideoURIString());
    }

    @Test
    public void failedStreamFetchSaysSoAndCloses() throws Exception {
        // Fetching ytv013's streams fails, so the player toasts and finishes itself.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, videoId("ytv013")).setup().get();
        settle();
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void urlExtraPlaysThatUrl() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("url", MEDIA + "direct.mp4");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Checked without settle: a url extra reaches the VideoView during setup, with no fetch.
        assertEquals(MEDIA + "direct.mp4", shadowOf((VideoView) player.findViewById(R.id.video_play)).getVideoURIString());
        assertFalse(player.isFinishing());
    }

    private static Intent videoId(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("video_id", id);
    }

    /**
     * Shared by the quality tests: builds the player, lets its fetch end, requires that it did not
     * close, and returns the VideoView's shadow for its URI.
     */
    private static org.robolectric.shadows.ShadowVideoView play(Intent intent) throws InterruptedException {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        settle();
        assertFalse(player.isFinishing());
        return shadowOf((VideoView) player.findViewById(R.id.video_play));
    }
}
