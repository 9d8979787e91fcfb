/*
 * Shows one row per sub makeup entry: its name, a picture, a test label, a frame when the row is
 * checked, and a download mark while its files are missing. The base adapter inflates
 * item_sub_makeup_item_layout, builds a holder through onCreateHolder, and the holder's bindItem
 * draws each row. Every checked row shares the single selectedBackground drawable. The image
 * loader and camera provider are created lazily on their first use during a bind.
 */
package com.prilanor.android.camera.ui.beautify.adapter

import com.prilanor.android.camera.provider.obtainCameraProvider

import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import app.pager.PagerFragment
import com.prilanor.android.camera.entity.CameraSubMakeupEntity
import com.prilanor.android.module.base.LocalRvHolderBase
import com.prilanor.android.module.camera.R
import com.prilanor.android.progressive.progress.ProgressView
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.glide.ImageLoader2
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.view.recycler.BaseListAdapter

class CameraSubMakeupItemAdapter(component: ViewComponent) : BaseListAdapter<CameraSubMakeupEntity, CameraSubMakeupItemAdapter.CameraSubMakeupItemHolder>(component) {
    /**
     * Created on first access, which is the first row load, and then reused for every row.
     */
    private val glideHelper by lazy { ImageLoader2.with(component) }
    /**
     * Resolved on first access in bindItem. Its fuSourceManager decides whether a row shows the
     * download mark.
     */
    private val providerLazy by lazy { obtainCameraProvider(component) }
    /**
     * One instance is shared by every framed row. Stroke width and corner radius are converted
     * from dp against the activity, so they are fixed once the adapter is built.
     */
    private val selectedBackground: Drawable = DrawableCreator.Builder()
        .setSolidColor(0x80000000.toInt())
        .setShape(DrawableCreator.Shape.Rectangle)
        .setStrokeWidth(DensityUtils.dpToPx(component.theActivity, 2f).toFloat())
        .setCornersRadius(DensityUtils.dpToPx(component.theActivity, 7f).toFloat())
        .setStrokeColor(0xfffa384f.toInt())
        .build()

    init {
        // Set before any row is bound. bindItem frames only the positions for which
        // isPositionChecked is true.
        setCheckMode(CheckMode.Single)
    }

    override fun onBindLayout(viewType: Int) = R.layout.item_sub_makeup_item_layout

    override fun onCreateHolder(view: View, viewType: Int) = CameraSubMakeupItemHolder(view, component)

    /**
     * Every check change is accepted whatever the item, position or new state: the base result is
     * ignored and true is returned.
     */
    override fun allowCheck(item: CameraSubMakeupEntity?, position: Int, checked: Boolean): Boolean {
        super.allowCheck(item, position, checked)
        return true
    }

    override fun onItemUpdate(holder: CameraSubMakeupItemHolder, item: CameraSubMakeupEntity?, position: Int) {
        super.onItemUpdate(holder, item, position)
    }

    /**
     * init reads pvDownload, so the base constructor must already have bound the views. Otherwise
     * the lateinit access throws.
     */
    inner class CameraSubMakeupItemHolder(view: View, component: ViewComponent) : LocalRvHolderBase<CameraSubMakeupEntity>(view, component) {

        init {
            // Styling is applied once per holder rather than on each bind, so recycled rows keep
            // it.
            pvDownload.apply {
                setCircled(true)
                setColors(0, 0, 0x55ffffff, 0xfffa384f.toInt(), 0)
                setTextEnable(false)
                setPaintCap(Paint.Cap.ROUND)
            }
        }

        /**
         * The row: the checked one framed in red, a test item labelled, its picture, and the
         * download mark while the sub makeup's files are not on the device.
         */
        override fun bindItem(item: CameraSubMakeupEntity?, position: Int) {
            // A null item leaves the recycled row showing whatever it showed before.
            if (item == null) return
            // Set on every bind because holders are reused. Without the null branch, a row that
            // scrolls into an unchecked position would keep the frame.
            rlItemContainer.background = if (isPositionChecked(position)) selectedBackground else null
            // Both branches are needed for the same reuse reason.
            tvTest.visibility = if (item.isTest) View.VISIBLE else View.GONE
            tvItemName.text = item.name
            // ic_beautify_default fills both drawable arguments. Corners are rounded by 4 dp,
            // converted to pixels on each bind.
            glideHelper.load(ivItemPreview, item.imageUrl, R.drawable.ic_beautify_default, R.drawable.ic_beautify_default)
                .roundCorners(DensityUtils.dpToPx(component.theActivity, 4f))
                .submit()
            // An entry with a null or empty resourceUrl counts as ready without asking the
            // manager, so ivDownload is hidden. An entry with a url whose files the manager
            // reports as not ready shows ivDownload.
            val ready = item.resourceUrl.isNullOrEmpty() || providerLazy.fuSourceManager.isResourceReady(item)
            ivDownload.visibility = if (ready) View.GONE else View.VISIBLE
            // Nothing in this bind shows the progress ring, so it stays hidden after every bind.
            pvDownload.visibility = View.GONE
        }

        @BindView(3853)
        lateinit var rlItemContainer: RelativeLayout

        @BindView(3624)
        lateinit var ivItemPreview: ImageView

        @BindView(4239)
        lateinit var tvItemName: TextView

        @BindView(4242)
        lateinit var tvTest: TextView

        @BindView(3824)
        lateinit var pvDownload: ProgressView

        @BindView(3621)
        lateinit var ivDownload: ImageView
    }
}
