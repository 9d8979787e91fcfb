/*
 * Edits the blend mode of one child track through the editor host's designer. showTrack must run
 * first: it stores the track, copies its current mode into blendMode, opens the blend panel for
 * the track's layer and posts a BlendModeClickRunnable. Each button click writes a new mode onto
 * the track and pushes it to the designer. When the child track changes, the stored mode is
 * compared with the track's mode to get modified. The panel is then closed with a
 * BlendApplyRunnable, and callback receives the edited track.
 */
package com.selvinor.module.editing.design.blend

import android.os.Bundle
import android.view.View
import butterknife.OnClick
import com.prilanor.android.module.base.LocalFragmentBase
import com.selvinor.module.editing.databinding.MediaFragmentBlendModeBinding
import com.selvinor.module.editing.designer.entity.BaseTrackData
import com.selvinor.module.editing.designer.entity.ChildTrackEntity
import draft.restore.ChildTrackListener
import design.blend.callbacks.BlendApplyRunnable
import design.blend.callbacks.BlendModeClickRunnable
import editing.design.host.EditDesigner
import h.d.a.d.binding.ViewBindingLazy

class BlendModeFragment(

    @JvmField val editorHost: EditDesigner,

    ) : LocalFragmentBase(), ChildTrackListener {

    companion object {

        const val DEFAULT_BLEND_MODE = 0
    }


    /**
     * Set only by showTrack; the click handler and onChildTrackChanged both read it and would
     * throw if it were still unset.
     */
    lateinit var track: ChildTrackEntity

    @JvmField var callback: ((BaseTrackData) -> Unit)? = null


    private lateinit var selectedView: View

    /**
     * Holds the mode seen in showTrack; clicks in this class change track.blendMode, not this
     * field, so the two differ once another mode is picked.
     */
    @JvmField var blendMode = 1

    private val bindingLazy = ViewBindingLazy(MediaFragmentBlendModeBinding::class.java)

    init {
        setViewProvider(bindingLazy)
    }


    val binding: MediaFragmentBlendModeBinding by bindingLazy

    fun showTrack(track: ChildTrackEntity)
        = apply {

        this.track = track
        blendMode = track.blendMode

        editorHost.designer.openBlendPanel(track.layerHandle)
        postVisible(
            BlendModeClickRunnable(
                this,
                track
            )
        )
    }

    override fun onChildTrackChanged(
        prev: ChildTrackEntity?,
        next: ChildTrackEntity?
    ) {

        // False when next is null or prev is null, or when the two track types differ.
        val syncDraft = next != null && prev?.trackType == next.trackType
        val track = this.track

        // Example: showTrack saw mode 1 and the user tapped btnMode2, so track.blendMode is 3 and
        // modified is true.
        val modified = blendMode != track.blendMode
        val nowMillis = System.currentTimeMillis()
        editorHost.designer.closeBlendPanel(
            nowMillis,
            modified,
            BlendApplyRunnable(modified, this, nowMillis, syncDraft, next, track)
        )
        // Runs with the track that was being edited, not with next.
        callback?.invoke(track)
    }

    // region >>>>>>>>>>>>>>>>>>>>>>>>>> Views >>>>>>>>>>>>>>>>>>>>>>>>>>>>

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)

        // The first button starts selected whatever mode the track has.
        binding.btnMode1.isSelected = true
        selectedView = binding.btnMode1
    }

    @OnClick
    fun onBlendModeClicked(view: View) {

        // Tapping the already selected button changes nothing.
        if (selectedView == view) return

        // btnMode2 maps to 3, btnMode3 to 2, btnMode4 to 6; any other view, btnMode1 included,
        // maps to 1.
        track.blendMode = when (view) {
            binding.btnMode2 -> 3
            binding.btnMode3 -> 2
            binding.btnMode4 -> 6
            else -> 1
        }
        editorHost.designer.setBlendMode(track.blendMode)

        view.isSelected = true
        selectedView.isSelected = false
        selectedView = view
    }

    // endregion <<<<<<<<<<<<<<<<<<<<<<<<<< Views <<<<<<<<<<<<<<<<<<<<<<<<<<<<
}
