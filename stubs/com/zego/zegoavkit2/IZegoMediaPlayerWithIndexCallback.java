/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): events of a media player (index = player). */
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

/**
 * Empty defaults here let implementers skip events; the Zego SDK declares these methods abstract.
 */
public interface IZegoMediaPlayerWithIndexCallback {
    default void onPlayStart(int index) {
    }

    default void onPlayPause(int index) {
    }

    default void onPlayStop(int index) {
    }

    default void onPlayResume(int index) {
    }

    default void onPlayError(int errorCode, int index) {
    }

    default void onVideoBegin(int index) {
    }

    default void onAudioBegin(int index) {
    }

    default void onPlayEnd(int index) {
    }

    default void onBufferBegin(int index) {
    }

    default void onBufferEnd(int index) {
    }

    default void onSeekComplete(int code, long millisecond, int index) {
    }

    default void onSnapshot(Bitmap bitmap, int index) {
    }

    default void onLoadComplete(int index) {
    }

    default void onProcessInterval(long timestamp, int index) {
    }
}
