/*
 * Holds a user's activity totals as int counters that start at 0, with won-prefixed counters kept
 * beside the matching like counts.
 */
package com.selvinor.SelneLio.model;

public class MCounter extends ModelBase {
    private static final long serialVersionUID = 4233849208886573354L;
    public int circleFeedCount;
    public int circleFeedLikesCount;
    public int concernCount;
    public int fansCount;
    public int intimeCount;
    public int timelineCount;
    public int timelineLikesCount;
    public int topicLikesCount;
    public int wonFlowerCount;
    public int wonTimelineLikesCount;
    public int wonTopicLikesCount;
}
