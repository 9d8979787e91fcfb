/*
 * Carries one gift ranking as plain fields that are set and read through accessors: a list of
 * ResultsBean entries and a separate ResultsBean for the current user. Nothing is computed or
 * checked here. The getters return exactly the objects last set, or null and 0 when nothing was
 * set.
 */
package com.prilanor.android.module.entity;

import java.util.List;

/**
 * Gift ranking of a live room (live/gifts/rank): the givers by coins given, best first, and the
 * current user's own entry.
 */
public class GiftsRankBean implements BaseEntity {
    /**
     * Java serialization checks this against a stored copy's value, so changing it stops older
     * copies from being read back.
     */
    private static final long serialVersionUID = 4409172265417310288L;
    /**
     * Held as given, not copied, so later changes to the list show through getResults.
     */
    private List<ResultsBean> results;
    private ResultsBean selfInfo;

    public List<ResultsBean> getResults() {
        return this.results;
    }

    public ResultsBean getSelfInfo() {
        return this.selfInfo;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    public void setSelfInfo(ResultsBean selfInfo) {
        this.selfInfo = selfInfo;
    }

    /**
     * One giver: name, avatar, the coins given and the place in the ranking (1 = first).
     */
    public static class ResultsBean implements BaseEntity {
        private static final long serialVersionUID = -6184316870312256710L;
        private String userId;
        private String name;
        private String avatarUrl;
        private int coin;
        /**
         * Stays 0 when never set, a value no entry of the ranking has, since places start at 1.
         */
        private int rank;

        public String getUserId() {
            return this.userId;
        }

        public String getName() {
            return this.name;
        }

        public String getAvatarUrl() {
            return this.avatarUrl;
        }

        public int getCoin() {
            return this.coin;
        }

        public int getRank() {
            return this.rank;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
