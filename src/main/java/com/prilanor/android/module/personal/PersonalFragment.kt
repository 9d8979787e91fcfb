/*
 * PersonalFragment builds the personal page from a lazily inflated FragmentPersonalBinding and an
 * activity-scoped PersonalViewModel. In onSetupView it connects the header, tab layout, title bar
 * and view pager to the model's LiveData, through observers bound to the view lifecycle. A
 * non-empty "id" argument starts a user-info load. refreshTabs chooses the template or work tab
 * set, selects the first tab and hands the user to the model. Visibility changes go through the
 * final onVisibilityChanged to the overridable onPageVisible, which refreshes info for the current
 * user.
 */
package com.prilanor.android.module.personal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import h.d.a.d.binding.ViewBindingLazy
import app.view.loading.LoadingObserver
import app.view.loading.ObserverRelease
import app.personal.ui.PersonalFragmentObserver
import app.personal.widget.listeners.AppBarEventObserver
import app.personal.widget.listeners.AppBarOffsetListener
import app.personal.widget.listeners.AvatarImageObserver
import app.personal.widget.listeners.ConcernStateObserver
import app.personal.widget.listeners.HeaderBackgroundObserver
import app.personal.widget.listeners.LikeCombineTabObserver
import app.personal.widget.listeners.LikeTemplateTabObserver
import app.personal.widget.listeners.LikeWorksTabObserver
import app.personal.widget.listeners.OwnTemplateTabObserver
import app.personal.widget.listeners.OwnWorksTabObserver
import app.personal.widget.listeners.TitleBarClickListener
import app.personal.widget.listeners.TitleBarOffsetListener
import personal.tab.PersonalTabFactory
import app.view.common.AppResources
import com.selvinor.SelneLio.service.CommonService
import h.d.a.v.touch.TouchScaleListener
import app.handler.SystemInfo
import app.track.EventNameResolver
import com.prilanor.android.module.api.CommonAPI
import com.prilanor.android.module.base.LocalFragmentBase
import com.prilanor.android.module.personal.databinding.FragmentPersonalBinding
import com.prilanor.android.module.personal.tab.base.PersonalTab
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel
import com.selvinor.SelneLio.model.Muser
import app.util.AppUtils

open class PersonalFragment : LocalFragmentBase() {

    /**
     * The same delegate is given to setViewProvider in init, so the view it provides and the
     * binding returned below come from one instance.
     */
    private val bindingDelegate = ViewBindingLazy(FragmentPersonalBinding::class.java)
    val binding: FragmentPersonalBinding
        get() {
            return bindingDelegate.value
        }

    /**
     * Scoped to the activity, so other fragments of the same activity share this model instance.
     */
    val viewModel by activityViewModels<PersonalViewModel>()

    init {
        setViewProvider(bindingDelegate)
    }

    /**
     * The base version appends without looking at existing tabs; PersonalDrawer overrides this and
     * checks the tab count first.
     */
    open fun addTemplateTabs(muser: Muser) {
        binding.header.tabLayout.addTabs(
            *if (muser.isDesigner) {
                arrayOf(PersonalTab.OwnTemplate, PersonalTab.LikeTemplate)
            } else {
                arrayOf(PersonalTab.LikeTemplate)
            }
        )
    }

    open fun addWorkTabs(muser: Muser) {
        binding.header.tabLayout.addTabs(
            *if (muser.isDesigner) {
                arrayOf(PersonalTab.OwnTemplate, PersonalTab.OwnWorks, PersonalTab.LikeCombine)
            } else {
                arrayOf(PersonalTab.OwnWorks, PersonalTab.LikeCombine)
            }
        )
    }

    open fun onPageVisible(visible: Boolean, fromParent: Boolean) {
        if (!visible) return
        if (viewModel.isCurrentUser()) {
            viewModel.refreshUserInfo()
        }
    }

    /**
     * Order: tabs are added, then the first one is selected, then the model receives the user.
     * Selecting index 0 picks OwnTemplate for designers.
     */
    fun refreshTabs(muser: Muser) {
        if (AppUtils.isConfigTrue()) {
            addTemplateTabs(muser)
        } else {
            addWorkTabs(muser)
        }
        binding.header.tabLayout.setCurrentTab(0)
        viewModel.updateUserInfo(muser)
    }

    /**
     * Only a login, not a logout, refreshes user info and posts TAB_PAGE_REFRESH through
     * pageEvent.
     */
    override fun onLoginChanged(logged: Boolean, vip: Boolean) {
        super.onLoginChanged(logged, vip)
        if (logged) {
            viewModel.run {
                refreshUserInfo()
                AppUtils.setLiveDataValue(viewModel, pageEvent, PersonalEvent.TAB_PAGE_REFRESH)
            }
        }
    }

    override fun onSetupView(content: View, saved: Bundle?) {
        super.onSetupView(content, saved)
        binding.run {
            val clickHandler = PersonalClickHandler(getComponent())
            val model = viewModel
            header.run {
                val height = context.resources.getDimensionPixelSize(R.dimen.personal_title_bar_height)
                headerBinding.run {
                    root.run {
                        // The header's minimum height grows by the title bar height plus the
                        // status bar height, e.g. 48 px + 24 px adds 72 px.
                        minimumHeight += (height + SystemInfo.getStatusBarHeight(AppResources.getApplication()))
                    }
                    lifecycleOwner = viewLifecycleOwner
                    handler = clickHandler
                    vm = model
                    concernLayout.run {
                        binding.handler = clickHandler
                        // Each LiveData gets its own observer on the matching view; observers end
                        // with viewLifecycleOwner, so none outlive the view.
                        model.followType.observe(
                            viewLifecycleOwner,
                            ConcernStateObserver(this)
                        )
                    }
                    tabLayout.run {
                        model.topicCountText.observe(
                            viewLifecycleOwner,
                            OwnTemplateTabObserver(this)
                        )
                        model.timelineCountText.observe(
                            viewLifecycleOwner,
                            OwnWorksTabObserver(this)
                        )
                        model.totalLikeCountText.observe(
                            viewLifecycleOwner,
                            LikeCombineTabObserver(this)
                        )
                        model.topicLikesText.observe(
                            viewLifecycleOwner,
                            LikeTemplateTabObserver(this)
                        )
                        model.timelineLikesText.observe(
                            viewLifecycleOwner,
                            LikeWorksTabObserver(this)
                        )
                        viewModel = model
                    }
                }
                // dragRoot may be null, in which case drag setup is skipped. The drag limit is
                // half the screen height, e.g. 2000 px gives 1000.
                dragRoot?.run {
                    setHeaderView(headerBinding.ivHeaderBg)
                    setMaxDragHeight((AppResources.getScreenHeight() * 0.5).toInt())
                }
                // Both this listener and the TitleBarOffsetListener added later react to the same
                // header offset changes.
                addOnOffsetChangedListener(
                    AppBarOffsetListener(
                        header,
                        this
                    )
                )
                model.run {
                    backgroundUrl.observe(viewLifecycleOwner, HeaderBackgroundObserver(header))
                    avatarUrl.observe(viewLifecycleOwner, AvatarImageObserver(header))
                    // pageEvent drives the app bar through AppBarEventObserver, including the
                    // TAB_PAGE_REFRESH posted on login.
                    pageEvent.observe(viewLifecycleOwner, AppBarEventObserver(header))
                }
            }
            titleBar.run {
                binding.run {
                    lifecycleOwner = viewLifecycleOwner
                    handler = clickHandler
                    vm = model
                    // One shared TouchScaleListener instance serves both buttons.
                    tvBack.setOnTouchListener(TouchScaleListener.instance)
                    tvMore.setOnTouchListener(TouchScaleListener.instance)
                    //适配状态栏
                    root.run {
                        setPadding(
                            paddingLeft,
                            SystemInfo.getStatusBarHeight(AppResources.getApplication()),
                            paddingRight,
                            paddingBottom
                        )
                    }
                    root.setOnClickListener(TitleBarClickListener.INSTANCE)
                }
                header.addOnOffsetChangedListener(
                    TitleBarOffsetListener(
                        header,
                        this
                    )
                )
            }
            viewPager.run {
                // ViewPager keeps this many pages on each side of the current one, so every tab
                // set built here, at most three tabs, stays in memory.
                offscreenPageLimit = 4
                adapter = PersonalTabFactory(this@PersonalFragment)
                // The adapter is set before the tab layout is linked to the pager.
                header.tabLayout.setViewPager(this)
            }
            // javaClass is the runtime class, so a PersonalDrawer instance is registered under its
            // own class rather than PersonalFragment.
            EventNameResolver.mapped[this@PersonalFragment.javaClass] = "个人中心"
            // Register one loading observer per view model store while the fragment is available
            val dispatcher = viewModel.loadingEvent
            // The key is the identity hash of this fragment's viewModelStore. A LoadingObserver is
            // added to the shared dispatcher only if none is stored under that key, and an
            // ObserverRelease for the dispatcher is registered as a callback under the same key.
            if (isAvailable()) {
                val key = System.identityHashCode(viewModelStore)
                if (dispatcher.observers.get(key) == null) {
                    val observer = LoadingObserver(this@PersonalFragment)
                    dispatcher.observers.put(key, observer)
                    val callbackKey: Int? = key
                    val release = ObserverRelease(dispatcher, this@PersonalFragment)
                    val commonApi: CommonAPI = CommonService
                    if (callbackKey == null) {
                        addCallback(release)
                    } else {
                        addCallback(callbackKey, release)
                    }
                }
            }
            // A missing or empty id skips the initial load.
            getArgument<String>("id")?.takeIf {
                it.isNotEmpty()
            }?.let {
                viewModel.loadUserInfo(it)
                    .observe(viewLifecycleOwner, PersonalFragmentObserver(this@PersonalFragment))
            }
        }
    }

    /**
     * Final, so subclasses react to visibility by overriding onPageVisible, which runs after the
     * base handling.
     */
    final override fun onVisibilityChanged(visible: Boolean, fromParent: Boolean) {
        super.onVisibilityChanged(visible, fromParent)
        onPageVisible(visible, fromParent)
    }
}
