/*
 * Carries a page of results: list is filled in place through getList, otherItems is a public field
 * assigned from outside, and paging values go through setters.
 */
package com.briviro.movietrailers.item;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of playlists or videos; the list starts empty, so callers can add to it at once.
 */
public class GetVideosResult {
    private List<MyPlaylist> list = new ArrayList<>();
    /**
     * Not initialized here, so it stays null until assigned; MainActivity.loadPlaylist hands it
     * straight to its adapter.
     */
    public List<MyPlaylist> otherItems;
    private int total;
    private String has_more;
    private String explicit;
    private int limit;
    private int page;

    public List<MyPlaylist> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getHas_more() {
        return has_more;
    }

    public void setHas_more(String has_more) {
        this.has_more = has_more;
    }

    public void setExplicit(String explicit) {
        this.explicit = explicit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
