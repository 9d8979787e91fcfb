/*
 * Binds the dialog's layout. It looks up the close icon, rule card and content container and gives
 * each a click listener that routes into the dialog. It also stores the rule-detail text view on
 * the dialog's tvRuleDetail field. The close icon and the content container both lead to a
 * dismiss, while the rule card uses its own action.
 */
package com.prilanor.android.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.prilanor.android.module.micchat.R;

import butterknife.internal.Utils;

import java.util.Objects;

public final class MicGiftsRuleDialog_ViewBinding implements Unbinder {
    /**
     * ButterKnife工具生成代码, 此类使用者请忽略此类, 该类将View和对应布局生成一一映射对应关系
     */
    @UiThread
    public MicGiftsRuleDialog_ViewBinding(final MicGiftsRuleDialog mGiftsRuleDialog, View
            view) {
        // findRequiredView throws, naming this field and method, if the id is absent from the
        // layout; castView then checks that the view is an ImageView.
        View ivClose = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'clickClose'");
        Utils.castView(ivClose, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // Throws a NullPointerException on a null dialog before any listener captures it.
        Objects.requireNonNull(mGiftsRuleDialog);
        ivClose.setOnClickListener(new GiftsRuleCloseClickListener(this, mGiftsRuleDialog));
        View cvRule = Utils.findRequiredView(view, R.id.cv_rule, "field 'cvRule' and method 'clickRuleText'");
        Utils.castView(cvRule, R.id.cv_rule, "field 'cvRule'", CardView.class);
        cvRule.setOnClickListener(new RuleClickListener(this, mGiftsRuleDialog));
        View llContent = Utils.findRequiredView(view, R.id.ll_content, "field 'llContent' and method 'clickClose'");
        Utils.castView(llContent, R.id.ll_content, "field " +
                "'llContent'", LinearLayout.class);
        llContent.setOnClickListener(new ContentClickListener(this, mGiftsRuleDialog));
        mGiftsRuleDialog.tvRuleDetail = Utils.castView(Utils.findRequiredView(view,
                R.id.tv_rule_detail, "field 'tvRuleDetail'"), R.id.tv_rule_detail, "field " +
                "'tvRuleDetail'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
