package com.briviro.movietrailers.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener of the lists whose scrolling moves the toolbar; users override onScrolled.
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The context is accepted but not kept.
     */
    public HidingScrollListener(Context context) {
    }

    public abstract void onMoved(int distance);
}
