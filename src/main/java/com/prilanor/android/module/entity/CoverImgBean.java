/*
 * Holds two image strings as a mutable bean: a display URL and a key. It is filled either by the
 * no-argument constructor plus the setters, or in one step by the two-argument constructor.
 */
package com.prilanor.android.module.entity;

public class CoverImgBean implements BaseEntity {

    private static final long serialVersionUID = -4175554455831798287L;

    /**
     * 首页封面图
     */
    private String imgUrl;
    /**
     * 分享封面图,鉴权时候使用的key
     */
    private String imgKey;

    public CoverImgBean() {

    }

    public String getImgKey() {
        return imgKey;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgKey(String imgKey) {
        this.imgKey = imgKey;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Arguments are taken URL first, then key; both are String, so swapping them still compiles
     * and silently stores each value in the wrong field.
     */
    public CoverImgBean(String imgUrl, String imgKey) {
        this.imgUrl = imgUrl;
        this.imgKey = imgKey;
    }

}
