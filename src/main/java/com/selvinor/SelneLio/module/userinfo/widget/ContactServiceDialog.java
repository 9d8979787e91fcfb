/*
 * Shows a centered dialog with customer-service contact text. The constructor sets the layout,
 * window features and gravity, and a width of 313 dp. onSetupView then fills tvContent from the
 * config's feedback_text. The statistics and config fields start at the service singletons, and
 * the follow callback also reads them.
 */
package com.selvinor.SelneLio.module.userinfo.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.ConfigService;
import com.prilanor.android.module.statistics.StatisticsService;
import com.selvinor.SelneLio.R;

import app.ui.effect.ViewUtils2;

public class ContactServiceDialog extends LocalDialogBase {

    @BindView
    public TextView tvContent;

    @AutoWired
    public transient StatisticsAPI statistics = StatisticsService.INSTANCE;

    @AutoWired
    public transient ConfigAPI config = ConfigService.INSTANCE;

    public ContactServiceDialog(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
        setContentView(R.layout.dialog_contact_service);
        requestFeatures(false, true, true, 0.6f, R.style.ExplodeAnim);
        setGravity(Gravity.CENTER);
        // -2 matches LayoutParams.WRAP_CONTENT, so only the width is fixed. dpToPx converts 313 dp
        // to pixels for this device's density.
        setSize(ViewUtils2.dpToPx(getContext(), 313.0f), -2);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle bundle) {
        super.onSetupView(view, bundle);
        // tvContent is assigned by ContactServiceDialog_ViewBinding. If this runs before that
        // binding, the field is still null.
        this.tvContent.setText(this.config.getConfig().feedback_text);
    }
}
