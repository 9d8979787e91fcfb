/*
 * Carries one read-only flag that says whether an animator should start.
 */
package app.event

class AnimatorState(val startAnimator: Boolean)
