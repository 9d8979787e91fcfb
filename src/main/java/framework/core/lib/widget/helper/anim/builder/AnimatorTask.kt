package framework.core.lib.widget.helper.anim.builder

import android.animation.Animator

/**
 * One part of an [AnimSet]: a single animator, or several played together or one after another.
 */
class AnimatorTask(val animator: Animator)
