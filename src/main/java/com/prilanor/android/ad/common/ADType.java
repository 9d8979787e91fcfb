package com.prilanor.android.ad.common;

/**
 * Ad placement kind; Welcome selects the splash path instead of feed loading.
 */
public enum ADType {
    /**
     * 欢迎页面
     */
    Welcome,
    /**
     * 信息流广告
     */
    Feed,
    /**
     * 插屏广告
     */
    Focus,
    /**
     * 轮播型
     */
    Loop
}
