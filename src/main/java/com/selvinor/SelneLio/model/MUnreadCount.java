/*
 * Carries unread counts per message source; total is a field of its own and is not computed from
 * the others here.
 */
package com.selvinor.SelneLio.model;

public class MUnreadCount extends ModelBase {

    private static final long serialVersionUID = 5065250533683973497L;

    public int total;
    public int comment;
    public int likes;
    public int selnelioOfficial;
    public int selnelioAssistant;
    public int agentAssistant;
    public int fans;
    public int intime;// 推荐模板 消息icon标志
    public int selnelioCircle;
}
