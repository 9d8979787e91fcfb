package com.prilanor.android.module.account.edit

import android.view.View
import androidx.annotation.UiThread
import butterknife.Unbinder
import com.prilanor.android.module.account.R
import widget.click.f_2

/**
 * Wires each clickable view in source to a listener that holds target. Each quoted string names
 * the pager method its listener runs, so keep it in step with the matching Action class.
 */
public class EditUserInfoHomePager_ViewBinding @UiThread constructor(target: EditUserInfoHomePager,
    source: View) : Unbinder {
  init {
    f_2.d(source, R.id.ivAvatar, "method 'modifyAvatar'").setOnClickListener(object :
        ModifyAvatarClickListener(target) {

    })

    f_2.d(source, R.id.nameLayout, "method 'forwardEditName'").setOnClickListener(object :
        ForwardEditNameClickListener(target) {

    })

    f_2.d(source, R.id.genderLayout, "method 'showGenderPicker'").setOnClickListener(object
        : GenderPickerClickListener(target) {

    })

    f_2.d(source, R.id.birthLayout, "method 'showDatePicker'").setOnClickListener(object :
        DatePickerClickListener(target) {

    })

    f_2.d(source, R.id.regionLayout, "method 'showRegionPicker'").setOnClickListener(object
        : RegionPickerClickListener(target) {

    })

    f_2.d(source, R.id.signLayout, "method 'forwardEditSign'").setOnClickListener(object :
        SignEditClickListener(target) {

    })

    f_2.d(source, R.id.backgroundLayout, "method 'modifyBackground'").setOnClickListener(object : BackgroundModifyClickListener(target) {

    })

    // Only this button gets a second condition, checkStatus, in addition to the light-click check.
    f_2.d(source, R.id.btnComplete, "method 'onComplete'").setOnClickListener(object : CompleteClickListener(target) {

    })

    f_2.d(source, R.id.userNoLayout, "method 'onCopyUserNoClick'").setOnClickListener(object : CopyUserNoClickListener(target) {

    })
  }

  override fun unbind() {
  }
}
