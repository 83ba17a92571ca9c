/*
 * Wraps the private "app_prefs" SharedPreferences file for three settings: sort order, video
 * quality and whether to show a disclaimer. The constructor opens the file and one editor that all
 * setters share; each setter writes and then commits synchronously. Getters read straight from the
 * file and return a default when the key is absent. getSortBy lowercases the stored value and runs
 * it through toUpper before returning it.
 */
package com.briviro.movietrailers.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionProvider {

    // Sharedpref file name
    private static final String PREF_NAME = "app_prefs";

    private static final String KEY_SORT_BY = "key_mobile_no";
    /**
     * Quality is stored under "key_fname"; renaming this key would orphan values that are already
     * saved.
     */
    private static final String KEY_QUALITY = "key_fname";
    /**
     * Saved values live under this exact spelling, so the string must stay as is.
     */
    private static final String KEY_SHOW_DISCLAIMER = "show_disclainer";

    private SharedPreferences settings;
    private SharedPreferences.Editor editor;


    public SessionProvider(Context cntx) {
        settings = cntx.getSharedPreferences(PREF_NAME, 0); // 0 - for private mode
        editor = settings.edit();
    }

    /**
     * Sort order is stored under "key_mobile_no". Changing that key would lose values users have
     * already saved.
     */
    public void setSortBy(String sortBy) {
        editor.putString(KEY_SORT_BY, sortBy);
        // commit() writes to disk on the calling thread; its boolean result is ignored.
        editor.commit();
    }
    public String getSortBy() {
        // A stored "most VIEWED" is returned as "Most Viewed"; with nothing stored, the default
        // "recent" becomes "Recent".
        return toUpper(settings.getString(KEY_SORT_BY, "recent").toLowerCase());
    }
    public void setQuality(String quality) {
        editor.putString(KEY_QUALITY, quality);
        editor.commit();
    }
    public boolean getShowDisclaimer() {
        // True until setShowDisclaimer(false) is stored.
        return settings.getBoolean(KEY_SHOW_DISCLAIMER, true);
    }
    public void setShowDisclaimer(boolean showD) {
        editor.putBoolean(KEY_SHOW_DISCLAIMER, showD);
        editor.commit();
    }
    /**
     * The default applies until setQuality is first called.
     */
    public String getQuality() {
        return settings.getString(KEY_QUALITY, "240-Low quality");
    }

    /**
     * Capitalizes the first letter of each space-separated word and lowercases the rest, so "top
     * rated" becomes "Top Rated".
     */
    public String toUpper(String sentence)
    {
        // Create a string array by breaking the sentence
        String[] strArray = sentence.toString().split(" ");

        StringBuilder builder = new StringBuilder();

        // If the first piece is empty, the result is "" even when later words exist: "" yields "",
        // and " a" splits into ["", "a"] and also yields "".
        if(strArray[0].length()>0) {
            builder.append(Character.toUpperCase(strArray[0].charAt(0)) + strArray[0].subSequence(1, strArray[0].length()).toString().toLowerCase());
            for (int i = 1; i < strArray.length; i++) {
                builder.append(" ");
                builder.append(Character.toUpperCase(strArray[i].charAt(0)) + strArray[i].subSequence(1, strArray[i].length()).toString().toLowerCase());
            }
        }

        return builder.toString();
    }
}
