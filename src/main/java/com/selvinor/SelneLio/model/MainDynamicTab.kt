/*
 * Serializable holder of two album lists whose constructor replaces null arguments with empty
 * lists, so neither property is ever null.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

class MainDynamicTab(
    results: List<RecommendAlbumEntity>?,
    list: List<RecommendAlbumEntity>?
) : Serializable {
    /**
     * A null argument becomes a new empty ArrayList, letting callers iterate without null checks.
     */
    val results: List<RecommendAlbumEntity> = results ?: ArrayList()
    val list: List<RecommendAlbumEntity> = list ?: ArrayList()

    companion object {
        private const val serialVersionUID = -118L
    }
}
