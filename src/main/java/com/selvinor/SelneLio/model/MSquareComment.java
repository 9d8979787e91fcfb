package com.selvinor.SelneLio.model;

import java.util.List;

/**
 * desc : 首页评论列表实体
 */
public class MSquareComment extends ModelBase {

    /**
     * id and commentId are separate fields; neither is filled from the other.
     */
    public String id;
    //评论id
    public String commentId;
    //评论内容
    public String content;
    //是否回复
    public boolean isReply;
    //点赞数
    public long likesCount;
    /**
     * Nested replies of the same type. It is not initialized, so it may be null.
     */
    public List<MSquareComment> lastReplys;
    //回复个数
    public long replyCount;
    //创建时间
    public String createdAt;
    //用户Id
    public String userId;
    //用户信息
    public MUserInfo userInfo = new MUserInfo();

    public boolean isLike;
    //视频
    public String shortVideoId;
    //播放点赞动画
    public boolean isPlayPraiseAnim =false;
    //回复的补充(一级回复)/第三栏位置记录(二级回复)
    public long replyMoreNum;
    //展示"更多回复"
    public boolean showReplyMore;
    //是否第一条回复数据
    public boolean isFirstDataReply;
    //是否最后一条回复数据
    public boolean isLastDataReply;
}
