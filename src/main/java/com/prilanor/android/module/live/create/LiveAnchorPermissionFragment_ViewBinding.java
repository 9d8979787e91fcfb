/*
 * Binds the anchor permission fragment's views from a root view. Each view is found by id in
 * source, cast to its expected class and, for most of them, stored on the fragment. Five of the
 * views get a click listener, and each listener sends its click through a ClickGuard to the
 * matching Action.
 */
package com.prilanor.android.module.live.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.common.widget.AnimationTextView;
import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class LiveAnchorPermissionFragment_ViewBinding implements Unbinder {
    @UiThread
    public LiveAnchorPermissionFragment_ViewBinding(LiveAnchorPermissionFragment target, View source) {
        View view = Utils.findRequiredView(source, R.id.tv_anchor_auth, "field 'tvAnchorAuth' and method 'onClickAuth'");
        // castView throws, using the same description, when the found view is not of the requested
        // class.
        target.tvAnchorAuth = Utils.castView(view, R.id.tv_anchor_auth, "field 'tvAnchorAuth'", TextView.class);
        // The listener receives both this binding and the fragment, but it keeps only the
        // fragment.
        view.setOnClickListener(new LiveAnchorPermissionFragment_ViewBinding$AuthClickListener(this, target));
        View cvPhone = Utils.findRequiredView(source, R.id.cv_phone, "field 'cvPhone' and method 'onClickBindPhone'");
        target.cvPhone = Utils.castView(cvPhone, R.id.cv_phone, "field 'cvPhone'", ConstraintLayout.class);
        cvPhone.setOnClickListener(new LiveAnchorPermissionFragment_ViewBinding$BindPhoneClickListener(this, target));
        target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'", TextView.class);
        // tvPhoneSub is only looked up and type-checked; the view is not kept on the fragment
        Utils.castView(Utils.findRequiredView(source, R.id.tv_phone_sub, "field 'tvPhoneSub'"), R.id.tv_phone_sub, "field 'tvPhoneSub'", TextView.class);
        target.ivPhoneMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_phone_more, "field 'ivPhoneMore'"), R.id.iv_phone_more, "field 'ivPhoneMore'", ImageView.class);
        View cvUpload = Utils.findRequiredView(source, R.id.cv_upload, "field 'cvUpload' and method 'onClickUploadVideo'");
        target.cvUpload = Utils.castView(cvUpload, R.id.cv_upload, "field 'cvUpload'", ConstraintLayout.class);
        cvUpload.setOnClickListener(new LiveAnchorPermissionFragment_ViewBinding$UploadVideoClickListener(this, target));
        target.tvUpload = Utils.castView(Utils.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'"), R.id.tv_upload, "field 'tvUpload'", TextView.class);
        target.ivUploadMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_upload_more, "field 'ivUploadMore'"), R.id.iv_upload_more, "field 'ivUploadMore'", ImageView.class);
        View tvCommit = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClickCommit'");
        // The commit view must be an AnimationTextView; a plain TextView at this id fails the
        // cast.
        target.tvCommit = Utils.castView(tvCommit, R.id.tv_commit, "field 'tvCommit'", AnimationTextView.class);
        tvCommit.setOnClickListener(new LiveAnchorPermissionFragment_ViewBinding$CommitClickListener(this, target));
        // The close icon is not stored on the fragment; only its click is bound.
        View ivClose = Utils.findRequiredView(source, R.id.iv_close, "method 'onClickClose'");
        ivClose.setOnClickListener(new LiveAnchorPermissionFragment_ViewBinding$CloseClickListener(this, target));
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
