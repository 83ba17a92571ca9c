/*
 * Checks SessionProvider's defaults on a fresh Robolectric application and how the sort label set
 * through setSortBy reads back.
 */
package com.briviro.movietrailers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briviro.movietrailers.util.SessionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved settings the jobs read: their defaults and the sort label. */
@RunWith(RobolectricTestRunner.class)
public class SessionProviderTest {

    @Test
    public void defaultsAndTheSortLabel() {
        SessionProvider session = new SessionProvider(RuntimeEnvironment.getApplication());
        assertEquals("240-Low quality", session.getQuality());
        assertEquals("Recent", session.getSortBy());
        assertTrue(session.getShowDisclaimer());
        session.setSortBy("MOST viewed");
        // The label reads back with each word's first letter upper case and the rest lower: "MOST
        // viewed" gives "Most Viewed".
        assertEquals("Most Viewed", session.getSortBy());
        // An empty string comes back empty instead of failing.
        assertEquals("", session.toUpper(""));
    }
}
