/*
 * Shows a facial privacy prompt that only closes through its own buttons, with brief text that
 * carries one tappable link. onSetupView reads the full statement and the link text from app
 * strings, finds where the link text sits inside the statement, and covers just that range with a
 * FacialPrivacySpan.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;

import app.album.matte.FacialPrivacySpan;

public class TemplatePrivacyDialog extends LocalDialogBase {

    @BindView(R.id.tv_brief)
    public TextView tvBrief;

    public TemplatePrivacyDialog(@NonNull ViewComponent component) {
        super(component);
        setClickOutsideHide(false);
        setCancelable(false);
        setWindowAnimator(R.style.ExplodeAnim);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_tpl_privacy;
    }

    @Override
    public void onSetupView(@NonNull View centerView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(centerView, savedInstanceState);

        // Link movement lets clickable spans in the text receive taps.
        tvBrief.setMovementMethod(LinkMovementMethod.getInstance());

        String fullStr = getComponent().getAppString(R.string.user_facial_privacy_statement);
        String link = getComponent().getAppString(R.string.user_facial_policy_detail_link);
        // Example: with the statement "Read the policy here" and the link "policy", the span
        // starts at 9 and ends at 15.
        int startIndexOfLink = fullStr.indexOf(link);

        SpannableString spannedString = new SpannableString(fullStr);
        FacialPrivacySpan linkSpan = new FacialPrivacySpan(getComponent());
        spannedString.setSpan(linkSpan,startIndexOfLink,startIndexOfLink+link.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvBrief.setText(spannedString);
        // A transparent highlight hides the colored background Android draws behind a tapped link.
        tvBrief.setHighlightColor(Color.TRANSPARENT);
        tvBrief.setFocusable(true);
        tvBrief.setFocusableInTouchMode(true);
    }

}
