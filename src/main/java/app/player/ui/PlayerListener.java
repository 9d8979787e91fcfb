/*
 * Defines the callbacks a video player view sends out for lifecycle, playback, buffering,
 * progress, fullscreen, click and error events. Every callback has an empty default except
 * networkAlert, which each subclass must implement, and onPlayBtnChanged, which returns false. A
 * listener is tied to a player through bindPlayer and read back with getPlayer. CompositeListener
 * fans every callback out to a list of child listeners in list order, so several listeners can
 * share one player slot; for onPlayBtnChanged it also merges the children's replies.
 */
package app.player.ui;

import android.media.TimedText;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.prilanor.android.player.ExoPlayerView;
import com.prilanor.android.player.LoadingState;
import com.prilanor.android.player.MediaException;
import com.prilanor.android.system.NetState;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放器监听
 */
public abstract class PlayerListener {
    /**
     * Null until bindPlayer is called; getPlayer returns whatever was last bound, including null.
     */
    private ExoPlayerView mPlayer;

    /**
     * 绑定PlayerView
     */
    public void bindPlayer(ExoPlayerView player) {
        // Replaces any earlier binding; nothing here notifies or unbinds the previous player.
        this.mPlayer = player;
    }

    public ExoPlayerView getPlayer() {
        return mPlayer;
    }

    /**
     * 初始化
     */
    public void init() {}

    /**
     * 重置
     */
    public void reset() {}

    /**
     * 准备过程中
     */
    public void preparing() {}

    /**
     * 已准备(可播放)
     */
    public void prepared() {}

    /**
     * 视频Surface 改变
     */
    public void onSurfaceChanged(@Nullable Surface surface) {}

    /**
     * 第一帧完成
     */
    public void onRendFirstFrame() {}

    /**
     * 刷新画面分辨率
     */
    public void sizeChanged(int width, int height) {}

    /**
     * 跳转
     */
    public void seekTo(long percent) {}

    /**
     * 播放器启动
     */
    public void start() {}

    /**
     * 播放器重新恢复
     */
    public void onStart() {}

    /**
     * 播放器停止
     */
    public void onStop() {}

    /**
     * 播放器播放状态回调
     */
    public void onPlayStateChanged(boolean isPlaying) {}

    /**
     * 播放器暂停
     */
    public void pause() {}

    /**
     * 生命周期相关
     */
    public void stop() {}

    /**
     * Has no doc of its own and, like the other hooks, does nothing unless overridden.
     */
    public void release() {}

    /**
     * 资源播放完毕
     */
    public void completion() {}

    /**
     * 播放进度回调
     */
    @UiThread
    public void progress(float cache, long currentPosition, long duration) {}

    /**
     * 全屏切换
     */
    public void fullScreen(int state, boolean isFullScreen) {}

    /**
     * 播放器关闭
     */
    public void onClose() {}

    /**
     * 字幕回调
     */
    public void timedText(TimedText text) {}

    /**
     * 播放器缓冲事件监听
     */
    public void onBuffering(boolean buffering) {}

    /**
     * 网络状态提醒
     */
    public abstract void networkAlert(NetState netState, Runnable runnable);

    /**
     * 播放器加载状态相关
     */
    public void onLoading(LoadingState state, float progress) {}

    /**
     * 播放器点击画面监听
     */
    public void onClick(@NonNull MotionEvent event, boolean fullScreen, boolean controlViewHost) {}

    /**
     * 播放器错误监听
     */
    public void error(MediaException exception) {}

    /**
     * 通知播放按钮变化
     */
    public boolean onPlayBtnChanged(boolean show) {
        // False means the listener leaves the play button to the player; PlayButtonTask hides the
        // built-in action icon only when this returns true.
        return false;
    }

    /**
     * 通知Pad状态变化
     */
    public void onPadChanged(boolean show) {}

    /**
     * Forwards each callback to every child in listeners. bindPlayer and getPlayer are not
     * overridden, so binding the composite sets only its own player, not the children's.
     */
    public static class CompositeListener extends PlayerListener{
        /**
         * Public and mutable, so callers add children directly. Dispatch uses a for-each loop, so
         * while this is the ArrayList built below, adding or removing a child from inside a
         * callback throws ConcurrentModificationException.
         */
        public List<PlayerListener> listeners;

        public CompositeListener() {
            // Starts empty, with room for three children before the list grows; with no children
            // every callback does nothing and onPlayBtnChanged returns false.
            this.listeners = new ArrayList<>(3);
        }

        @Override
        public void completion() {
            // The base hook does nothing, but calling it first keeps one order in each forwarding
            // method: the composite's own hook, then the children.
            super.completion();
            for (PlayerListener listener : listeners) {
                listener.completion();
            }
        }

        @Override
        public void error(MediaException exception) {
            super.error(exception);
            for (PlayerListener listener : listeners) {
                listener.error(exception);
            }
        }

        /**
         * state and isFullScreen reach each child exactly as received; the composite keeps no copy
         * of them.
         */
        @Override
        public void fullScreen(int state, boolean isFullScreen) {
            super.fullScreen(state, isFullScreen);
            for (PlayerListener listener : listeners) {
                listener.fullScreen(state, isFullScreen);
            }
        }

        @Override
        public void init() {
            super.init();
            for (PlayerListener listener : listeners) {
                listener.init();
            }
        }

        @Override
        public void networkAlert(NetState netState, Runnable runnable) {
            // No super call here because networkAlert is abstract in the base. Every child gets
            // the same runnable, so if several children run it, its work happens more than once.
            for (PlayerListener listener : listeners) {
                listener.networkAlert(netState, runnable);
            }
        }

        @Override
        public void onBuffering(boolean buffering) {
            super.onBuffering(buffering);
            for (PlayerListener listener : listeners) {
                listener.onBuffering(buffering);
            }
        }

        @Override
        public void onClick(@NonNull MotionEvent event, boolean fullScreen, boolean controlViewHost) {
            super.onClick(event, fullScreen, controlViewHost);
            for (PlayerListener listener : listeners) {
                listener.onClick(event, fullScreen, controlViewHost);
            }
        }

        @Override
        public void onClose() {
            super.onClose();
            for (PlayerListener listener : listeners) {
                listener.onClose();
            }
        }

        @Override
        public void onLoading(LoadingState state, float progress) {
            super.onLoading(state, progress);
            for (PlayerListener listener : listeners) {
                listener.onLoading(state, progress);
            }
        }

        @Override
        public void onPadChanged(boolean show) {
            super.onPadChanged(show);
            for (PlayerListener listener : listeners) {
                listener.onPadChanged(show);
            }
        }

        @Override
        public boolean onPlayBtnChanged(boolean show) {
            boolean res = false;
            for (PlayerListener listener : listeners) {
                // The non-short-circuit |= calls every child even after one returns true. For
                // example, replies false, true, false give res true, and all three children still
                // see the change.
                res |= listener.onPlayBtnChanged(show);
            }
            // The base returns false, so the result equals res: true when any child claims the
            // button.
            return super.onPlayBtnChanged(show) || res;
        }

        @Override
        public void onPlayStateChanged(boolean isPlaying) {
            super.onPlayStateChanged(isPlaying);
            for (PlayerListener listener : listeners) {
                listener.onPlayStateChanged(isPlaying);
            }
        }

        @Override
        public void onRendFirstFrame() {
            super.onRendFirstFrame();
            for (PlayerListener listener : listeners) {
                listener.onRendFirstFrame();
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            for (PlayerListener listener : listeners) {
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            for (PlayerListener listener : listeners) {
                listener.onStop();
            }
        }

        @Override
        public void onSurfaceChanged(@Nullable Surface surface) {
            super.onSurfaceChanged(surface);
            for (PlayerListener listener : listeners) {
                listener.onSurfaceChanged(surface);
            }
        }

        @Override
        public void pause() {
            super.pause();
            for (PlayerListener listener : listeners) {
                listener.pause();
            }
        }

        @Override
        public void prepared() {
            super.prepared();
            for (PlayerListener listener : listeners) {
                listener.prepared();
            }
        }

        @Override
        public void preparing() {
            super.preparing();
            for (PlayerListener listener : listeners) {
                listener.preparing();
            }
        }

        @Override
        public void progress(float cache, long currentPosition, long duration) {
            // The base marks progress as @UiThread. The children run one after another on the
            // caller's thread, so a slow child delays the rest.
            super.progress(cache, currentPosition, duration);
            for (PlayerListener listener : listeners) {
                listener.progress(cache, currentPosition, duration);
            }
        }

        @Override
        public void release() {
            super.release();
            for (PlayerListener listener : listeners) {
                listener.release();
            }
        }

        @Override
        public void reset() {
            // An exception thrown by a child stops the loop, so later children miss that callback;
            // the same holds for every forwarding method.
            super.reset();
            for (PlayerListener listener : listeners) {
                listener.reset();
            }
        }

        @Override
        public void seekTo(long percent) {
            super.seekTo(percent);
            for (PlayerListener listener : listeners) {
                listener.seekTo(percent);
            }
        }

        @Override
        public void sizeChanged(int width, int height) {
            super.sizeChanged(width, height);
            for (PlayerListener listener : listeners) {
                listener.sizeChanged(width, height);
            }
        }

        @Override
        public void start() {
            super.start();
            for (PlayerListener listener : listeners) {
                listener.start();
            }
        }

        @Override
        public void stop() {
            super.stop();
            for (PlayerListener listener : listeners) {
                listener.stop();
            }
        }

        @Override
        public void timedText(TimedText text) {
            super.timedText(text);
            for (PlayerListener listener : listeners) {
                listener.timedText(text);
            }
        }
    }
}
