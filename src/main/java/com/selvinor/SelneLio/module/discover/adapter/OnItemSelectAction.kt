/*
 * Captures the adapter, a position and the holder and item for a page; invoke compares that
 * position with the adapter's current one, so a late caller can tell whether the page is still
 * selected.
 */
package com.selvinor.SelneLio.module.discover.adapter

import com.selvinor.SelneLio.model.MSquareVideo

/**
 * True while [position] is still the adapter's current position.
 */
internal class OnItemSelectAction(
    private val adapter: VideoDetailVerticalAdapter,
    private val idle: Boolean,
    private val position: Int,
    private val holder: VideoDetailVerticalAdapter.VH,
    private val mSquareVideo: MSquareVideo
): () -> Boolean {

    override fun invoke(): Boolean {
        return position == adapter.getCurrentPosition();
    }
}
