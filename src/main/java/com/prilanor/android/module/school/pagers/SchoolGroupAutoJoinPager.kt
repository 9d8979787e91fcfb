/*
 * Shows the school groups received through navigation parameters and offers them back as this
 * pager's result. During setup, the incoming list is set as the result and loaded into the
 * adapter, and an empty view is attached. The title bar's right option opens the settings pager.
 * When that pager completes, the list it returns replaces both the result and the adapter's
 * contents.
 */
package com.prilanor.android.module.school.pagers

import android.content.Context
import android.os.Bundle
import android.util.Size
import android.view.View
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.adapter.SchoolGroupAutoJoinListAdapter
import com.prilanor.android.module.widget.CommonTitleBar
import com.prilanor.android.module.widget.EmptyView
import com.selvinor.SelneLio.model.school.SchoolGroupInfo
import kotlinx.android.synthetic.main.pager_school_group_auto_join.*

class SchoolGroupAutoJoinPager : LocalPagerBase() {

    @JvmField
    @Navigation.Params("id")
    var schoolId: String?=null//学校id

    @JvmField
    @Navigation.Params("entity")
    var autoJoinGroups:ArrayList<SchoolGroupInfo>?=null
    // Lazily built, so the adapter is first created inside onSetupView when the list is attached.
    private val adapter by lazy {
        SchoolGroupAutoJoinListAdapter(getComponent())
    }
    
    override fun bindLayout(): Int= R.layout.pager_school_group_auto_join
    
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // The incoming list is the result until the settings pager returns one.
        setResult(autoJoinGroups)
        titleBar.setCallback(object :CommonTitleBar.Callback2(){
            override fun onRightOptionClick() {
                // Passes the school id and the incoming list under the same keys this pager reads
                // its own parameters from.
                dispatchPager<ArrayList<SchoolGroupInfo>>(SchoolGroupAutoJoinSettingPager::class.java, mapOf("id" to schoolId,
                        "entity" to autoJoinGroups), null).then(object : ValueCallback<ArrayList<SchoolGroupInfo>> {
                    override fun onComplete(value: ArrayList<SchoolGroupInfo>?) {
                        // A null value becomes the result as is, while the adapter gets an empty
                        // list through orEmpty.
                        setResult(value)
                        adapter.addItemsClear(value.orEmpty())
                    }
                })
            }

        })
        // A null incoming list loads no items, leaving the empty view to show.
        list.setAdapter(adapter.apply { addItemsClear(autoJoinGroups.orEmpty()) })
        list.setEmptyView(EmptyView(list.context, com.prilanor.android.module.widget.EmptyStyle().apply {
            text = "您还没有设置自动加群"
            iconRes = R.mipmap.icon_school_group_empty
        }).apply {
            titleView.setTextColor(getAppColor(R.color.gray_9999))
            titleView.textSize = 14f
        })
    }

    companion object {
        internal const val DEFAULT_INDEX = 0
    }
    @DoNotStrip
    override fun getAppContext(): Context? = super.getAppContext()

}
