/*
 * Resolves the enter and exit animation resources, the duration and the postpone flag that a
 * WindowAnimator annotation declares on a fragment class. findAnimator reads the annotation and
 * packs the result into an AnimatorSpec, which extends the plain enter/exit AnimatorPair with
 * timing fields.
 */
package app.base.annotation;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prilanor.android.app.annotation.WindowAnimator;
import com.prilanor.android.data.ReflectType;
import com.prilanor.android.logcat.core.LoggerLevel;

import app.log2.Logger;

public class FragmentAnimators {
    /**
     * Reports failures from creating a custom transition class in findAnimator.
     */
    public final static Logger logger = new Logger(FragmentAnimators.class.getSimpleName(), null);

    public static class AnimatorPair {
        public AnimatorPair(@AnimatorRes @AnimRes int enterAnim, @AnimatorRes @AnimRes int exitAnim) {
            this.enterAnim = enterAnim;
            this.exitAnim = exitAnim;
        }

        @AnimatorRes
        @AnimRes
        public final int enterAnim;

        @AnimatorRes
        @AnimRes
        public final int exitAnim;
    }

    /**
     * Adds the annotation's duration and postpone flag to the enter/exit resource pair.
     */
    public static class AnimatorSpec extends AnimatorPair {
        public AnimatorSpec(@AnimatorRes @AnimRes int enterAnim, @AnimatorRes @AnimRes int exitAnim, int durationMs, boolean postpone) {
            super(enterAnim, exitAnim);
            this.durationMs = durationMs;
            this.postpone = postpone;
        }

        public final int durationMs;

        public final boolean postpone;
    }

    /**
     * Returns null when the class has no WindowAnimator. A transition class other than
     * DefaultTrans is created by reflection and supplies both ids. If that throws, the error is
     * logged, both ids stay 0 and the duration is still set.
     */
    @Nullable
    public static  AnimatorSpec findAnimator(@NonNull Class<? extends Fragment> viewClazz) {
        final @Nullable WindowAnimator da = viewClazz.getAnnotation(WindowAnimator.class);
        if (da == null) return null;
        final int[] values = new int[3];

        Class transitionClass = da.transition();
        if (WindowAnimator.DefaultTrans.class != transitionClass) {
            try {
                ReflectType type = ReflectType.fromClass(da.transition());
                WindowAnimator.Transition trans = (WindowAnimator.Transition)type.newInstance();
                values[0] = trans.entry();
                values[1] = trans.exit();
            } catch (Exception e) {
                logger.log(LoggerLevel.ERROR, e);
            }
        } else {
            // A nonzero entry or exit id wins; a value of 0 falls back to the resource held by
            // entryA() or exitA().
            final int entryRes = da.entry() == 0? da.entryA().res: da.entry();
            final int exitRes = da.exit() == 0? da.exitA().res: da.exit();

            values[0] = entryRes;
            values[1] = exitRes;
        }
        values[2] = da.durationMs();
        return new AnimatorSpec(values[0], values[1], values[2], da.postPone());
    }
}
