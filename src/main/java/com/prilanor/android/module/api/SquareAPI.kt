package com.prilanor.android.module.api

import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import app.dialog.BaseFragment

/**
 * The four collection jumps are deprecated in favour of the activities named in their annotations.
 * switchSquareTab accepts position 0 or 1, and getSquareFragmentInstance may return null, so
 * callers must check it.
 */
@Api
interface SquareAPI : API {
    /**
     * 跳转 道具合集页
     */
    @Deprecated("新合集页PropsCollectionActivity")
    fun forWardCollectProp(component: ViewComponent, propId: String)

    /**
     * 跳转 话题合集页
     */
    @Deprecated("新合集页SubjectCollectionActivity")
    fun forWardCollectSubject(component: ViewComponent, subjectId: String)

    /**
     * 跳转 作品合集页
     */
    @Deprecated("新合集页TopicCollectionActivity")
    fun forWardCollectTpl(component: ViewComponent, topicId: String)

    /**
     * 跳转 时光机合集页
     */
    @Deprecated("新合集页IntimeCollectionActivity")
    fun forwardCollectInTime(viewComponent: ViewComponent, intimeOriginId: String)

    /**
     * 切换 Tab
     *
     * @param position 0:第一个 tab,    1：第二个 tab
     * @param originId 话题或合集的Id
     * @param originType 合集类型
     */
    fun switchSquareTab(
        component: ViewComponent,
        position: Int,
        originId: String?,
        originType: String?,
        isFromPublish: Boolean
    )

    /**
     * 下拉刷新 话题首页关注页面
     */
    fun pullRefreshSquareFragment(component: ViewComponent)

    /**
     * 获取 话题首页 示例
     */
    fun getSquareFragmentInstance(): BaseFragment?
}
