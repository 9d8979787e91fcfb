/*
 * Describes one track, with server fields kept mostly as strings, plus local paths and a trimmed
 * range set on the client. The time helpers turn the second-based strings startTime and duration
 * into milliseconds. lengthMs combines startMs, endMs and durationMs into the length of the chosen
 * segment, and getMusicTimeString turns milliseconds into an mm:ss label.
 */
package com.selvinor.SelneLio.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Mmusic extends ModelBase {

    private static final long serialVersionUID = -3081750285137091749L;
    public String id = "";
    public String createdAt = "";
    public int minVersionRequire = 0;
    public String startTime = "0";//歌曲起始采样时长（秒）
    public String fileSize = "0";//mp3大小
    public String duration = "0";//歌曲总时长（秒）
    public int feeds = 0;//视频总数
    public String imageUrl = "";//封面图片地址
    public String musicUrl = "";//mp3文件地址
    public String lyricUrl = "";//歌词
    public String genre = "";//音乐体裁
    public String album = "";//专辑名称
    public String artist = "";//演唱者名称
    public String name = "";//歌曲名称
    public String topicMusicNo = "";//话题编号
    public String sourceId = "";//音乐id
    public int isInApp = 0;//1 是否是给予符合app要求的音乐
    public Muser userId;
    public MAccount account;
    public String footageHash = "";
    // 0: VideoUrl  1:MusicUrl
    public int type;
    public int source;
    public String shareUrl = "";
    public String shareImageUrl = "";
    public String shareTitle = "";
    public String shareText = "";
    public MService service;
    public boolean hasMusicCover = true;

    //--本地参数
    public String musicPath = "";
    public String lrcPath="";
    public String videoCoverPath = "";
    /**
     * Cached start in milliseconds; 0 means it has not yet been derived from startTime.
     */
    private int startMs;
    /**
     * 0 means the segment runs to the end of the track.
     */
    public int endMs;
    public static final int SOURCE_ORIGIN = 3;//源声

    public float startX;
    public float offsetX;
    /**
     * Formats a millisecond count as minutes and seconds in UTC so the device time zone adds no
     * offset: 83000 gives 01:23. Hours are not shown, so 3723000 gives 02:03.
     */
    public static String getMusicTimeString(int time) {
        SimpleDateFormat f = new SimpleDateFormat("mm:ss", Locale.getDefault());
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date(time);
        String timeStr = f.format(date);
        return timeStr;
    }

    public String getDisplayName() {
        // Original-sound tracks with a known user show that user's name between an @ prefix and a
        // fixed suffix; all others show name.
        if (source == SOURCE_ORIGIN && userId != null) {
            return "@" + userId.name + "创作的原声";
        } else {
            return name;
        }
    }

    public String getMusicDurationTime() {
        if (TextUtils.isEmpty(duration)) {
            return "00:00";
        }
        // duration is in seconds, so "83.5" becomes 83500 ms and prints 01:23; a non-empty value
        // must parse as a float, as nothing is caught here.
        return getMusicTimeString((int) (Float.parseFloat(duration) * 1000));
    }

    public void setStartMs(int startMs) {
        this.startMs = startMs;
    }

    /**
     * Lazily converts startTime from seconds, "1.5" giving 1500, and caches the result; a missing
     * or unparseable value gives 0. Because 0 is also the unset marker, a zero start is parsed
     * again on each call.
     */
    public int startMs() {
        if (startMs == 0) {
            try {
                // 秒转为毫秒
                startMs = (int) (Float.parseFloat(startTime) * 1000);
            } catch (Exception ignored) {
                startMs = 0;
            }
        }
        return startMs;
    }

    /**
     * Converts duration from seconds, returning 0 when it is empty or not a number: "30.2" gives
     * 30200.
     */
    public int durationMs() {
        if (TextUtils.isEmpty(duration))
            return 0;
        float duration;
        try {
            duration = Float.parseFloat(this.duration);
        } catch (Exception e) {
            return 0;
        }
        return (int) (duration * 1000);
    }

    /**
     * With startTime "10", duration "30" and endMs 0, the result is 30000 - 10000 = 20000; an
     * endMs of 25000 gives 15000.
     */
    public int lengthMs() {
        return (endMs == 0 ? durationMs() : endMs) - startMs();
    }


    public boolean isNativeMusic() {
        return isInApp == 2;
    }
}
