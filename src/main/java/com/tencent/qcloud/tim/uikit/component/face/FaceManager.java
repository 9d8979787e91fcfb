package com.tencent.qcloud.tim.uikit.component.face;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.IOException;
import java.io.InputStream;

/**
 * Emoji and custom face images of the chat, read from the app's assets ("emoji/", "custom_face/").
 * Null when the image is not there.
 */
public class FaceManager {

    private static Bitmap asset(String path) {
        if (TUIKit.getAppContext() == null) return null;
        try (InputStream in = TUIKit.getAppContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getCustomBitmap(int groupId, String name) {
        return asset("custom_face/" + groupId + "/" + name + ".png");
    }

    public static Bitmap getEmoji(String name) {
        return asset("emoji/" + name + ".png");
    }
}
