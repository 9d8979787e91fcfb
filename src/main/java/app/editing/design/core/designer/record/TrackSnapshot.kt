/*
 * Holds a mutable snapshot of track state, used as the before or after side of an edit record. It
 * covers main, child, subtitle and audio tracks, transitions, background, cover and canvas size.
 * It also keeps per-track settings such as volume, rotation, crop keyframes and speed. Every field
 * starts empty or at a default, so a snapshot can be filled with only what one change touches.
 */
package app.editing.design.core.designer.record

import app.media.transition.TransitionUtils
import app.util.AppUtils
import com.prilanor.android.data.KeyValuePair
import com.selvinor.module.editing.design.cover.CoverEntity
import com.selvinor.module.editing.designer.entity.AudioTrackEntity
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import com.selvinor.module.editing.designer.entity.MainTrackEntity
import com.selvinor.module.editing.widget.track.childtrack.SubtitleTrackEntity
import selnelio.medialib.module.edit.bg.EditBgEntity
import selnelio.medialib.module.editv2.subtitle.MSubtitleAnim
import selnelio.medialib.module.editv2.transition.MTransition

/**
 * 轨道快照
 * 可变成员
 *
 */
class TrackSnapshot {

  @JvmField var mainTracks = ArrayList<MainTrackEntity>()

  var mainTrack: MainTrackEntity? = null

  /**
   * The reference is read-only, so transitions are changed by mutating this list rather than
   * replacing it; EditRecord.buildTransitions copies from it.
   */
  val transitions = ArrayList<KeyValuePair<Long, MTransition>>()

  var background : EditBgEntity? = null

  var cover: CoverEntity? = null

  @JvmField var childTrack: ChildTrackEntity? = null

  var secondaryChildTrack: ChildTrackEntity? = null

  var subtitleTrack: SubtitleTrackEntity? = null

  var audioTrack: AudioTrackEntity? = null

  var bgmTrack: AudioTrackEntity? = null

  var childTracks = ArrayList<ChildTrackEntity>()

  var audioTracks = ArrayList<AudioTrackEntity>()

  @JvmField var duration = 0L

  @JvmField var width = 0

  @JvmField var height = 0

  var muted = false

  // volume of the track whose handle is in duration (record 15)
  var volume = 1.0f

  // body matting of the child track whose handle is in duration (record 16)
  var useMatte = false

  var layerIndex = 0

  var layerCount = 0

  @JvmField var rotation = 0

  var cropKeyframes = ArrayList<KeyValuePair<Long, IntArray>>()

  var title: String = ""

  var labels = arrayListOf<String>()

  var anchor = intArrayOf(-1, -1)

  var scale = 1F

  @JvmField var enabled = false

  var playbackSpeed: kotlin.Pair<Float, Boolean>? = null

  var defaultTransition: MTransition = TransitionUtils.createNullTransition()

  @JvmField var subtitleAnim: MSubtitleAnim = AppUtils.createNoneSubtitleAnim()

  /**
   * Appends one keyframe as a five-element array in the order x1, y1, x2, y2, angle, and any
   * omitted value is stored as -1. For example, addCropKeyframe(500) stores [-1, -1, -1, -1, -1]
   * under key 500.
   */
  fun addCropKeyframe(
    key: Long,
    x1: Int = -1,
    y1: Int = -1,
    x2: Int = -1,
    y2: Int = -1,
    angle: Int = -1
  ) {
    cropKeyframes.add(
      KeyValuePair(key, intArrayOf(x1, y1, x2, y2, angle))
    )
  }


}
