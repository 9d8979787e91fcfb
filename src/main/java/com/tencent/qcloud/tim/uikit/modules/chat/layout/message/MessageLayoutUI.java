/*
 * Abstract RecyclerView base for the message list whose setters only store look settings in a
 * Properties object. Every instance writes into Properties.getInstance(), one static object, so a
 * setting made on any list applies to every message list and to everything else that reads that
 * instance. Values are stored as given, without checks, and the setters do not redraw rows already
 * on screen, so a change shows only when rows are next bound.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The message list's look (avatars, names, bubbles, fonts, time and tips labels), kept in one
 * {@link Properties} that every message holder reads.
 */
public abstract class MessageLayoutUI extends RecyclerView {

    public MessageLayoutUI(Context context) {
        super(context);
    }

    public MessageLayoutUI(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageLayoutUI(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Field initializers run after the super constructor returns, so properties is still null
     * while RecyclerView's own constructor runs.
     */
    protected Properties properties = Properties.getInstance();

    public void setAvatar(int resId) {
        properties.avatar = resId;
    }

    public void setAvatarRadius(int radius) {
        properties.avatarRadius = radius;
    }

    public void setAvatarCircle(boolean circle) {
        properties.avatarCircle = circle;
    }

    /**
     * The array is stored by reference, so later changes the caller makes to it show through.
     */
    public void setAvatarSize(int[] size) {
        properties.avatarSize = size;
    }

    public void setNameFontSize(int size) {
        properties.nameFontSize = size;
    }

    public void setNameFontColor(int color) {
        properties.nameFontColor = color;
    }

    public void setLeftNameVisibility(int visibility) {
        properties.leftNameVisibility = visibility;
    }

    public void setRightNameVisibility(int visibility) {
        properties.rightNameVisibility = visibility;
    }

    public void setLeftBubble(Drawable bubble) {
        properties.leftBubble = bubble;
    }

    public void setRightBubble(Drawable bubble) {
        properties.rightBubble = bubble;
    }

    public void setChatContextFontSize(int size) {
        properties.chatContextFontSize = size;
    }

    public void setLeftChatContentFontColor(int color) {
        properties.leftChatContentFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        properties.rightChatContentFontColor = color;
    }

    public void setTipsMessageBubble(Drawable bubble) {
        properties.tipsMessageBubble = bubble;
    }

    public void setTipsMessageFontSize(int size) {
        properties.tipsMessageFontSize = size;
    }

    public void setTipsMessageFontColor(int color) {
        properties.tipsMessageFontColor = color;
    }

    public void setChatTimeBubble(Drawable bubble) {
        properties.chatTimeBubble = bubble;
    }

    public void setChatTimeFontSize(int size) {
        properties.chatTimeFontSize = size;
    }

    public void setChatTimeFontColor(int color) {
        properties.chatTimeFontColor = color;
    }

    public void setChatTimeDisable(boolean disable) {
        properties.chatTimeDisable = disable;
    }

    /**
     * Holds each value with the Java default of zero, false or null until its setter runs; for the
     * content colours, the audio holder treats 0 as not set and keeps its own colour.
     */
    public static class Properties {
        /**
         * The single object that every MessageLayoutUI writes into, created when the class loads.
         */
        private static final Properties INSTANCE = new Properties();

        private int avatar;
        private int avatarRadius;
        private boolean avatarCircle;
        private int[] avatarSize;
        private int nameFontSize;
        private int nameFontColor;
        private int leftNameVisibility;
        private int rightNameVisibility;
        private Drawable leftBubble;
        private Drawable rightBubble;
        private int chatContextFontSize;
        private int leftChatContentFontColor;
        private int rightChatContentFontColor;
        private Drawable tipsMessageBubble;
        private int tipsMessageFontSize;
        private int tipsMessageFontColor;
        private Drawable chatTimeBubble;
        private int chatTimeFontSize;
        private int chatTimeFontColor;
        private boolean chatTimeDisable;

        public static Properties getInstance() {
            return INSTANCE;
        }

        public int getAvatar() {
            return avatar;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        public boolean isAvatarCircle() {
            return avatarCircle;
        }

        /**
         * Returns the stored array itself, which is null until setAvatarSize has been called.
         */
        public int[] getAvatarSize() {
            return avatarSize;
        }

        public int getNameFontSize() {
            return nameFontSize;
        }

        public int getNameFontColor() {
            return nameFontColor;
        }

        public int getLeftNameVisibility() {
            return leftNameVisibility;
        }

        public int getRightNameVisibility() {
            return rightNameVisibility;
        }

        public Drawable getLeftBubble() {
            return leftBubble;
        }

        public Drawable getRightBubble() {
            return rightBubble;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public Drawable getTipsMessageBubble() {
            return tipsMessageBubble;
        }

        public int getTipsMessageFontSize() {
            return tipsMessageFontSize;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public Drawable getChatTimeBubble() {
            return chatTimeBubble;
        }

        public int getChatTimeFontSize() {
            return chatTimeFontSize;
        }

        public int getChatTimeFontColor() {
            return chatTimeFontColor;
        }

        public boolean getChatTimeDisable() {
            return chatTimeDisable;
        }
    }
}
