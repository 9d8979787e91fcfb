/*
 * Shows a privacy prompt that can only be closed through its own buttons, because the constructor
 * turns off outside taps and cancel. The binding class fills tvBrief and wires the agree and
 * decline buttons, and onSetupView puts the agreement text into tvBrief.
 */
package com.selvinor.SelneLio.module.mainframe.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalDialogBase;
import com.selvinor.SelneLio.R;

import app.album.matte.AgreementSpan;

public class PrivacyDialog extends LocalDialogBase {

    @BindView(R.id.tv_brief)
    public TextView tvBrief;

    public PrivacyDialog(@NonNull ViewComponent component) {
        super(component);
        setClickOutsideHide(false);
        setCancelable(false);
        setWindowAnimator(R.style.ExplodeAnim);
    }

    @Override
    public int bindLayout() {
        return R.layout.dialog_privacy;
    }

    @Override
    public void onSetupView(@NonNull View centerView, @Nullable Bundle savedInstanceState) {
        super.onSetupView(centerView, savedInstanceState);
        // Runs after super.onSetupView so the base setup comes first. The brief text and both term
        // strings come from resources, and the final flag is passed as true.
        AgreementSpan.applyAgreementText(tvBrief, R.string.privacy_dialog_brief, R.string.privacy_dialog_first_term, R.string.privacy_dialog_second_term, true);
    }

}
