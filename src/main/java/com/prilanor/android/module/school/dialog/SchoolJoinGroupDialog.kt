/*
 * Centered dialog that cannot be cancelled and shows the user's member number after a school group
 * join request. show() is overridden to request the join result in a coroutine first. It calls the
 * real show only when the response has existsAutoJoinGroup set. onShow then renders the number in
 * red through HTML, so joinGroup is always assigned before it is read.
 */
package com.prilanor.android.module.school.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.controller.ChatManager
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.base.LocalDialogBase
import com.prilanor.android.module.http.DpHttp
import com.prilanor.android.module.school.R
import com.prilanor.android.module.school.R2
import com.selvinor.SelneLio.model.school.SchoolJoinGroup
import app.coroutine.onFailure
import app.coroutine.launch
import app.net.api.SchoolApi

class SchoolJoinGroupDialog(private val schoolId:String,component: ViewComponent) : LocalDialogBase(component) {

    @BindView(R2.id.tvContent)
    lateinit var tvContent: TextView

    private val schoolApi: SchoolApi by lazy(LazyThreadSafetyMode.NONE){
        DpHttp.createHttp(component,SchoolApi::class.java)
    }

    override fun bindLayout(): Int {
        return R.layout.dialog_school_join_group
    }

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        setGravity(Gravity.CENTER)
        // Neither the back key nor a tap outside closes the dialog.
        setCancelable(false)
        setClickOutsideHide(false)
    }

    /**
     * Assigned in show() before the base show runs, and reading it earlier throws.
     */
    lateinit var joinGroup : SchoolJoinGroup

    override fun onShow() {
        super.onShow()
        // Legacy HTML mode applies the font tag, so only the number is red, for example "第 12 位成员"
        // with 12 in red.
        tvContent.text = HtmlCompat.fromHtml(StringBuilder("第 <font color=\"#ff0000\">")
            .append(joinGroup.number).append("</font> 位成员").toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun show() {
        val task = component.launch {
            joinGroup = schoolApi.requestSchoolJoinGroup(schoolId)
            if (joinGroup.existsAutoJoinGroup) {
                super@SchoolJoinGroupDialog.show()
            }
        }
        // Client errors with code 4221 are dropped silently, and other client errors show their
        // prettyMsg. Errors that are not ClientError are ignored, and the dialog stays hidden.
        task.onFailure {
            if (it is ClientError) {

                when (it.code) {
                    4221 -> {
                    }
                    else -> {
                        showToast(it.prettyMsg)
                    }
                }

            }
        }
    }

    val chatManager: ChatManager by lazy(LazyThreadSafetyMode.NONE){
        ChatManager(component)
    }

}
