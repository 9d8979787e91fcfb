/*
 * Aggregates one page of home data: ad entries, category entries, room details and an sid string.
 * Each list is stored and returned by reference, with no copying and no null checks.
 */
package com.prilanor.android.module.entity;

import com.selvinor.SelneLio.model.MAd;

import java.util.List;

public class LiveHomeBean implements BaseEntity {
    private static final long serialVersionUID = -4481926211815078047L;
    private List<MAd> ads;
    private List<LiveTypeBean> cats;
    private List<MicRoomDetailInfo> results;
    /**
     * The sid is kept beside the lists and passed through unchanged; nothing here reads or derives
     * it.
     */
    private String sid;

    public List<MAd> getAds() {
        return this.ads;
    }

    public List<LiveTypeBean> getCats() {
        return this.cats;
    }

    public List<MicRoomDetailInfo> getResults() {
        return this.results;
    }

    public String getSid() {
        return this.sid;
    }

    public void setAds(List<MAd> ads) {
        this.ads = ads;
    }

    public void setCats(List<LiveTypeBean> cats) {
        this.cats = cats;
    }

    public void setResults(List<MicRoomDetailInfo> results) {
        this.results = results;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
