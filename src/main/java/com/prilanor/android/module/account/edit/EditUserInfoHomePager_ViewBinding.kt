/*
 * Wires nine views of the edit-profile layout to click listeners for one EditUserInfoHomePager.
 * Each view gets an anonymous subclass of its abstract listener, built with the target pager.
 * Every tap therefore goes through that listener's debounce and ClickGuard preconditions before
 * the pager-side action runs. Utils.findRequiredView throws when an id is missing from source. The
 * quoted method string is used only in that error message.
 */
package com.prilanor.android.module.account.edit

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.account.R
import butterknife.internal.Utils

public class EditUserInfoHomePager_ViewBinding @UiThread constructor(target: EditUserInfoHomePager,
    source: View) : Unbinder {
  init {
    Utils.findRequiredView(source, R.id.ivAvatar, "method 'modifyAvatar'").setOnClickListener(object :
        ModifyAvatarClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.nameLayout, "method 'forwardEditName'").setOnClickListener(object :
        ForwardEditNameClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.genderLayout, "method 'showGenderPicker'").setOnClickListener(object
        : GenderPickerClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.birthLayout, "method 'showDatePicker'").setOnClickListener(object :
        DatePickerClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.regionLayout, "method 'showRegionPicker'").setOnClickListener(object
        : RegionPickerClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.signLayout, "method 'forwardEditSign'").setOnClickListener(object :
        SignEditClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.backgroundLayout, "method 'modifyBackground'").setOnClickListener(object : BackgroundModifyClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.btnComplete, "method 'onComplete'").setOnClickListener(object : CompleteClickListener(target) {

    })

    Utils.findRequiredView(source, R.id.userNoLayout, "method 'onCopyUserNoClick'").setOnClickListener(object : CopyUserNoClickListener(target) {

    })
  }

  /**
   * Empty, so the listeners stay attached and keep their pager reference after unbind.
   */
  override fun unbind() {
  }
}
