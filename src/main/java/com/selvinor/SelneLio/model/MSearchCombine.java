/*
 * Combines one search result across users, videos, topics and subjects. Each kind has its own
 * total count and its own item list, and every list starts empty rather than null.
 */
package com.selvinor.SelneLio.model;

import selnelio.medialib.module.publish.topic.TopicEntity;

import java.util.ArrayList;
import java.util.List;

public class MSearchCombine extends ModelBase {

    private static final long serialVersionUID = 1958836317131887714L;

    //用户相关的数量
    public int userTotal;

    //视频相关的数量
    public int videoTotal;

    //话题的数量
    public int topicTotal;
    //主题数量
    public int subjectTotal;
    public List<MSearchUser> users = new ArrayList<MSearchUser>();

    public List<MTopic> videos = new ArrayList<MTopic>();

    public List<MTopic> topics = new ArrayList<MTopic>();
    public List<TopicEntity> subjects = new ArrayList<>();

    /**
     * Reads only the counts, for example 3 + 10 + 0 + 2 = 15. It can therefore be nonzero while
     * isEmpty, which checks the lists, returns true.
     */
    public int getTotal() {
        return userTotal
                + videoTotal
                + topicTotal
                + subjectTotal;
    }

    public boolean isEmpty() {
        return users.isEmpty()
                && videos.isEmpty()
                && topics.isEmpty()
                && subjects.isEmpty();
    }
}
