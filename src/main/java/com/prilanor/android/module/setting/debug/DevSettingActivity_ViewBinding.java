/*
 * Binds the debug screen's views to the activity and wires three buttons. Each view is found by id
 * in source, cast to the expected type and assigned to the activity field of the same role. The
 * buttons then get listeners that wrap a task in a ClickGuard with no conditions and run it at
 * once. Fields are assigned before any listener is attached, so a click always finds them set.
 */
package com.prilanor.android.module.setting.debug;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.setting.R;

import widget.click.ButterKnifeFinder;

public class DevSettingActivity_ViewBinding implements Unbinder {
    
    @UiThread
    public DevSettingActivity_ViewBinding(DevSettingActivity target, View source) {
        View view;
        // Each pair finds a view and then casts it; the string names the field or method being
        // bound.
        view = ButterKnifeFinder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = ButterKnifeFinder.castView(view, R.id.title_bar, "field 'titleBar'", com.prilanor.android.module.widget.ActionTitleBar.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.selnelio_tv_build, "field 'tvBuild'");
        target.tvBuild = ButterKnifeFinder.castView(view, R.id.selnelio_tv_build, "field 'tvBuild'", android.widget.TextView.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.rg_env, "field 'rgSwitcher'");
        target.rgSwitcher = ButterKnifeFinder.castView(view, R.id.rg_env, "field 'rgSwitcher'", android.widget.RadioGroup.class);
        // The token and SA id views are cast as plain TextView, so the activity only sets their
        // text.
        view = ButterKnifeFinder.findRequiredView(source, R.id.selnelio_et_token, "field 'etToken'");
        target.etToken = ButterKnifeFinder.castView(view, R.id.selnelio_et_token, "field 'etToken'", android.widget.TextView.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.selnelio_et_sa_id, "field 'etSAId'");
        target.etSAId = ButterKnifeFinder.castView(view, R.id.selnelio_et_sa_id, "field 'etSAId'", android.widget.TextView.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.selnelio_et_host, "field 'etHost'");
        target.etHost = ButterKnifeFinder.castView(view, R.id.selnelio_et_host, "field 'etHost'", android.widget.EditText.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.rl_custom_host, "field 'hostContainer'");
        target.hostContainer = ButterKnifeFinder.castView(view, R.id.rl_custom_host, "field 'hostContainer'", android.view.ViewGroup.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.switch_ad_logo, "field 'switchAdLogo'");
        target.switchAdLogo = ButterKnifeFinder.castView(view, R.id.switch_ad_logo, "field 'switchAdLogo'", android.widget.Switch.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.switch_analysis, "field 'switchAnalysis'");
        target.switchAnalysis = ButterKnifeFinder.castView(view, R.id.switch_analysis, "field 'switchAnalysis'", android.widget.Switch.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.rvABTestSwitch, "field 'rvABTestSwitch'");
        com.prilanor.android.view.recycler.RecyclerViewWrapper rvABTestSwitch = ButterKnifeFinder.castView(view, R.id.rvABTestSwitch, "field 'rvABTestSwitch'", com.prilanor.android.view.recycler.RecyclerViewWrapper.class);
        view = ButterKnifeFinder.findRequiredView(source, R.id.tvABTest, "field 'tvABTest'");
        android.widget.TextView tvABTest = ButterKnifeFinder.castView(view, R.id.tvABTest, "field 'tvABTest'", android.widget.TextView.class);
        // Each listener holds the activity and, on click, builds its task under the method name
        // from the string, such as "onCrashTestClicked".
        view = ButterKnifeFinder.findRequiredView(source, R.id.btnCrashTest, "method 'onCrashTestClicked'");
        view.setOnClickListener(new DevSettingCrashTestClickListener(this, target));
        view = ButterKnifeFinder.findRequiredView(source, R.id.btnH5Test, "method 'onH5TestClicked'");
        view.setOnClickListener(new DevSettingH5TestClickListener(this, target));
        // The forward button reuses the host box: its text is sent as a URI, not as a host.
        view = ButterKnifeFinder.findRequiredView(source, R.id.selnelio_btn_forward, "method 'forwardUri'");
        view.setOnClickListener(new DevSettingForwardUriClickListener(this, target));
    }
}
