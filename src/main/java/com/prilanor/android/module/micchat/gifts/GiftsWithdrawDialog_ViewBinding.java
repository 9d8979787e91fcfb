/*
 * Binds the withdraw dialog's views from a source view. Each ID is found with findRequiredView,
 * which throws when the view is absent, and is then cast to its expected type. Five results are
 * stored on the dialog as fields. The auth view, phone row and commit button also get an
 * AuthClickListener, a BindPhoneClickListener and a CommitClickListener, all for the same target.
 */
package com.prilanor.android.module.micchat.gifts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.prilanor.android.common.widget.AnimationTextView;
import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

public final class GiftsWithdrawDialog_ViewBinding implements Unbinder {
  @UiThread
  public GiftsWithdrawDialog_ViewBinding(final GiftsWithdrawDialog target, View source) {
    // One local is reused for each view that is both a field and a click target, so the same found
    // instance is cast into the field and also receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_anchor_auth, "field 'tvAnchorAuth' and method 'onClickAuth'");
    target.tvAnchorAuth = Utils.castView(view, R.id.tv_anchor_auth, "field 'tvAnchorAuth'", TextView.class);
    view.setOnClickListener(new AuthClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.cv_phone, "field 'cvPhone' and method 'onClickBindPhone'");
    target.cvPhone = Utils.castView(view, R.id.cv_phone, "field 'cvPhone'", ConstraintLayout.class);
    view.setOnClickListener(new BindPhoneClickListener(this, target));
    target.tvPhone = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Looked up and type-checked only; not stored on the dialog.
    TextView tvPhoneSub = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone_sub, "field 'tvPhoneSub'"), R.id.tv_phone_sub, "field 'tvPhoneSub'", TextView.class);
    target.ivPhoneMore = Utils.castView(Utils.findRequiredView(source, R.id.iv_phone_more, "field 'ivPhoneMore'"), R.id.iv_phone_more, "field 'ivPhoneMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClickCommit'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", AnimationTextView.class);
    view.setOnClickListener(new CommitClickListener(this, target));
    // These two layouts are still required: findRequiredView fails the binding if either ID is
    // missing from the layout, even though only locals keep them.
    LinearLayout llNormal = Utils.castView(Utils.findRequiredView(source, R.id.ll_normal, "field 'llNormal'"), R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    LinearLayout llPending = Utils.castView(Utils.findRequiredView(source, R.id.ll_pending, "field 'llPending'"), R.id.ll_pending, "field 'llPending'", LinearLayout.class);
  }
}
