/*
 * Opens VideoListActivity for the MyPlaylist stored as the clicked view's tag, passing it as a
 * serializable "data" entry inside a "bundle" extra and starting the activity for a result.
 */
package com.briviro.movietrailers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briviro.movietrailers.activities.VideoListActivity;
import com.briviro.movietrailers.item.MyPlaylist;

public class PlaylistClickListener implements View.OnClickListener {
    Context mContext;

    public PlaylistClickListener() {
    }

    public PlaylistClickListener(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View view) {

        Intent in;
        // Without a given context, the view's own context is used; either one must be an Activity,
        // because it is cast to call startActivityForResult with request code 0.
        if (mContext != null) {
            in = new Intent(mContext, VideoListActivity.class);
        } else
            in = new Intent(view.getContext(), VideoListActivity.class);
        Bundle bundle = new Bundle();
        // The tag must be a MyPlaylist or null; any other type throws ClassCastException here.
        bundle.putSerializable("data", (MyPlaylist) view.getTag());
        in.putExtra("bundle", bundle);
        if (mContext != null) {
            ((Activity) mContext).startActivityForResult(in, 0);
        } else
            ((Activity) view.getContext()).startActivityForResult(in, 0);
    }
}
