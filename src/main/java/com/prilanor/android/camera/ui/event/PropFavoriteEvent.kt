/*
 * Serializable event telling whether one prop in one category is favorited.
 */
package com.prilanor.android.camera.ui.event

import java.io.Serializable

class PropFavoriteEvent(val categoryId:String, val propId: String, val isFavorite: Boolean) : Serializable
