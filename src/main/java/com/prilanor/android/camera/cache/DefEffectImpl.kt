/*
 * A separate singleton EffectCache backed by its own EffectCacheDelegate instance.
 */
package com.prilanor.android.camera.cache

import java.io.Serializable

object DefEffectImpl : EffectCache by EffectCacheDelegate(), Serializable
