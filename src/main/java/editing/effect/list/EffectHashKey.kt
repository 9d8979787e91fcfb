/*
 * Wraps one int hash code; equals is not overridden, so instances compare by reference.
 */
package editing.effect.list

class EffectHashKey(@JvmField val hashCode: Int)
