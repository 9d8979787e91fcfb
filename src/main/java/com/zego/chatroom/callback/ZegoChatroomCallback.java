package com.zego.chatroom.callback;

import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus;
import com.zego.chatroom.entity.ZegoChatroomSeat;
import com.zego.chatroom.entity.ZegoChatroomUser;
import com.zego.chatroom.manager.entity.ResultCode;
import com.zego.chatroom.manager.room.ZegoUserLiveQuality;

import java.util.List;

/**
 * 语音直播间回调
 * <p>
 * 包含以下回调：
 * 1、Room 相关状态变化；
 * 2、Publish、Play 相关状态变化；
 * 3、麦位相关变化；
 */
public interface ZegoChatroomCallback {

    /************************
     * 1、Room 相关状态变化
     ***********************************/

    /**
     * 用户登录事件
     * <p>
     * 房间登录过程中的相关状态。
     *
     * @param event  用户登录事件
     * @param status 用户登录状态
     * @param result 登录结果信息
     */
    public void onLoginEventOccur(int event, int status, ResultCode result);


    /************************
     * 2、Publish、Play 相关状态变化
     ***********************************/

    /**
     * 处理音视频发布、拉流策略
     *
     * @param retry 是否重试
     * @return 音视频发布、拉流策略
     */
    public ZegoLiveStreamStrategyStatus onMakePublishStrategy(boolean retry);

    /**
     * Play-side counterpart of onMakePublishStrategy. It returns the strategy used for pulling
     * streams as one of the three ZegoLiveStreamStrategyStatus values: CUSTOM, NORMAL or CLOSE.
     * The retry flag has the same meaning it has for publishing.
     */
    public ZegoLiveStreamStrategyStatus onMakePlayStrategy(boolean retry);

    /**
     * 用户直播状态更新回调
     *
     * @param chatRoomUser 用户信息
     * @param liveStatus   直播状态
     */
    public void onLiveStatusUpdate(ZegoChatroomUser chatRoomUser, int liveStatus);


    /**
     * 音视频引擎停止回调
     */
    public void onAVEngineStop();


    /**************************
     * 3、麦位相关变化
     *************************************/

    /**
     * 用户上麦回调
     *
     * @param chatRoomUser 用户信息
     * @param seatIndex    麦位索引
     */
    public void onUserTakeSeat(ZegoChatroomUser chatRoomUser, int seatIndex);

    /**
     * 用户下麦回调
     *
     * @param chatRoomUser 用户信息
     * @param seatIndex    麦位索引
     */
    public void onUserLeaveSeat(ZegoChatroomUser chatRoomUser, int seatIndex);

    /**
     * 用户换麦回调
     *
     * @param chatRoomUser   用户信息
     * @param fromSeatIndex  原麦位索引
     * @param toSeatIndex    新麦位索引
     */
    public void onUserChangeSeat(ZegoChatroomUser chatRoomUser, int fromSeatIndex, int toSeatIndex);


    /**
     * 麦位关闭状态变更
     *
     * @param speaker      被操作的用户信息
     * @param seatClosed   是否关闭
     * @param seatIndex    麦位索引
     */
    public void onSeatClose(ZegoChatroomUser speaker, boolean seatClosed, int seatIndex);

    /**
     * 麦位静音状态变更
     *
     * @param operator  操作者信息
     * @param seatMute  是否静音
     * @param seatIndex 麦位索引
     */
    public void onSeatMute(ZegoChatroomUser operator, boolean seatMute, int seatIndex);

    /**
     * 用户被踢回调
     *
     * @param user     被踢人信息
     * @param admin    操作者信息
     * @param duration 禁用时间
     */
    public void onUserKickOut(ZegoChatroomUser user, ZegoChatroomUser admin, int duration);

    /**
     * 用户被抱上麦回调
     *
     * @param user   被抱上麦的用户信息
     * @param opUser 操作者信息
     * @param seat   麦位索引
     */
    public void onUserPickUp(ZegoChatroomUser user, ZegoChatroomUser opUser, int seat);

    /**
     * 麦位信息更新回调
     *
     * @param seats 信息
     */
    public void onSeatsUpdate(List<ZegoChatroomSeat> seats);


    /********************************
     * 0、其他状态
     **********************************************/

    /**
     * 收到用户视频数据第一帧回掉
     *
     * @param chatRoomUser
     */
    public void onUserGetFirstFrame(ZegoChatroomUser chatRoomUser);

    /**
     * 收到用户音频数据第一帧回掉
     *
     * @param chatRoomUser
     *
     */
    public void onUserGetAudioFirstFrame(ZegoChatroomUser chatRoomUser);

    /**
     * 收到用户视频渲染第一帧回掉
     *
     * @param chatRoomUser
     */
    public void onUserGetRenderVideoFirstFrame(ZegoChatroomUser chatRoomUser);

    /**
     * 发布 和 拉流的质量更新回调
     *
     * @param chatRoomUser        信息
     * @param liveQualityUpdate    更新信息
     */
    public void onLiveQualityUpdate(ZegoChatroomUser chatRoomUser, ZegoUserLiveQuality liveQualityUpdate);

    /**
     * 用户声音音量变化回调
     *
     * @param chatRoomUser     信息
     * @param currentEnergy 声波能量
     */
    public void onSoundLevelUpdate(ZegoChatroomUser chatRoomUser, float currentEnergy);

    /**
     * 用户拉流额外信息更新回调
     *
     * @param chatRoomUser 信息
     * @param extraInfo    额外信息
     */
    public void onLiveExtraInfoUpdate(ZegoChatroomUser chatRoomUser, String extraInfo);

    /**
     * 用户拉流自定义质量更新回调
     *
     * @param chatRoomUser 信息
     * @param qualityUpdate   更新信息
     */
    public void onLiveCustomQualityUpdate(ZegoChatroomUser chatRoomUser, ZegoUserLiveQuality qualityUpdate);

    /**
     * 自动重连结束回调
     *
     * @param errorCode
     */
    public void onAutoReconnectStop(int errorCode);


}
