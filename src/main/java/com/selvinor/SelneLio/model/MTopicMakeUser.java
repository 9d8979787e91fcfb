/*
 * Holds one entry of MTopic.user: an id, the user's profile and one timeline item shown for them.
 */
package com.selvinor.SelneLio.model;

public class MTopicMakeUser extends ModelBase {

    private static final long serialVersionUID = 3090121362709794276L;

    public String id;
    public Mdynamic timeLineId; //显示最多的时间线内容
    public Muser userId; //用户信息
}
