/*
 * Shows and edits the current user's profile. The "id" argument chooses either the complete-info
 * mode, with a visible complete button and a back-acting right option, or the plain edit mode. The
 * user is bound to a UserInfoController, whose userCallback redraws the avatar, cover and every
 * text field. The birth, gender and region pickers are created lazily, and each selection goes
 * back to the controller as a ModifyInfo with only that field set. When the config flag is true,
 * the five optional rows are hidden and the layout turns white.
 */
package com.prilanor.android.module.account.edit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.edit.BackClickListener
import app.base.annotation.ModuleTags
import app.dialog.ActivityKit
import app.ui.helper.ActivityClassList
import app.ui.helper.picker.SetTitleRunnable
import app.album.matte.UserDisplayHelper
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.R
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.base.LocalPagerBase
import com.prilanor.android.module.config.AccountService
import com.prilanor.android.module.config.ConfigService
import com.prilanor.android.module.widget.ActionTitleBar
import com.selvinor.SelneLio.common.dialog.DatePickerDialog
import com.selvinor.SelneLio.common.dialog.GenderPickerDialog
import com.selvinor.SelneLio.common.dialog.RegionPickerDialog
import com.selvinor.SelneLio.model.ModifyInfo
import com.selvinor.SelneLio.service.CommonService
import app.util.AppUtils
import widget.click.ClickAction

@ModuleTags("USER")
class EditUserInfoHomePager : LocalPagerBase() {

    @AutoWired
    var commonAPI = CommonService

    @AutoWired
    var configAPI = ConfigService

    lateinit var userInfoController: UserInfoController
    /**
     * The pickers take this pager as their argument, so lazy creation delays them until
     * onSetupView first touches them.
     */
    val datePicker by lazy {
        DatePickerDialog(this)
    }
    val regionPicker by lazy {
        RegionPickerDialog(this, false)
    }
    @AutoWired
    var accountAPI: AccountAPI = AccountService
    val genderPicker by lazy {
        GenderPickerDialog(this)
    }


    /**
     * Returns to the last recorded activity class, or to the splash class when that list is empty.
     */
    fun onRegisteredSuccess() {
        statistics.postEvent("registered_success", null as String?)
        val activityClasses = ActivityClassList.SingletonHolder.instance.activityClasses
        ActivityKit.backTo(if (activityClasses.isEmpty()) ActivityKit.getSplashClass() else activityClasses.last)
    }

    override fun bindLayout(): Int = R.layout.frag_edit_user_info_home

    /**
     * Allows the action only when the name field holds at least one character. It reads the view,
     * so it needs the layout to be created first.
     */
    override fun checkStatus(action: ClickAction?): Boolean {
        return requireView().findViewById<TextView>(R.id.tvName).length() > 0
    }

    override fun onSetupView(rootView: View, savedInstanceState: Bundle?) {
        super.onSetupView(rootView, savedInstanceState)

        val user = accountAPI.user
        // A value other than MODE_COMPLETE_INFO or 1 runs neither branch and leaves the layout
        // defaults in place.
        when (getArgument<Int>("id")) {
            MODE_COMPLETE_INFO -> {
                requireView().findViewById<ActionTitleBar>(R.id.titleBar)
                    .setTitle(getString(R.string.account_complete_info))
                requireView().findViewById<ActionTitleBar>(R.id.titleBar).showRightOption()
                requireView().findViewById<ActionTitleBar>(R.id.titleBar)!!.rightOption!!.setOnClickListener(
                    BackClickListener(this)
                )
                requireView().findViewById<View>(R.id.btnComplete)!!.visibility = View.VISIBLE
                // A name that contains the default prefix anywhere is blanked. The callback then
                // sees an empty name and sets the complete button to the disabled level.
                if (user.name.contains(getString(R.string.account_default_name_prefix))) {
                    user.name = ""
                }
            }
            1 -> {
                requireView().findViewById<ActionTitleBar>(R.id.titleBar)
                    .setTitle(getString(R.string.account_personal_info_edit))
                requireView().findViewById<ActionTitleBar>(R.id.titleBar).hideRightOption()
                requireView().findViewById<View>(R.id.btnComplete).visibility = View.GONE
            }
        }
        userInfoController = UserInfoController(this)
        // Assigned before bindUser, so any update triggered by binding already finds the callback.
        userInfoController.userCallback = {
            AppUtils.loadAvatar(
                requireView().findViewById<ImageView>(R.id.ivAvatar), it.avatar
            ).load()
            if (it.backgroundUrl.isNullOrEmpty()) {
                AppUtils.loadImage(
                    requireView().findViewById<ImageView>(R.id.ivBackground),
                    "",
                    R.mipmap.ic_default_user_cover
                )
            } else {
                AppUtils.loadImage(
                    requireView().findViewById<ImageView>(R.id.ivBackground),
                    it.backgroundUrl,
                    R.color.gray_6666
                ).load()
            }
            if (requireView().findViewById<View>(R.id.btnComplete).visibility == View.VISIBLE) {
                requireView().findViewById<Button>(R.id.btnComplete)!!.background.level =
                    if (it.name.isNotEmpty()) requireView().resources.getInteger(R.integer.enable_level) else requireView().resources.getInteger(
                        R.integer.disable_level
                    )
            }
            requireView().findViewById<TextView>(R.id.tvName)!!.text = it.name
            requireView().findViewById<TextView>(R.id.tvUserNo)!!.text = it.userNo.toString()
            requireView().findViewById<TextView>(R.id.tvBirth)!!.text = it.birth
            requireView().findViewById<TextView>(R.id.tvGender)!!.text = UserDisplayHelper.getGenderText(it)
            requireView().findViewById<TextView>(R.id.tvRegion)!!.text = it.region
            requireView().findViewById<TextView>(R.id.tvSign)!!.text = it.sign
        }

        userInfoController.bindUser(user)
        datePicker.post(SetTitleRunnable(datePicker, getString(R.string.account_edit_birth_hint)))
        // Each picker sends a ModifyInfo with only the field it picked and leaves the other fields
        // unset.
        datePicker.onDateSelected = { date ->
            userInfoController.modifyInfo(ModifyInfo(birth = date))
        }
        genderPicker.onGenderSelected = { gender ->
            userInfoController.modifyInfo(
                ModifyInfo(
                    gender = gender
                )
            )
        }
        regionPicker.onRegionSelected = { region ->
            userInfoController.modifyInfo(
                ModifyInfo(
                    region = region
                )
            )
        }

        // With the config flag set, the gender, birth, region, background and sign rows are
        // hidden, so only the avatar and name rows remain editable.
        if (AppUtils.isConfigTrue()) {
            (requireView().findViewById<LinearLayout>(R.id.llView)).setBackgroundColor(
                resources.getColor(
                    R.color.white
                )
            )
            requireView().findViewById<View>(R.id.genderLayout)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.birthLayout)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.regionLayout)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.backgroundLayout)!!.visibility = View.GONE
            requireView().findViewById<View>(R.id.signLayout)!!.visibility = View.GONE
        }

    }

    companion object {
        /**
         * The edit mode uses the literal 1 in onSetupView and has no constant of its own.
         */
        const val MODE_COMPLETE_INFO = 0
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

}
