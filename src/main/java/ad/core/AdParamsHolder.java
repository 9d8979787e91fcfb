/*
 * Ad parameter holder whose constructor takes login state, channel id and uid.
 */
package ad.core;

/**
 * 广告参数，通用占位
 */
public class AdParamsHolder {
    public AdParamsHolder(boolean logined, int channelId, String uid) {}
}
