/*
 * One page of a listing result with paging fields; nextPageToken starts empty and list starts as
 * an empty ArrayList, never null.
 */
package com.briviro.movietrailers.item;

import java.util.ArrayList;
import java.util.List;

public class GetPlaylistResult {
    public String nextPageToken = "";
    public List<Object> list = new ArrayList<>();
    public String explicit;
    public String total;
    public int page;
    public int limit;
    public String has_more;
}
