/*
 * Models a fan ranking as a list of ranked entries plus one separate self entry. The self entry
 * repeats the shared per-user fields and adds rank and gap figures. Both nested types are plain
 * mutable holders; the only derived value is the VIP test in OnlineListBean. The list and the self
 * entry are returned by reference and start null.
 */
package com.prilanor.android.module.entity;

import java.util.List;

public class LiveOnlineBean implements BaseEntity {
    private static final long serialVersionUID = -2887843568593270974L;
    /**
     * Entries keep whatever order the setter received; nothing here sorts them by diamond or
     * fansCount, so any ranking order comes from whoever built the list.
     */
    private List<OnlineListBean> onlineList;
    /**
     * Null until setSelfInfo runs, so readers must check it before calling its getters.
     */
    private SelfInfoBean selfInfo;

    public List<OnlineListBean> getOnlineList() {
        return this.onlineList;
    }

    public SelfInfoBean getSelfInfo() {
        return this.selfInfo;
    }

    public void setOnlineList(List<OnlineListBean> onlineList) {
        this.onlineList = onlineList;
    }

    public void setSelfInfo(SelfInfoBean selfInfo) {
        this.selfInfo = selfInfo;
    }

    /**
     * One ranked entry. Its fields mirror SelfInfoBean, except that it has a public isVip int and
     * lacks rank and differentValue.
     */
    public static class OnlineListBean implements BaseEntity {
        /**
         * 粉丝排行用户头像
         */
        private String avatarUrl;
        /**
         * 粉丝排行奖励钻石
         */
        private int diamond;
        /**
         * 粉丝排行粉丝数
         */
        private int fansCount;
        /**
         * 是否是会员用户【1：是】
         */
        public int isVip;
        /**
         * 粉丝排行用户昵称
         */
        private String name;
        /**
         * 粉丝排行微拍数
         */
        private int timelineCount;
        /**
         * 粉丝排行用户id
         */
        private String userId;
        /**
         * 粉丝排行用户编号
         */
        private String userNo;

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public int getDiamond() {
            return this.diamond;
        }

        public int getFansCount() {
            return this.fansCount;
        }

        public String getName() {
            return this.name;
        }

        public int getTimelineCount() {
            return this.timelineCount;
        }

        public String getUserId() {
            return this.userId;
        }

        /**
         * userNo is a String here, while MicApplySeatBean stores its userNo as an int, so values
         * moved between the two need conversion.
         */
        public String getUserNo() {
            return this.userNo;
        }

        /**
         * Only the exact value 1 counts as VIP; 0, 2 or any negative value all return false. isVip
         * is public and has no setter, so it is written directly.
         */
        public boolean isUserVip() {
            return this.isVip == 1;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTimelineCount(int timelineCount) {
            this.timelineCount = timelineCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

    }

    /**
     * Self entry. Besides the shared fields it carries rank and differentValue, each set
     * independently; nothing here computes the gap from another entry's figures.
     */
    public static class SelfInfoBean implements BaseEntity {
        /**
         * 粉丝排行用户头像
         */
        private String avatarUrl;
        /**
         * 粉丝排行奖励钻石
         */
        private int diamond;
        /**
         * 距离排名隔开的差值
         */
        private int differentValue;
        /**
         * 粉丝排行粉丝数
         */
        private int fansCount;
        /**
         * 粉丝排行用户昵称
         */
        private String name;
        /**
         * 我前面的排名
         */
        private int rank;
        /**
         * 粉丝排行微拍数
         */
        private int timelineCount;
        /**
         * 粉丝排行用户id
         */
        private String userId;
        /**
         * 粉丝排行用户编号
         */
        private String userNo;

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public int getDiamond() {
            return this.diamond;
        }

        /**
         * A plain int with no sign rule, returned exactly as setDifferentValue last stored it.
         */
        public int getDifferentValue() {
            return this.differentValue;
        }

        public int getFansCount() {
            return this.fansCount;
        }

        public String getName() {
            return this.name;
        }

        /**
         * Returned as stored; before any setRank call it is 0, which a caller cannot tell apart
         * from a real stored 0.
         */
        public int getRank() {
            return this.rank;
        }

        public int getTimelineCount() {
            return this.timelineCount;
        }

        public String getUserId() {
            return this.userId;
        }

        public String getUserNo() {
            return this.userNo;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setDiamond(int diamond) {
            this.diamond = diamond;
        }

        public void setDifferentValue(int differentValue) {
            this.differentValue = differentValue;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTimelineCount(int timelineCount) {
            this.timelineCount = timelineCount;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

    }
}
