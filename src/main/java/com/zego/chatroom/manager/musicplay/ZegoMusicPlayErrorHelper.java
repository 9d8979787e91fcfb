/*
 * Turns the integer reason reported by the media player into a ResultCode that keeps the same
 * number and pairs it with a readable Chinese message.
 */
package com.zego.chatroom.manager.musicplay;

import com.zego.chatroom.manager.entity.ResultCode;

/**
 * MusicPlayer 内错误码处理类
 */
public final class ZegoMusicPlayErrorHelper {

    /**
     * 播放器错误码
     */
    private static final int PLAY_ERROR_FILE = -1;
    private static final int PLAY_ERROR_PATH = -2;
    private static final int PLAY_ERROR_CODEC = -3;
    private static final int PLAY_ERROR_NO_SUPPORT_STREAM = -4;
    private static final int PLAY_ERROR_DEMUX = -5;


    /**
     * 根据播放器错误码生成对应的 ResultCode
     */
    public static ResultCode createResultCodeByMediaPlayerReason(int reason) {
        String info = null;
        switch (reason) {
            case 0:
                info = "播放成功";
                break;
            case PLAY_ERROR_FILE:
                info = "文件格式不支持";
                break;
            case PLAY_ERROR_PATH:
                info = "路径不存在";
                break;
            case PLAY_ERROR_CODEC:
                info = "文件无法解码";
                break;
            case PLAY_ERROR_DEMUX:
                info = "文件解析过程中出现错误";
                break;
            case PLAY_ERROR_NO_SUPPORT_STREAM:
                info = "文件中没有可播放的音视频流";
                break;
            // Any reason other than 0 and -1 to -5 ends up here. It still yields a ResultCode that
            // carries the original number, but with a generic message.
            default:
                info = "undefined error";
        }
        return new ResultCode(reason, info);
    }

}
