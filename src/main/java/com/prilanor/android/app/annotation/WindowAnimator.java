/*
 * A runtime-retained annotation on a type that describes a screen's enter and exit animations.
 * Every member has a default (0, NONE, DefaultTrans, false), so a screen sets only the members it
 * needs. A zero id means that no resource is given.
 */
package com.prilanor.android.app.annotation;

import androidx.annotation.AnimRes;

import com.prilanor.android.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The enter and exit animations of a screen: a Transition class, else the entry/exit resource ids,
 * else the entryA/exitA animations.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WindowAnimator {

    @AnimRes int entry() default 0;

    @AnimRes int exit() default 0;

    Anim entryA() default Anim.NONE;

    Anim exitA() default Anim.NONE;

    /**
     * DefaultTrans returns 0 from both entry and exit, the same as the unset entry and exit ids,
     * so it names no animations.
     */
    Class<? extends Transition> transition() default DefaultTrans.class;

    int durationMs() default 0;

    boolean postPone() default false;

    /** Gives the animations of a screen. */
    interface Transition {
        @AnimRes int entry();

        @AnimRes int exit();
    }

    /** No Transition class given. */
    final class DefaultTrans implements Transition {
        @Override
        public int entry() {
            return 0;
        }

        @Override
        public int exit() {
            return 0;
        }
    }

    enum Anim {
        /**
         * NONE carries 0, the same as the unset entry and exit values, so entryA or exitA left at
         * NONE gives no resource id.
         */
        NONE(0),
        BOTTOM_IN(R.anim.app_bottom_in),
        BOTTOM_OUT(R.anim.app_bottom_out),
        BOTTOM_FADE_IN(R.anim.app_bottom_fade_in),
        BOTTOM_FADE_OUT(R.anim.app_bottom_fade_out),
        BOTTOM_SLOW_IN(R.anim.app_bottom_slow_in),
        BOTTOM_SLOW_OUT(R.anim.app_bottom_slow_out),
        CENTER_FADE_IN(R.anim.app_center_fade_in),
        CENTER_FADE_OUT(R.anim.app_center_fade_out),
        LEFT_SLIDE_IN(R.anim.app_left_slide_in),
        RIGHT_SLIDE_OUT(R.anim.app_right_slide_out);

        /**
         * Each constant passes its anim resource id in the constructor, so res is 0 for NONE and a
         * real anim resource for every other constant.
         */
        @AnimRes
        public final int res;

        Anim(@AnimRes int res) {
            this.res = res;
        }
    }
}
