/*
 * Shows the template tag filter as an activity whose panel slides in from the end edge inside a
 * DrawerLayout opened during setup. Tags come from TopicApi on the component's coroutine scope and
 * go into the adapter as group headers followed by their tags. Any tag found in the list bound
 * under the "list" key is checked again. Closing the drawer finishes the activity, and while the
 * drawer slides, the window background's alpha follows its offset.
 */
package com.selvinor.SelneLio.module.template.ui

import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionSet
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout

import com.prilanor.android.module.base.LocalActivityBase
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.module.template.adapter.TemplateFilterAdapter
import com.noober.background.drawable.DrawableCreator

import app.dialog.ActivityKit.BindKey
import app.coroutine.launchOnComponent
import app.http.banner.ServiceLazy
import app.net.api.TopicApi
import app.ui.effect.ViewUtils2
import app.template.filter.FilterActivityTouchHandler
import app.template.filter.FilterBackClickListener
import app.template.filter.FilterFinishClickListener
import app.template.filter.FilterItemCheckListener2
import app.template.filter.FilterSearchClickListener
import template.filteritem.TemplateFilterItem
import app.util.AppUtils

class TplFilterActivity : LocalActivityBase() {
    @BindKey("list")
    private var filterList : Array<String>? = null


    override fun performPreLoad(savedInstanceState: Bundle?) {
        super.performPreLoad(savedInstanceState)
        setWindowFlags(64, 16, 512)
        // Passing 0 for both animations turns off the system open animation, so only the drawer
        // and window transitions are seen.
        overridePendingTransition(0, 0)
    }

    override fun canFinish(user: Boolean): Boolean {
        // Turns off the system exit animation before deferring to super, which still decides the
        // result.
        overridePendingTransition(0, 0)
        return super.canFinish(user)
    }

    override fun getLayoutResId(): Int {
        return R.layout.act_template_filter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils2.setNavigationBarColorAdaptive(window, Color.WHITE)
    }

    override fun performSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.performSetupView(contentView, savedInstanceState)

        findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.END,true)


        /**
         * 设置模板过渡动画
         */
        setupTransitions()
        findViewById<DrawerLayout>(R.id.drawerLayout).addDrawerListener(object : DrawerLayout.SimpleDrawerListener(){
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                // Whatever closes the drawer, the activity finishes here with a null argument.
                finishSelf(null)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // slideOffset runs from 0 (closed) to 1 (open), so alpha spans 0..255; at 0.5 it
                // is (255 * 0.5).toInt() = 127. mutate() keeps the change off any drawable state
                // shared with other views.
                window.decorView.background.mutate().alpha = (255 * slideOffset).toInt()
            }

        })

        setupTransitions()


        findViewById<TextView>(R.id.btnFinish).background = unPressedDrawable

        findViewById<TextView>(R.id.btnReset).setOnClickListener(FilterFinishClickListener(this))

        findViewById<ImageView>(R.id.btnClose).setOnClickListener(FilterBackClickListener(this))



        findViewById<TextView>(R.id.btnFinish).setOnClickListener(FilterSearchClickListener(this))

        //设置列表
        findViewById<RecyclerViewWrapper>(R.id.rvFilter).adapter = adapter

        //监听item选中回调
        adapter.checkListeners.add(FilterItemCheckListener2(this))

        //加载数据
        launchOnComponent {
            initData()
        }

        //touch区域拦截
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop
        // scaledTouchSlop is the distance in pixels a touch must move before it counts as a drag;
        // the handler gets it along with this activity.
        addCallback(FilterActivityTouchHandler(this, touchSlop))

    }




    /**
     * Both sets target the clFilter panel and the decor view together. Entry slides the panel in
     * while fading over 300 ms, and return slides it out over a shorter 200 ms. onDrawerSlide
     * later changes only the alpha of the background set here.
     */
    private fun setupTransitions(){
        window.decorView.setBackgroundColor(Int.MIN_VALUE)
        window.enterTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.END).apply {
                addTarget(findViewById<ConstraintLayout>(R.id.clFilter))
                mode = Slide.MODE_IN
            })
            addTransition(Fade().apply {
                addTarget(window.decorView)
            })

            duration = 300
            ordering = TransitionSet.ORDERING_TOGETHER
        }

        window.returnTransition = TransitionSet().apply {
            addTransition(Slide(Gravity.END).apply {
                addTarget(findViewById<ConstraintLayout>(R.id.clFilter))
                mode = Slide.MODE_OUT
            })
            addTransition(Fade().apply {
                addTarget(window.decorView)
            })

            duration = 200
            ordering = TransitionSet.ORDERING_TOGETHER
        }

    }

    private var firstLaunch = true

    /**
     * 初始化数据
     */
    private suspend fun initData() {
        //搜索tag
            api.getSearchTags().results.forEach {

                // 添加标签组
                adapter.add(TemplateFilterItem(it.name,true))
                // 添加标签
                it.tags.forEach { tag->

                    val item = TemplateFilterItem(tag,false)
                    // Each group adds its header item (flag true) and then its tag items (flag
                    // false), so a group G with tags x and y yields G, x, y in that order.
                    adapter.add(item)
                    //回填选中的标签
                    if(filterList?.contains(tag) == true){
                        // The item is added before its index is looked up so indexOfItem can find
                        // it. A null filterList makes the comparison false, so no tag is checked.
                        adapter.checkPosition(adapter.indexOfItem(item))
                    }

                }


        }
    }


    private val unPressedDrawable =
        DrawableCreator.Builder().setCornersRadius(AppUtils.dpToPxFloat(4)).setUnPressedTextColor(-0x7F000001)
            .setSolidColor(-0x7F05C7B1).build()
    private val pressedDrawable =
        DrawableCreator.Builder()
            .setCornersRadius(AppUtils.dpToPxFloat(4))
            .setUnPressedTextColor(-0x1)
            .setPressedTextColor(-0x7F000001)
            .setPressedSolidColor(-0x7F05C7B1,-0x5C7B1)
            .build()

    /**
     * Created on first access, which is the adapter assignment in performSetupView.
     */
    private val adapter: TemplateFilterAdapter by lazy {
        TemplateFilterAdapter(this)
    }

    private val api: TopicApi by ServiceLazy(TopicApi::class.java, this)


    var touchDownPoint : PointF? = null




    companion object{
        const val DEFAULT_INDEX = 0
    }
}
