/*
 * A dialog with a bottom fade animation that holds options for a group lesson, including sharing
 * the lesson into a group through GroupLessonRepository. The group and lesson ids come in as
 * navigation params. The API is created lazily with the component and its handler.
 */
package com.prilanor.android.module.group.view.dialog

import com.prilanor.android.app.annotation.WindowAnimator
import com.prilanor.android.app.core.Navigation
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.R
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.http.DpHttp
import app.util.onError
import app.coroutine.CoroutineLauncher
import com.prilanor.android.module.group.api.GroupLessonRepository

@WindowAnimator(
    entryA = WindowAnimator.Anim.BOTTOM_FADE_IN,
    exitA = WindowAnimator.Anim.BOTTOM_FADE_OUT)
class GroupLessonOptionDialog(component: ViewComponent) : LocalDialogBase(component) {
    @Navigation.Params("KEY_GROUP_ID")
    private var mGroupId: String? = null

    @Navigation.Params("KEY_LESSON_ID")
    private var mLessonId: String? = null

    private val groupLessonApi by lazy {
        // The lazy delegate creates the API on first use and reuses it after that.
        DpHttp.createApi(component, component.handler, GroupLessonRepository::class.java)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_group_lesson_option
    }

    /**
     * 将微课分享到班级中（该动作为异步请求）。
     */
    private fun shareLesson() {
        CoroutineLauncher.launch(component) {
            // A null id is sent as an empty string, so the request is still made.
            groupLessonApi.shareGroupLesson(mGroupId.orEmpty(), mLessonId.orEmpty())

            // Closes with true only after the call returns normally. Any error in the coroutine
            // closes with false instead.
            close(true)
        }.onError {
            close(false)
        }
    }
}
