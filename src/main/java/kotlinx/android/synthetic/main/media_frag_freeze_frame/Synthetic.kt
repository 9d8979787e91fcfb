// kotlinx.android.synthetic for layout media_frag_freeze_frame: the views the code reads, each a findViewById of its id (GUIDE 8).
package kotlinx.android.synthetic.main.media_frag_freeze_frame

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.selvinor.module.editing.R

/**
 * Names here keep the snake_case form of their ids, because each property name matches its R.id
 * field exactly.
 */
val Activity.iv_media_photo_add: android.widget.ImageView get() = findViewById(R.id.iv_media_photo_add)
val Fragment.iv_media_photo_add: android.widget.ImageView get() = requireView().findViewById(R.id.iv_media_photo_add)
val View.iv_media_photo_add: android.widget.ImageView get() = findViewById(R.id.iv_media_photo_add)
/**
 * media_csb_clip_seek_bar is cast to ClipSeekBar from the editing module's freeze package, so a
 * different view class under this id throws ClassCastException on read.
 */
val Activity.media_csb_clip_seek_bar: com.selvinor.module.editing.design.freeze.ClipSeekBar get() = findViewById(R.id.media_csb_clip_seek_bar)
val Fragment.media_csb_clip_seek_bar: com.selvinor.module.editing.design.freeze.ClipSeekBar get() = requireView().findViewById(R.id.media_csb_clip_seek_bar)
val View.media_csb_clip_seek_bar: com.selvinor.module.editing.design.freeze.ClipSeekBar get() = findViewById(R.id.media_csb_clip_seek_bar)
/**
 * media_surface_render_area is cast to SurfaceContainer. Like the others it is looked up on every
 * access, with nothing held between reads.
 */
val Activity.media_surface_render_area: com.prilanor.android.view.core.container.SurfaceContainer get() = findViewById(R.id.media_surface_render_area)
val Fragment.media_surface_render_area: com.prilanor.android.view.core.container.SurfaceContainer get() = requireView().findViewById(R.id.media_surface_render_area)
val View.media_surface_render_area: com.prilanor.android.view.core.container.SurfaceContainer get() = findViewById(R.id.media_surface_render_area)
/**
 * The Fragment form of tv_tip goes through requireView(), so it throws when the fragment has no
 * view.
 */
val Activity.tv_tip: android.widget.TextView get() = findViewById(R.id.tv_tip)
val Fragment.tv_tip: android.widget.TextView get() = requireView().findViewById(R.id.tv_tip)
val View.tv_tip: android.widget.TextView get() = findViewById(R.id.tv_tip)
