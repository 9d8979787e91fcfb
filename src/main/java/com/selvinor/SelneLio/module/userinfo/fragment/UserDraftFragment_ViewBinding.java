/*
 * Wires the draft fragment's two action views: the select-all and delete-selected views each get a
 * listener that holds the target fragment.
 */
package com.selvinor.SelneLio.module.userinfo.fragment;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public final class UserDraftFragment_ViewBinding implements Unbinder {
    @UiThread
    public UserDraftFragment_ViewBinding(com.selvinor.SelneLio.module.userinfo.fragment.UserDraftFragment target, android.view.View source) {
        // findRequiredView fails with the quoted description if the layout lacks the id, so both
        // views must exist in the source.
        Utils.findRequiredView(source, R.id.ctvSelectAll, "method 'selectAll'")
                .setOnClickListener(new SelectAllClickListener(this, target));
        Utils.findRequiredView(source, R.id.ctvDeleteSelected, "method 'deleteSelected'")
                .setOnClickListener(new DeleteClickListener(this, target));
    }
    
    @Override
    public void unbind() {
    }
}
