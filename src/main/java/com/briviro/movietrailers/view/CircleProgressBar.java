/*
 * Spinner that always runs indeterminate and is tinted with a single colour.
 */
package com.briviro.movietrailers.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round indeterminate progress spinner.
 */
public class CircleProgressBar extends ProgressBar {

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /**
     * The spinner takes the first colour.
     */
    public void setColorSchemeColors(int... colors) {
        // Called with no colours it throws ArrayIndexOutOfBoundsException.
        setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
    }
}
