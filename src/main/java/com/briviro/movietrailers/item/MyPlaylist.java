/*
 * Serializable bean for one playlist video entry, holding its id, title, owner, channel, view
 * count, creation time, duration, a thumbnail and image URL, and a set of video URLs keyed by
 * resolution. Most fields are package-private and reached through get/set pairs, while
 * description, image_url_url, the two ad flags and adType are also public. The constructor sets
 * adType to AppInstall, so every new instance carries that type until it is reassigned.
 */
package com.briviro.movietrailers.item;

import java.io.Serializable;

public class MyPlaylist implements Serializable{
    /**
     * One URL per video resolution plus a 120-size thumbnail; each is null until its setter is
     * called.
     */
    String id, channel, video_144_url, video_720_url, video_360_url
            , video_1080_url, video_240_url, video_480_url, video_380_url, thumbnail_120_url;
    String created_time;
    int views_total;
    /**
     * Boolean flags read through is_loading() and is_parsed() rather than getIs_ accessors; both
     * start false.
     */
    boolean is_loading,is_parsed;
    /**
     * Kept as a Number so any numeric type can be stored; getDuration converts it to a double.
     */
    Number duration;
    String title;
    public String description;
    public String image_url_url;
    String owner;

    /**
     * Ad flags with no logic in this class; both start false.
     */
    public boolean isAd;
    public boolean isAdUsed;

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getViews_total() {
        return views_total;
    }

    public void setViews_total(int views_total) {
        this.views_total = views_total;
    }

    public boolean is_loading() {
        return is_loading;
    }

    public void setIs_loading(boolean is_loading) {
        this.is_loading = is_loading;
    }

    public boolean is_parsed() {
        return is_parsed;
    }

    public void setIs_parsed(boolean is_parsed) {
        this.is_parsed = is_parsed;
    }

    public String getVideo_144_url() {
        return video_144_url;
    }

    public void setVideo_144_url(String video_144_url) {
        this.video_144_url = video_144_url;
    }

    public String getVideo_360_url() {
        return video_360_url;
    }

    public void setVideo_360_url(String video_360_url) {
        this.video_360_url = video_360_url;
    }

    public String getVideo_720_url() {
        return video_720_url;
    }

    public void setVideo_720_url(String video_720_url) {
        this.video_720_url = video_720_url;
    }

    public String getImage_url_url() {
        return image_url_url;
    }

    public void setImage_url_url(String image_url_url) {
        this.image_url_url = image_url_url;
    }

    /**
     * Converts through the string form: an Integer 95 becomes "95" and then 95.0. An unset
     * duration concatenates to "null", which throws NumberFormatException, so the method returns
     * 0.
     */
    public double getDuration() {
        try{ return  Double.parseDouble(""+duration);}catch(NumberFormatException ex){return  0;}
    }

    public void setDuration(Number dur) {
        this.duration = dur;
    }

    public String getThumbnail_120_url() {
        return thumbnail_120_url;
    }

    public void setThumbnail_120_url(String thumbnail_120_url) {
        this.thumbnail_120_url = thumbnail_120_url;
    }

    public String getVideo_240_url() {
        return video_240_url;
    }

    public void setVideo_240_url(String video_240_url) {
        this.video_240_url = video_240_url;
    }

    public String getVideo_480_url() {
        return video_480_url;
    }

    public void setVideo_480_url(String video_480_url) {
        this.video_480_url = video_480_url;
    }

    public String getVideo_1080_url() {
        return video_1080_url;
    }

    public void setVideo_1080_url(String video_1080_url) {
        this.video_1080_url = video_1080_url;
    }

    public String getVideo_380_url() {
        return video_380_url;
    }

    public void setVideo_380_url(String video_380_url) {
        this.video_380_url = video_380_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Whatever is passed here is stored as the channel field.
     */
    public void setChannel(String icon) {
        this.channel = icon;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    /**
     * adType starts as AppInstall, not null.
     */
    public MyPlaylist(){
        adType =  AdType.AppInstall;
    }

    /**
     * Two kinds an entry can be tagged with; the constructor picks AppInstall.
     */
    public enum AdType{
        Content, AppInstall
    }
    public AdType adType;
}
