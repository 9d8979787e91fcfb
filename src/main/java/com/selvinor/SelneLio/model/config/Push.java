package com.selvinor.SelneLio.model.config;

import com.selvinor.SelneLio.model.ModelBase;

/**
 * Per-type notification settings. MConfig.equals compares all seven, and setConfig copies all
 * seven.
 */
public class Push extends ModelBase {

    /**
     * 评论通知
     */
    public String comment;
    /**
     * 点赞通知
     */
    public String like;
    /**
     * 被艾特的通知
     */
    public String mention;
    /**
     * 回复评论的通知
     */
    public String reply;
    /**
     * 被关注的通知
     */
    public String followee;
    public String join;
    /**
     * 私信通知
     */
    public String pm;
    private static final long serialVersionUID = 1101677617265951392L;
}
