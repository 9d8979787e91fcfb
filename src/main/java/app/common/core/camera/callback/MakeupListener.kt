package app.common.core.camera.callback

import com.prilanor.android.camera.entity.CameraBeautyEntity
import com.prilanor.android.camera.entity.CameraMakeupEntity
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.camera.entity.PropItemEntity

/**
 * What CameraProvider tells the camera pages (beauty, makeup, props, the camera page itself) when
 * an effect is set, changed or cleared, and when its controls (seek bar, colors, hints) are to be
 * shown. isCaller is true when the user chose the item, false when it is replayed from the cache.
 * A page overrides the events it shows.
 */
interface MakeupListener {
    fun onBeautifySet(item: CameraBeautyEntity, isCaller: Boolean) {}

    fun onBeautifyIntensityChanged(item: CameraBeautyEntity, value: Float) {}

    fun onHairSet(item: CameraBeautyEntity, isCaller: Boolean) {}

    fun onHairIntensityChanged(item: CameraBeautyEntity, value: Float) {}

    fun onMakeupSet(item: CameraMakeupEntity, isCaller: Boolean) {}

    fun onSubMakeupSet(item: CameraSubMakeupEntity, isCaller: Boolean) {}

    fun onSubMakeupIntensityChanged(item: CameraSubMakeupEntity, value: Float) {}

    fun onSubMakeupColorChanged(item: CameraSubMakeupEntity, index: Int) {}

    fun onPropSet(item: PropItemEntity?, isCaller: Boolean, isCache: Boolean) {}

    fun onPropAlreadyCleared() {}

    fun onInvalidate() {}

    fun onInvalidateFilter() {}

    fun onInvalidateHair() {}

    fun onInvalidateProp() {}

    fun onInvalidateSubMakeup(item: CameraSubMakeupEntity) {}

    fun onReset() {}

    fun onShowSeekBar() {}

    fun onHideSeekBar() {}

    fun onUpdateSeekBar(id: String, intensity: Float) {}

    fun onShowColorSelector() {}

    fun onHideColorSelector() {}

    fun onHidePropController() {}

    fun onShowFilterPage(index: Int) {}

    fun onShowGuidedRecord(isShow: Boolean) {}

    fun onShowPropHint(hint: PropItemEntity.Hint) {}

    fun onHidePropHint(hint: PropItemEntity.Hint) {}

    fun onShowPropTextHint(item: PropItemEntity, isShow: Boolean) {}
}
