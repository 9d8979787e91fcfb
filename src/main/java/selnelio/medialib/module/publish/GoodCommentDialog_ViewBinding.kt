/*
 * Wires the three buttons of GoodCommentDialog's layout to debounced click handlers. The like
 * button reports a like and opens an app store page, the not-like button reports a dislike, and
 * the close icon only dismisses. Each handler wraps its work in a MethodExecutor inside a
 * ClickAction and brackets it with the dialog's onPreClick and onPostClick hooks. The binding
 * keeps no references, so unbind has nothing to release.
 */
package selnelio.medialib.module.publish

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.UiThread
import app.handler.AppIntents
import app.publish.ui.GoodCommentHelper
import app.track.GoodCommentsTracker
import butterknife.Unbinder
import com.prilanor.android.system.Platform
import com.selvinor.SelneLio.track.GoodCommentsType
import selnelio.medialib.R
import widget.click.DebouncedClickListener
import widget.click.ViewBinder2

class GoodCommentDialog_ViewBinding @UiThread constructor(dialog: GoodCommentDialog, view: View) : Unbinder {
  init {
    ViewBinder2.findRequiredView(view, R.id.btn_favourable, "method 'goAppStore'").setOnClickListener(object : DebouncedClickListener() {
      override fun onSingleClick(view: View) {
        val conditions = arrayOf<widget.click.ActionCondition>()
        val action = object : widget.click.MethodExecutor("goAppStore") {
          override fun invoke2(): Any? {
            GoodCommentsTracker.reportGoodComments(GoodCommentsType.TYPE_LIKE)
            // On special devices the generic market helper is used. Otherwise, only when the
            // Platform.YYB app is installed, an explicit ACTION_VIEW market intent is aimed at
            // that app's link activity. When neither applies, no store opens, but the dialog is
            // still dismissed below.
            if (GoodCommentHelper.isSpecialDevice()) {
              AppIntents.openAppMarket(dialog.context, dialog.context.packageName, "")
            } else if (AppIntents.isInstalled(dialog.context, Platform.YYB)) {
                try {
                  val uri = Uri.parse("market://details?id=${dialog.context.packageName}")
                  val intent = Intent(Intent.ACTION_VIEW, uri)
                  intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity")
                  dialog.context.startActivity(intent)
                } catch (e: Exception) {
                  AppIntents.openAppMarket(dialog.context, dialog.context.packageName, "")
                }
            }
            dialog.dismiss()
            return null
          }
        }
        val names = arrayOf<String>()
        val clickAction: widget.click.ClickAction = widget.click.ClickAction(dialog, view, "", names, conditions, action, false)
        dialog.onPreClick(clickAction)
        // onPostClick runs only when execute returns true; the pre-click hook always runs first.
        if (clickAction.execute(true)) {
          dialog.onPostClick(clickAction)
        }
      }
    })
    ViewBinder2.findRequiredView(view, R.id.tv_no_like, "method 'disMissDialog'").setOnClickListener(object : DebouncedClickListener() {
      override fun onSingleClick(view: View) {
        val conditions = arrayOf<widget.click.ActionCondition>()
        val action = object : widget.click.MethodExecutor("disMissDialog") {
          override fun invoke2(): Any? {
            GoodCommentsTracker.reportGoodComments(GoodCommentsType.TYPE_UNLIKE)
            dialog.dismiss()
            return null
          }
        }
        val names = arrayOf<String>()
        val clickAction: widget.click.ClickAction = widget.click.ClickAction(dialog, view, "", names, conditions, action, false)
        dialog.onPreClick(clickAction)
        if (clickAction.execute(true)) {
          dialog.onPostClick(clickAction)
        }
      }
    })
    ViewBinder2.findRequiredView(view, R.id.iv_close_dialog, "method 'closeDialog'").setOnClickListener(object : DebouncedClickListener() {
      override fun onSingleClick(view: View) {
        val conditions = arrayOf<widget.click.ActionCondition>()
        // Unlike the other two handlers, closing reports no tracking event.
        val action = object : widget.click.MethodExecutor("closeDialog") {
          override fun invoke2(): Any? {
            dialog.dismiss()
            return null
          }
        }
        val names = arrayOf<String>()
        val clickAction: widget.click.ClickAction = widget.click.ClickAction(dialog, view, "", names, conditions, action, false)
        dialog.onPreClick(clickAction)
        if (clickAction.execute(true)) {
          dialog.onPostClick(clickAction)
        }
      }
    })
  }

  @UiThread
  override fun unbind() {
  }
}
