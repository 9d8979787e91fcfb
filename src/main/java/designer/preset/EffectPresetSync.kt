/*
 * Tracks a layer's material effects while the preset animation panel is open and passes changes to
 * the designer. removeTrack opens the panel and snapshots the effects. selectTrack and
 * updateTrack(data) push speed or duration and refresh the snapshot. updateTrack(data, runnable)
 * diffs the snapshot against the current effects to delete or create animations. setTrackSelected
 * closes the panel, adds an undo record when selected is true, and clears both snapshots.
 */
package designer.preset

import bhb.media.chaos.ChaosMediaDesc
import com.selvinor.module.editing.designer.DesignProvider
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.recorder.impl.MaterialEffectRecorder
import selnelio.medialib.module.editv2.material.MaterialEffect
import editing.design.api.TrackActions
import app.editing.design.core.designer.record.EditRecord

class EffectPresetSync(
  private val designProvider: DesignProvider
) : TrackActions {

  override fun getDesignProvider() = designProvider

  private var lastEffects: ArrayList<MaterialEffect>? = null

  private var previousEffects: ArrayList<MaterialEffect>? = null

  override fun setTrackSelected(data: BaseTrackData, selected: Boolean) {
    // When deselecting, the timestamp is 0; it is still passed on to close the panel, but no
    // record is added.
    val now = if (selected) System.currentTimeMillis() else 0L

    designProvider.designer.closePresetAnimationPanel(now)

    if (selected) {
      val record = EditRecord(
        time = now, seekTime = designProvider.coordinator.playheadTime
      )

      // The filter is given the effects from when the panel opened together with a fresh clone of
      // the current ones, so the record holds both sides of the change.
      record.filter = MaterialEffectRecorder(
        data, previousEffects,
        data.materialEffectClone() as ArrayList<MaterialEffect>?,
      )

      designProvider.addRecord(record)
    }

    previousEffects = null
    lastEffects = null
  }

  override fun selectTrack(data: BaseTrackData) {
    // Does nothing until a snapshot exists (set by removeTrack or updateTrack(data, runnable)),
    // and again after setTrackSelected clears it.
    val snapshot = lastEffects ?: return

    data.materialEffect?.forEachIndexed { index, effect ->
      val lastEffect = snapshot.getOrNull(index)

      /**
       * 应用配置的效果
       * */
      designProvider.designer.setPresetAnimationVelocity(
        data.layerHandle,
        effect.footageType, effect.speed
      )

      // Grows the snapshot for effects past its end; otherwise replaces the entry at that index
      // with a clone.
      if (lastEffect == null) {
        snapshot.add(effect.clone())
      } else {
        snapshot[index] = effect.clone()
      }
    }
  }

  override fun updateTrack(data: BaseTrackData) {
    val snapshot = lastEffects ?: return

    data.materialEffect?.forEachIndexed { index, effect ->
      val lastEffect = snapshot.getOrNull(index)

      /**
       * 应用配置的效果
       * */
      designProvider.designer.setPresetAnimationDuration(
        data.layerHandle,
        effect.footageType, effect.duration * 1000
      )

      if (lastEffect == null) {
        snapshot.add(effect.clone())
      } else {
        snapshot[index] = effect.clone()
      }
    }
  }

  override fun removeTrack(data: BaseTrackData) {
    designProvider.designer.openPresetAnimationPanel(data.layerHandle)

    previousEffects = data.materialEffectClone() as ArrayList<MaterialEffect>?
    lastEffects = data.materialEffectClone() as ArrayList<MaterialEffect>?
  }

  override fun updateTrack(
    data: BaseTrackData, runnable: Runnable
  ) {
    val snapshot = lastEffects ?: emptyList()
    val tracks = data.materialEffect ?: emptyList()

    (snapshot + tracks).forEach {
      if (!tracks.contains(it)) {
        designProvider.designer.deletePresetAnimation(
          data.layerHandle, it.footageType, runnable
        )
      } else if (!snapshot.contains(it)) {
        designProvider.designer.createPresetAnimation(
          ChaosMediaDesc(
            it.footageHash,
            "effect/source", it.localDir
          ).also { desc -> desc.animationKey = it.keystr },
          AnimationCreatedCallback(it, runnable)
        )
      }
    }

    lastEffects = data.materialEffectClone() as ArrayList<MaterialEffect>?
  }
}
