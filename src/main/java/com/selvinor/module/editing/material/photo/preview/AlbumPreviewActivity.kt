/*
 * Shows every material in OpenAlbumPreviewParams.allMaterialList in a full-screen pager and lets
 * the user toggle selection of the page on screen. performSetupView fills
 * AlbumPreviewPagerAdapter, jumps to the starting page and keeps the select badge in step with
 * page changes through updateSelectState. clickSelect adds the current material to
 * params.selectedList or removes it, subject to cantSelect and maxSelectCount. Selection is
 * tracked by list membership, or by page index in selectedPositions while selectAll is on.
 * canFinish hands back a copy of selectedList as the result.
 */
package com.selvinor.module.editing.material.photo.preview

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.dialog.ActivityKit
import app.pager2.HolderPagerAdapter2
import app.pager2.PagerView
import app.pager2.ViewHolder
import butterknife.OnClick
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.data.DataKits
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.api.material.IMaterial
import com.prilanor.android.module.api.material.OpenAlbumPreviewParams
import com.prilanor.android.module.base.LocalActivityBase
import com.selvinor.module.editing.R

class AlbumPreviewActivity : LocalActivityBase() {

    /**
     * Uses the key "entity", the same key PhotoAlbumService.openAlbumPreview gives the params.
     */
    @ActivityKit.BindKey("entity")
    private var openParams: OpenAlbumPreviewParams? = null

    val pagerAdapter = AlbumPreviewPagerAdapter(this)
    /**
     * Maps page index to a selected flag and is read only while selectAll is true; a missing entry
     * counts as not selected.
     */
    val selectedPositions = mutableMapOf<Int, Boolean>()
    /**
     * True only when every material starts selected and numbered badges are off; selection is then
     * judged by position rather than by list membership.
     */
    var selectAll = false

    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(Color.BLACK)
        setWindowFlags(512, 16)
    }

    override fun canFinish(toFinish: Boolean): Boolean {
        setFinishResult(ArrayList(openParams!!.selectedList))
        return super.canFinish(toFinish)
    }

    override fun performSetupView(view: View, bundle: Bundle?) {
        super.performSetupView(view, bundle)

        val params = openParams
        if (params == null) {
            finishSelf(null)
            return
        }

        // Example: with 5 materials, all 5 preselected and isShowSelectNum false, selectAll is
        // true and positions 0 to 4 are marked selected.
        val isSelectAll = params.allMaterialList.size == params.selectedList.size
        selectAll = isSelectAll && !params.isShowSelectNum
        if (selectAll) {
            params.selectedList.forEachIndexed { index, _ ->
                selectedPositions[index] = true
            }
        }

        findViewById<ViewPager>(R.id.vpPreview).adapter = pagerAdapter

        // Replace the adapter's items with the full material list
        val adapter = pagerAdapter
        val allMaterialList = params.allMaterialList
        // wasEmpty chooses the refill path. An empty adapter only needs notifyDataSetChanged. One
        // that already holds items gets its page listener reset, its selected holders deselected
        // and its items and recycled views cleared, then is bound to the pager again.
        val wasEmpty = adapter.isEmpty()
        if (!wasEmpty) {
            val pager: ViewGroup? = adapter.container
            if (pager != null) {
                if (pager is PagerView) {
                    pager.setOnPageChangeListener(adapter.pageListener)
                } else {
                    (pager as ViewPager).removeOnPageChangeListener(adapter.pageListener)
                    adapter.pageListener = adapter.PageChangeListener()
                    (adapter.container as ViewPager).addOnPageChangeListener(adapter.pageListener)
                }
                // Deselect every holder still marked as selected before the items are dropped
                for (i in 0 until pager.childCount) {
                    // Holders come from each child's VIEW_HOLDER_TAG, and children without one are
                    // skipped.
                    val holder = pager.getChildAt(i).getTag(HolderPagerAdapter2.VIEW_HOLDER_TAG) as AlbumPreviewPagerAdapter.VH?
                    if (holder != null && holder.selected) {
                        adapter.onItemDeselect(holder, holder.item as IMaterial, holder.position, true)
                    }
                }
            }
            adapter.items.clear()
            adapter.recycledViews.clear()
        }
        // Wraps allMaterialList into the adapter's KeyValuePair items, with keys from
        // DataKits.createList for the same count.
        adapter.items.addAll(
            KeyValuePair.wrapper2List(DataKits.createList(allMaterialList.size, ""), allMaterialList)
        )
        if (!wasEmpty) {
            val pager: ViewGroup? = adapter.container
            if (pager != null) {
                // The pending updateRunnable is cancelled before the adapter is set again, so the
                // pager rebuilds its pages from the new items.
                pager.removeCallbacks(adapter.updateRunnable)
                val attachedPager = adapter.container
                if (attachedPager is PagerView) {
                    attachedPager.setAdapter(adapter)
                } else {
                    (attachedPager as ViewPager).adapter = adapter
                }
            }
        } else {
            adapter.notifyDataSetChanged()
        }

        // Starts on selectPosition when it is given, else on the index of selectMaterial; when
        // that is absent, indexOf returns -1, which ViewPager's setCurrentItem clamps to 0.
        findViewById<ViewPager>(R.id.vpPreview).setCurrentItem(
            params.selectPosition ?: params.allMaterialList.indexOf(params.selectMaterial)
        )
        // Added after setCurrentItem, so the first jump does not reach this listener and the badge
        // is refreshed only on later page changes.
        findViewById<ViewPager>(R.id.vpPreview).addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateSelectState(position, openParams!!.allMaterialList[position])
            }
        })
    }

    @DoNotStrip
    override fun getAppContext(): Context? {
        return super.getAppContext()
    }

    @OnClick
    fun clickSelect() {
        // Reads the material at the adapter's currentPosition from its items.
        val entity = (if (pagerAdapter.container == null) null
                else KeyValuePair.getValues(pagerAdapter.items)[pagerAdapter.currentPosition]) as IMaterial
        val currentPosition = pagerAdapter.currentPosition

        // Deselecting drops the material from selectedList and, in select-all mode, also drops its
        // position, so the two stay in step.
        if (isMaterialSelected(entity, currentPosition)) {
            if (selectAll) {
                selectedPositions.remove(currentPosition)
            }
            openParams!!.selectedList -= entity
        } else {
            // The cantSelect rule is checked first, together with whether the limit is already
            // reached; when it matches, its own hints are shown instead of the count toast.
            val cantSelect = openParams!!.cantSelect
            if (cantSelect != null && cantSelect.conditions.invoke(entity, isSelectLimitReached())) {
                cantSelect.showHints.invoke(entity, isSelectLimitReached())
                return
            }

            // With maxSelectCount 9 and 9 selected, 9 >= 9 blocks the add and shows the limit
            // toast.
            if (isSelectLimitReached()) {
                showToast(getString(R.string.clip_resource_count_limit))
                return
            }

            if (selectAll) {
                selectedPositions[currentPosition] = true
            }
            openParams!!.selectedList += entity
        }
        updateSelectState(currentPosition, entity)
    }


    override fun getLayoutResId(): Int = R.layout.activity_album_preview

    /**
     * In select-all mode membership is judged by page index, so equal materials on different pages
     * are told apart; otherwise indexOf on selectedList decides.
     */
    fun isMaterialSelected(entity: IMaterial, position: Int): Boolean {
        return if (selectAll) {
            selectedPositions[position] ?: false
        } else {
            openParams!!.selectedList.indexOf(entity) >= 0
        }
    }

    fun isSelectLimitReached(): Boolean {
        return openParams!!.selectedList.size >= openParams!!.maxSelectCount
    }

    /**
     * Numbering happens only outside select-all mode, since selectAll requires isShowSelectNum to
     * be false.
     */
    fun updateSelectState(position: Int, entity: IMaterial) {
        if (isMaterialSelected(entity, position)) {
            findViewById<ImageView>(R.id.ivSelect).isSelected = true
            if (openParams!!.isShowSelectNum) {
                findViewById<ImageView>(R.id.ivSelect)
                        .setImageResource(R.mipmap.ic_album_preview_choice_num_bg)
                findViewById<TextView>(R.id.tvSelectNum).visibility = View.VISIBLE
                // The badge shows the 1-based place in selectedList, so the third material
                // selected reads 3.
                findViewById<TextView>(R.id.tvSelectNum).text =
                        (openParams!!.selectedList.indexOf(entity) + 1).toString()
            } else {
                findViewById<ImageView>(R.id.ivSelect)
                        .setImageResource(R.mipmap.ic_album_preview_choice)
                findViewById<TextView>(R.id.tvSelectNum).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.ivSelect).isSelected = false
            findViewById<ImageView>(R.id.ivSelect)
                    .setImageResource(R.mipmap.ic_album_preview_no_choice)
            findViewById<TextView>(R.id.tvSelectNum).visibility = View.GONE
        }
    }
}
