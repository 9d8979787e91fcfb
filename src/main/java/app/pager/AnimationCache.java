/*
 * Caches Animation objects loaded from resources in a static map held through weak references. A
 * cached instance is reused only while something else still references it, and it is reloaded once
 * collected. Every caller asking for the same key gets the same Animation instance.
 */
package app.pager;

import android.animation.Animator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AnimationCache {

    public static final Map<String, WeakReference<Animation>> animations = new ArrayMap<>(3);
    public static final Map<String, WeakReference<Animator>> animators = new ArrayMap<>(3);

    public static String buildKey(@AnimRes int resId, @Nullable Object custom) {
        // The key is the resource id followed by the custom object's text. For example, id 5 with
        // custom "x" gives "5x", and id 5 with null gives "5".
        return String.valueOf(resId) + (custom == null ? "" : custom.toString());
    }

    public static Animation loadAnimation(@NonNull Context context, @AnimRes int resId, @Nullable Object custom) {
        String key = buildKey(resId, custom);
        WeakReference<Animation> reference = animations.get(key);
        Animation animation = null;
        if (reference != null) {
            animation = reference.get();
        }
        // This branch covers both a missing entry and a collected one, and it replaces the stale
        // reference.
        if (animation == null) {
            animation = AnimationUtils.loadAnimation(context, resId);
            // Fill-after and a 200 ms duration are set on every fresh load, overriding whatever
            // the resource defines.
            animation.setFillAfter(false);
            animation.setDuration(200);
            animations.put(key, new WeakReference<>(animation));
        }
        return animation;
    }
}
