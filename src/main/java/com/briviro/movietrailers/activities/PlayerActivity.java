package com.briviro.movietrailers.activities;

import android.content.Intent;

import com.briviro.movietrailers.item.MyVideo;

/**
 * Player that can switch to another video.
 */
public class PlayerActivity extends VideoPlayerActivity {

    /**
     * Opens the player on the given video in place of this one.
     */
    public void playNew(MyVideo video) {
        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("video_id", video.id);
        startActivity(intent);
        // Finishing keeps a single player on the back stack, so Back leaves the player rather than
        // returning to the previous video.
        finish();
    }
}
