/*
 * Shows a more-actions dialog for a user profile. On setup it reads the "entity" argument into
 * user, hides the report and blacklist rows when that user is the current account, and otherwise
 * labels the blacklist row by the current block relation. onBlacklist starts a coroutine on the
 * component and hands off to addToBlacklist or removeFromBlacklist, which call back into
 * blockService and this dialog's component. The click checks close the dialog when the login check
 * fails and refuse actions while user has no id.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.base.LocalDialogBase
import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.R2
import com.selvinor.SelneLio.model.Muser
import app.http.banner.ServiceLazy
import app.net.api.SocialApi
import app.coroutine.ComponentCoroutines
import shared.base.app.kit.user.UserUtils
import widget.click.ClickAction
import kotlin.Lazy

class PersonalMoreDialog(component: ViewComponent) :
    LocalDialogBase(component) {

    @BindView(R2.id.tvBlackList)
    lateinit var tvBlackList: TextView

    @BindView(R2.id.llBlacklist)
    lateinit var llBlacklist: LinearLayout

    @BindView(R2.id.llReport)
    lateinit var llReport: LinearLayout

    /**
     * Held as a Lazy and kept public, so the blacklist helpers outside this class reach the
     * SocialApi through value.
     */
    val blockService: Lazy<SocialApi> = ServiceLazy(SocialApi::class.java, component)

    override fun bindLayout(): Int {
        return R.layout.dialog_user_more
    }


    /**
     * Runs the base login check and closes the dialog when it returns false, still handing that
     * result back to the caller.
     */
    override fun checkLoggedIn(session: ClickAction?): Boolean {
        return super.checkLoggedIn(null).also {
            if (!it) {
                dismiss()
            }
        }
    }

    /**
     * Passes only when user is set and its id is neither null nor empty, so it is false until
     * onSetupView has read the argument.
     */
    override fun checkStatus(session: ClickAction?): Boolean {
        return !user?.id.isNullOrEmpty()
    }


    var user: Muser? = null

    override fun onSetupView(view: View, saved: Bundle?) {
        super.onSetupView(view, saved)
        user = getArgument("entity")
        // On the user's own profile the report and blacklist rows are hidden, so neither action is
        // offered.
        if (UserUtils.isSelf(user)) {
            llReport.visibility = View.GONE
            llBlacklist.visibility = View.GONE
        } else {
            llReport.visibility = View.VISIBLE
            llBlacklist.visibility = View.VISIBLE

            // Shows the unblock label only when relation exists and isBlock is true; a null user
            // or null relation falls back to the block label through the elvis.
            tvBlackList.text = user?.relation?.run {
                if (isBlock) "解除拉黑" else "拉黑"
            } ?: "拉黑"
        }

    }


    /** Blacklist entry (BlacklistAction): a blocked user is removed from the blacklist, anyone else is added. */
    fun onBlacklist(user: Muser) {
        // Both helpers are suspend functions, so they run in a coroutine on component; the branch
        // reads the relation of the user passed in, not the field.
        ComponentCoroutines.launchOnComponent(component) {
            if (user.relation?.isBlock == true) {
                removeFromBlacklist(this@PersonalMoreDialog, user)
            } else {
                addToBlacklist(this@PersonalMoreDialog, user)
            }
        }
    }
}
