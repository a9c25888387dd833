/*
 * Holds a content-search result's seven text fields, fixed at construction, plus one mutable
 * loading status. Callers read the fields through getters. isBroadcastTimeNotEmpty derives a flag
 * from broadcastTime, and setLoadingStatus is the only way to change state after construction.
 */
package com.kakao.keditor.plugin.itemspec.contentsearch.entity;

import com.kakao.keditor.plugin.attrs.LoadingStatus;

/** A TV programme found by the content search; empty strings where a value is unknown. */
public class ContentItem {
    private final String title;
    private final String actors;
    private final String channel;
    private final String startDate;
    private final String endDate;
    private final String broadcastDayOfWeek;
    private final String broadcastTime;
    /**
     * Starts null because the constructor never sets it; LoadingStatus.Succeed.INSTANCE is a ready
     * singleton value for it.
     */
    private LoadingStatus loadingStatus;

    public ContentItem(String title, String actors, String channel, String startDate, String endDate,
            String broadcastDayOfWeek, String broadcastTime) {
        this.title = title;
        this.actors = actors;
        this.channel = channel;
        this.startDate = startDate;
        this.endDate = endDate;
        this.broadcastDayOfWeek = broadcastDayOfWeek;
        this.broadcastTime = broadcastTime;
    }

    public String getTitle() {
        return title;
    }

    public String getActors() {
        return actors;
    }

    public String getChannel() {
        return channel;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBroadcastDayOfWeek() {
        return broadcastDayOfWeek;
    }

    public String getBroadcastTime() {
        return broadcastTime;
    }

    /**
     * Relies on the empty-string convention: "" gives false and "19:00" gives true, while a null
     * broadcastTime would throw NullPointerException.
     */
    public boolean isBroadcastTimeNotEmpty() {
        return !broadcastTime.isEmpty();
    }

    /** Null until the item's image has loaded. */
    public LoadingStatus getLoadingStatus() {
        return loadingStatus;
    }

    public void setLoadingStatus(LoadingStatus loadingStatus) {
        this.loadingStatus = loadingStatus;
    }
}
