/*
 * Shows the same tag filter as an overlay inside the current activity's content view. show keeps
 * one instance per component, keyed by component.toString() in a static map of weak references.
 * The first call builds a hidden container holding a dim mask and the inflated layout, attaches
 * it, and registers the touch, visibility and ReferenceClearer callbacks. Every call replaces the
 * dismiss callback and the selected tags and fades the mask in. dismiss reports tags to that
 * callback and fades the mask out.
 */
package com.selvinor.SelneLio.module.template.ui

import app.coroutine.launchTask
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.drawerlayout.widget.DrawerLayout

import com.prilanor.android.app.core.ViewComponent
import com.selvinor.SelneLio.databinding.ActTemplateFilterBinding
import com.selvinor.SelneLio.module.template.adapter.TemplateFilterAdapter
import com.noober.background.drawable.DrawableCreator

import app.http.banner.ServiceLazy
import app.net.api.TopicApi
import app.template.filter.FilterDialogHideListener
import app.template.filter.FilterDialogShowListener
import app.template.filter.FilterDialogTouchHandler
import app.template.filter.FilterDialogVisibilityHandler
import template.filteritem.TemplateFilterItem
import app.util.AppUtils

import java.lang.ref.WeakReference
import java.util.HashMap

class TplFilterDialog(val component: ViewComponent){

    /**
     * Reassigned on every show call, so it wraps the latest caller's callback. Reading it before
     * show assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var dismissCallback : ((Array<String>?) -> Unit)
        private set

    lateinit var binding : ActTemplateFilterBinding
        private set

    lateinit var maskView : View
        private set

    lateinit var container : ViewGroup
        private set

    var selectedTags : Array<String>? = null

    val unPressedDrawable =
        DrawableCreator.Builder().setCornersRadius(AppUtils.dpToPxFloat(4)).setUnPressedTextColor(-0x7F000001)
            .setSolidColor(-0x7F05C7B1).build()
    val pressedDrawable =
        DrawableCreator.Builder()
            .setCornersRadius(AppUtils.dpToPxFloat(4))
            .setUnPressedTextColor(-0x1)
            .setPressedTextColor(-0x7F000001)
            // with a tag checked, white 确定 on the app's red #D91A30 (on #FA384F it read at 3.7:1)
            .setPressedSolidColor(-0x7F05C7B1, -0x26E5D0)
            .build()

    val adapter: TemplateFilterAdapter by lazy {
        TemplateFilterAdapter(component)
    }

    var firstLaunch = true

    private val api: TopicApi by ServiceLazy(TopicApi::class.java, component)

    val drawerListener = object : DrawerLayout.SimpleDrawerListener(){
        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
            // Calls dismiss with no list, so closing the drawer reports null to the dismiss
            // callback.
            this@TplFilterDialog.dismiss()
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            super.onDrawerSlide(drawerView, slideOffset)
            // View alpha is a float, so slideOffset 0..1 is used as is: half open gives a mask
            // alpha of 0.5.
            maskView.setAlpha(slideOffset)
        }

    }


    var touchDownPoint : PointF? = null

    fun dismiss(list : Array<String>? = null, callback: Runnable? = null){
        // The callback runs first and synchronously, before the 300 ms fade-out starts.
        dismissCallback.invoke(list)
        maskView.animate().alpha(0f).setDuration(300).setListener(FilterDialogHideListener(this,callback)).start()
    }

    companion object{
        val instances = HashMap<String,WeakReference<TplFilterDialog>>()

        @JvmStatic
        fun show(component : ViewComponent, list : Array<String>?, callback : ((Array<String>?) -> Unit)?){
            val params = hashMapOf<String,Any?>("list" to list)
           // get() returns null both when no entry exists and when the reference was cleared, and
           // either case rebuilds the overlay.
           var instance = instances[component.toString()]?.get()
            if(instance == null){
                instance = TplFilterDialog(component)
                val activity = component.theActivity
                val root = activity.window.decorView as ViewGroup
                instance.container = FrameLayout(activity).apply {
                    visibility = View.GONE
                }
                (instance.component as? ViewComponent)?.addCallback(FilterDialogTouchHandler(instance,activity))
                (instance.component as? ViewComponent)?.addCallback(FilterDialogVisibilityHandler(instance))

                val maskView = View(activity).apply {
                    background = ColorDrawable(Color.parseColor("#80000000"))
                    alpha = 0f
                }

                instance.maskView = maskView

                instance.container.addView(maskView)

                // Inflated into the container after the mask was added, so the filter layout draws
                // above the mask.
                instance.binding = ActTemplateFilterBinding.inflate(instance.component.layoutInflater,instance.container,true)

                //添加到根布局中
                root.findViewById<ViewGroup>(android.R.id.content).addView(instance.container)

                // Held only weakly; ReferenceClearer removes this key when the component invokes
                // onCreateView on it.
                instances[component.toString()] = WeakReference(instance)
               component.addCallback(ReferenceClearer(component.toString()))
            }


            instance?.apply {
                this.dismissCallback = {
                    callback?.invoke(it)
                }
                selectedTags = params["list"] as Array<String>?
               maskView.animate().alpha(1f).setDuration(300).setListener(FilterDialogShowListener(this)).start()
            }

        }


    }

    /** Loads the tags (initData) on the component's scope; FilterDataRunnable runs it. */
    fun loadData() = component.launchTask { initData() }

    /**
     * 初始化数据
     */
    suspend fun initData() {
        //搜索tag
        api.getSearchTags().results.forEach {

            // 添加标签组
            adapter.add(TemplateFilterItem(it.name,true))
            // 添加标签
            it.tags.forEach { tag->

               val item = TemplateFilterItem(tag,false)
                adapter.add(item)
                //回填选中的标签
                if(selectedTags?.contains(tag) == true){
                    // With selectedTags ["x"] and a group holding x and y, only x is checked. A
                    // null selectedTags checks nothing.
                    adapter.checkPosition(adapter.indexOfItem(item))
                }
            }
        }
    }
}
