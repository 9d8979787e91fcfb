/*
 * Serializable event carrying the ids of several props at once.
 */
package com.prilanor.android.camera.ui.event

import java.io.Serializable

class PropBatchFavoriteEvent(val propIds: List<String>) : Serializable
