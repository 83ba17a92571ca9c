/*
 * Starts VideoPlayerActivity for the video in the clicked view's tag, passing that video's id as
 * "video_id".
 */
package com.briviro.movietrailers;

import android.content.Intent;
import android.view.View;

import com.briviro.movietrailers.activities.VideoPlayerActivity;
import com.briviro.movietrailers.item.MyVideo;

/**
 * Plays the MyVideo stored as the clicked view's tag.
 */
public class VideoClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);
        // A tag of another type throws ClassCastException, and a null tag throws
        // NullPointerException when id is read.
        intent.putExtra("video_id", ((MyVideo) view.getTag()).id);
        view.getContext().startActivity(intent);
    }
}
