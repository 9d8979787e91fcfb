/*
 * Attaches a back-click listener for the activity to the tvBack view in the given root, at
 * construction time; if that view is missing, the lookup fails and "method 'onBack'" describes it.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class PersonalCollectActivity_ViewBinding implements Unbinder {
    @UiThread
    public PersonalCollectActivity_ViewBinding(PersonalCollectActivity personalCollectActivity, View view) {
        Utils.findRequiredView(view, R.id.tvBack, "method 'onBack'").setOnClickListener(new PersonalCollectActivity_ViewBinding$OnBackClickListener(this, personalCollectActivity));
    }
}
