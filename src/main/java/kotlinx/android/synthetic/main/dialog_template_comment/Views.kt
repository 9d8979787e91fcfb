/*
 * Exposes the comment dialog's views by id as extension properties on Activity and Fragment, each
 * getter a fresh findViewById cast to the declared type. No View receiver is declared here, so
 * code holding only an inflated root view cannot reach these names.
 */
package kotlinx.android.synthetic.main.dialog_template_comment

import com.selvinor.SelneLio.R

// Views of res/layout/dialog_template_comment.xml by id, as the Kotlin Android Extensions plugin gave them (GUIDE 8).

val android.app.Activity.btnClose: android.view.View get() = findViewById(R.id.btnClose)
val androidx.fragment.app.Fragment.btnClose: android.view.View get() = requireView().findViewById(R.id.btnClose)
val android.app.Activity.btnSend: android.view.View get() = findViewById(R.id.btnSend)
val androidx.fragment.app.Fragment.btnSend: android.view.View get() = requireView().findViewById(R.id.btnSend)
/**
 * rvComment is cast to the DpDragRefreshRecyclerView from the widget.refresh package, so callers
 * get that type's API rather than a plain RecyclerView.
 */
val android.app.Activity.rvComment: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = findViewById(R.id.rvComment)
val androidx.fragment.app.Fragment.rvComment: com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView get() = requireView().findViewById(R.id.rvComment)
/**
 * tvComment and tvCommentNum are separate ids, each found on its own read.
 */
val android.app.Activity.tvComment: android.widget.TextView get() = findViewById(R.id.tvComment)
val androidx.fragment.app.Fragment.tvComment: android.widget.TextView get() = requireView().findViewById(R.id.tvComment)
val android.app.Activity.tvCommentNum: android.widget.TextView get() = findViewById(R.id.tvCommentNum)
val androidx.fragment.app.Fragment.tvCommentNum: android.widget.TextView get() = requireView().findViewById(R.id.tvCommentNum)
