/*
 * Holds a transition id with a mutable remaining-retry counter, surplusRetryTimes.
 */
package app.media.transition

class TransitionRetryState(val transitionId: String, var surplusRetryTimes: Int)
