/*
 * Wires the comment, intro and back views of a VideoDetailListFragment to click handlers when the
 * binding is constructed on the UI thread. Each handler follows the same path. It builds a
 * ClickGuard around a named ClickAction and an array of ClickCondition checks, calls the
 * fragment's onPreClick, then calls execute(true), and calls onPostClick only on a true result.
 * The back button passes no conditions, the intro view passes a light-click check, and the comment
 * view passes a light-click check followed by a login check. The actions and checks are inner
 * classes, so they reach the fragment through the enclosing listener's binder.
 */
package com.selvinor.SelneLio.module.discover.fragment

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.MSquareVideo
import com.selvinor.SelneLio.module.discover.widget.VideoCommentSendDialog
import widget.click.ClickGuard
import widget.click.ClickCondition
import widget.click.ClickListenerBase
import binding.runtime.ClickAction
import butterknife.internal.Utils

class VideoDetailListFragment_ViewBinding @UiThread constructor(binder: VideoDetailListFragment, source: View) : Unbinder {
    init {
		// Each lookup uses findRequiredView, so a layout missing any of these ids fails while
		// binding rather than on the first tap. The quoted method name is only used in that
		// failure message.
		val commentView: View = Utils.findRequiredView(source, R.id.tvBottomComment, "method 'showSendComment'")
        commentView.setOnClickListener(VideoDetailListFragment_ViewBinding.SendCommentClick(this, binder))
        val introView: View = Utils.findRequiredView(source, R.id.tvGoIntro, "method 'switchSquareIntro'")
        introView.setOnClickListener(VideoDetailListFragment_ViewBinding.SquareIntroClick(this, binder))
        val backView: View = Utils.findRequiredView(source, R.id.ivBack, "method 'close'")
        backView.setOnClickListener(VideoDetailListFragment_ViewBinding.CloseClick(this, binder))
    }

    class CloseClick(binding: VideoDetailListFragment_ViewBinding, val binder: VideoDetailListFragment) : ClickListenerBase() {
		public override fun doClick(view: View) {
            // A zero-length array, so the close guard is built with no conditions at all.
            val conditions = arrayOfNulls<ClickCondition>(0)
            val clickGuard : ClickGuard = ClickGuard(binder, view, "", arrayOf<String>(), conditions, CloseAction("close"), false)
            binder.onPreClick(clickGuard)
            // `onPreClick` always runs, but `onPostClick` runs only when `execute(true)` returns true.
            if (clickGuard.execute(true)) {
                binder.onPostClick(clickGuard)
            }
        }

        inner class CloseAction(operate: String) : ClickAction(operate) {
            public override fun execute(): Any? {
                // Closing is left wholly to the fragment's finish, and the action returns null as
                // its result.
                binder.finish()
                return null
            }
        }
    }

    class SendCommentClick(binding: VideoDetailListFragment_ViewBinding, val binder: VideoDetailListFragment) : ClickListenerBase() {
        public override fun doClick(view: View) {
            val conditions = arrayOfNulls<ClickCondition>(2)
            val clickGuard : ClickGuard = ClickGuard(binder, view, "", arrayOf<String>(), conditions, SendCommentAction("showSendComment"), false)
            // The guard keeps the array, so the conditions are filled in after it is built
            conditions[0] = SendCommentLightCheck("checkLightClick", clickGuard)
            // The slot order puts the light-click check at index 0 and the login check at index 1.
            conditions[1] = SendCommentLoginCheck("checkLoggedIn", clickGuard)
            binder.onPreClick(clickGuard)
            if (clickGuard.execute(true)) {
                binder.onPostClick(clickGuard)
            }
        }

        inner class SendCommentAction(operate: String) : ClickAction(operate) {
            public override fun execute(): Any? {
                // The adapter must be set, since the non-null assertion throws otherwise. Its
                // current item must be an MSquareVideo or null, and a null item makes the action
                // do nothing.
                val mSquareVideo: MSquareVideo? = binder.verticalAdapter!!.getCurrentItem() as MSquareVideo?
                if (mSquareVideo != null) {
                    val videoCommentSendDialog: VideoCommentSendDialog
                    // The branches are tested in order, so a deleted video that is also an
                    // unanswered single-question video gets only the deleted toast. The comment
                    // dialog opens only when neither case applies.
                    if (mSquareVideo.isDeleted) {
                        binder.showToast("作品已删除")
                    } else if (mSquareVideo.isQuestionVideo() && mSquareVideo.question.isSingleQuestion() && !mSquareVideo.question.hasAnswer) {
                        binder.getComponent().showToast("暂时不可评论，答完题再来吧～")
                    } else {
                        // Any earlier send dialog is dismissed before the id check. An item with a
                        // null or empty id therefore closes the old dialog without opening a new
                        // one, and commentSendDialog still holds the dismissed dialog.
                        binder.commentSendDialog?.dismiss()
                        val id = mSquareVideo.id
                        if (id != null && !id.isEmpty()) {
                            videoCommentSendDialog = VideoCommentSendDialog(binder, mSquareVideo, null)
                            binder.commentDialog.bindArgs(binder, mSquareVideo)
                            videoCommentSendDialog.show()
                            // Keeping the new dialog on the fragment lets the next tap dismiss it
                            // before a fresh one opens.
                            binder.commentSendDialog = videoCommentSendDialog
                        }
                    }
                }
                return null
            }
        }

        inner class SendCommentLightCheck(operate: String, val guard: ClickGuard) : ClickCondition(operate) {
            public override fun require(): Boolean {
                return binder.checkLightClick(guard)
            }
        }


        inner class SendCommentLoginCheck(operate: String, val guard: ClickGuard) : ClickCondition(operate) {
            public override fun require(): Boolean {
                return binder.checkLoggedIn(guard)
            }
        }
    }

    class SquareIntroClick(binding: VideoDetailListFragment_ViewBinding, val binder: VideoDetailListFragment) : ClickListenerBase() {
        public override fun doClick(view: View) {
            val conditions = arrayOfNulls<ClickCondition>(1)
            val clickGuard : ClickGuard = ClickGuard(binder, view, "", arrayOf<String>(), conditions, SquareIntroAction("switchSquareIntro"), false)
            // Only the light-click check guards the intro view, and there is no login condition
            // here.
            conditions[0] = SquareIntroLightCheck("checkLightClick", clickGuard)
            binder.onPreClick(clickGuard)
            if (clickGuard.execute(true)) {
                binder.onPostClick(clickGuard)
            }
        }

        inner class SquareIntroAction(operate: String) : ClickAction(operate) {
            public override fun execute(): Any? {
                // The square page to switch to lived in the discover tab, which the app no longer has.
                return null
            }
        }

        inner class SquareIntroLightCheck(operate: String, val guard: ClickGuard) : ClickCondition(operate) {
            public override fun require(): Boolean {
                return binder.checkLightClick(guard)
            }
        }

    }

    /** The click listeners die with the fragment's views, so there is nothing to release. */
    override fun unbind() {
    }
}
