/*
 * Callbacks that act when a prop's load starts or its clock resource arrives. The two clock
 * actions attach the fetched resource to the prop and pass it to
 * PropLoadController.handlePropResReady. PropLoadStartAction only reports the start, by prop id,
 * to one listener.
 */
package com.prilanor.android.camera.ui.item

import com.prilanor.android.camera.entity.CameraPropClockResourceEntity
import com.prilanor.android.camera.entity.PropItemEntity

internal class PropDetailLoadedAction(private val controller: PropLoadController,
                                      private val data: PropItemEntity
) : (CameraPropClockResourceEntity) -> Unit {
  override fun invoke(it: CameraPropClockResourceEntity) {
    data.clockResourceEntity = it
    controller.handlePropResReady(data)
  }
}

internal class PropLoadStartAction(private val item: PropItemEntity
) : (PropLoadController.PropLoadStateListener) -> Unit {
  override fun invoke(it: PropLoadController.PropLoadStateListener) {
    it.onLoadStart(item.id)
  }
}

internal class PropClockLoadedAction(private val controller: PropLoadController,
                                     private val item: PropItemEntity
) : (CameraPropClockResourceEntity) -> Unit {
  override fun invoke(it: CameraPropClockResourceEntity) {
    // With no resource yet, the fetched one is taken whole; otherwise only the clock resource is
    // replaced, and each text field is filled only when it is empty.
    if (item.clockResourceEntity == null) {
      item.clockResourceEntity = it
    } else {
      item.clockResourceEntity.clockResource = it.clockResource
      if (item.clockResourceEntity.clockText.isNullOrEmpty()) {
        item.clockResourceEntity.clockText = it.clockText
      }
      if (item.clockResourceEntity.clockTexts.isNullOrEmpty()) {
        item.clockResourceEntity.clockTexts = it.clockTexts
      }
    }
    controller.handlePropResReady(item)
  }
}
