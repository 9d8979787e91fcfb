/*
 * Debug settings screen that shows build and device IDs, lets the user pick a server environment
 * or a custom host, and on Done applies the choice and kills the process. onSetupView fills the
 * views and records the initial mode, host and token. onCheckedChanged keeps envMode in step with
 * the radio group and shows the host box only in custom mode. The Done callback compares the
 * current values with the recorded ones and either just finishes or applies the change and
 * restarts. Both switches write to DraftStore as soon as they are toggled, separate from Done.
 */
package com.prilanor.android.module.setting.debug;

import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.httpcommon.DebugConfig;
import com.prilanor.android.module.api.ABTestAPI;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.ConfigAPI;
import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.R2;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.module.widget.CommonTitleBar;

import java.util.Map;

import lib.base.kit.third.common.ThirdConfig;
import app.draft.DraftStore;
import app.handler.AppConfig;
import android.util.Patterns;
import app.handler.SystemInfo;
import base.sdk.core.third.common.push.CallbackRegistry;

public class DevSettingActivity extends LocalActivityBase implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Mode numbers follow onCheckedChanged: 0 test, 1 pre, 2 release, 3 custom.
	 */
	public static final int ENV_TEST = 0;

	@AutoWired
	public transient ConfigAPI configApi;

	@AutoWired
	public transient StatisticsAPI statisticsApi;

	@AutoWired
	public transient AccountAPI accountApi;

	@AutoWired
	public transient CommonAPI commonApi;

	@AutoWired
	public transient ABTestAPI abTestApi;

	@BindView(R2.id.selnelio_tv_build)
	public TextView tvBuild;

	@BindView(R2.id.title_bar)
	public ActionTitleBar titleBar;

	@BindView(R2.id.selnelio_et_host)
	public EditText etHost;

	@BindView(R2.id.selnelio_et_token)
	public TextView etToken;

	@BindView(R2.id.selnelio_et_sa_id)
	public TextView etSAId;

	@BindView(R2.id.rg_env)
	public RadioGroup rgSwitcher;

	@BindView(R2.id.rl_custom_host)
	public ViewGroup hostContainer;

	@BindView(R2.id.switch_ad_logo)
	public Switch switchAdLogo;

	@BindView(R2.id.switch_analysis)
	public Switch switchAnalysis;

	public DebugConfig debugConfig;

	/**
	 * initialEnvMode starts at -1, which matches no mode until onSetupView copies in the saved
	 * one. The initial strings start empty so equals never sees null.
	 */
	public int envMode, initialEnvMode = -1;
	public String customHost, initialToken = "", initialHost = "";

	@Override
	public int bindLayout() {
		return R.layout.act_debug_console;
	}

	@Override
	public void onPreLoad(Bundle savedInstance) {
		super.onPreLoad(savedInstance);
	}

	@Override
	public void onSetupView(Bundle savedInstance) {
		super.onSetupView(savedInstance);

		tvBuild.setText(String.format("V %s", AppConfig.getVersionName(this, getPackageName()))
				+ String.format("(build %s)", configApi.getBuildTime(getAppContext()))
		);

		titleBar.setRightOption(null, "完成");
		titleBar.setCallback(new CommonTitleBar.Callback2() {
			@Override
			public void onRightOptionClick() {
				// The host is checked only while the host box is shown, which onCheckedChanged
				// allows only in mode 3.
				if (etHost.isShown()) {
					customHost = etHost.getText().toString().trim();
					boolean isValid = !TextUtils.isEmpty(customHost) && Patterns.WEB_URL.matcher(customHost).matches();
					if (isValid) {
						if (!customHost.endsWith("/")) {
							customHost += "/";
						}
						configApi.setHost(customHost);
					} else {
						CommonAlertDialog.create(DevSettingActivity.this, "无效地址", "确定").show();
					}
					// An invalid host returns here, so the screen stays open and nothing is saved.
					if (!isValid) return;
				}

				// A change to the mode, the token text or the host text counts, even when the host
				// box is hidden.
				boolean isChanged = envMode != initialEnvMode
						|| !initialToken.equals(etToken.getText().toString().trim())
						|| !initialHost.equals(etHost.getText().toString().trim());

				if (!isChanged) {
					Map<String, String> host = null;
					if (!DataKits.isEmpty(host)) {
						throw new NullPointerException();
					}
					finish();
					return;
				}
				showToast("2秒后应用将自动关闭");

				// 切换环境
				switch (envMode) {
					case ENV_TEST:
						configApi.switchDebug();
						break;

					case 1:
						configApi.switchPreduce();
						break;

					case 2:
						configApi.switchOfficial();
						break;
				}
				// The cache, config and account steps run before the process is killed 500 ms
				// later.
				abTestApi.cleanCache();
				configApi.save();
				accountApi.clear();
				postDelay(() -> {
					Process.killProcess(Process.myPid());
				}, 500);
			}
		});

		// The listener is set before the check below, so that check can run onCheckedChanged and
		// set envMode and the host box for the saved mode.
		rgSwitcher.setOnCheckedChangeListener(this);
		debugConfig = (DebugConfig) configApi.getDebugConfig();

		Boolean analysisOn = DraftStore.getValue("analysis", Boolean.class, true);
		switchAnalysis.setChecked(analysisOn);
		switchAnalysis.setVisibility(View.GONE);

		envMode = debugConfig.getMode();
		initialEnvMode = envMode;
		// The radio child at index envMode is checked, so child order must match the mode numbers.
		// A mode past the last child gives a null child and a NullPointerException.
		rgSwitcher.check(rgSwitcher.getChildAt(envMode).getId());
		etHost.setText(initialHost = debugConfig.getCustomHost().trim());
		etToken.setText(initialToken = CallbackRegistry.getPushId(getAppContext()).trim());
		String sAId = SensorsDataAPI.sharedInstance().getAnonymousId();
		// If the analytics SDK has no anonymous id yet, the device id is shown instead.
		sAId = TextUtils.isEmpty(sAId) ? SystemInfo.getDeviceId(getAppContext()).trim() : sAId;
		etSAId.setText(sAId);
		final Boolean show = DraftStore.getValue("SWITCH_AD_LOGO", Boolean.class, false);
		switchAdLogo.setChecked(show);
		switchAdLogo.setOnCheckedChangeListener((buttonView, isChecked) -> DraftStore.putValue("SWITCH_AD_LOGO", isChecked));
		switchAnalysis.setOnCheckedChangeListener((buttonView, isChecked) -> DraftStore.putValue("analysis", isChecked));
		if ("Beta".equals(ThirdConfig.INSTANCE.getDownloadChannel())) {
			;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// Hiding first means every choice except rb_custom leaves the host box hidden. An unknown
		// id leaves envMode unchanged.
		hostContainer.setVisibility(View.GONE);

		if (checkedId == R.id.rb_test) {
			envMode = ENV_TEST;
		} else if (checkedId == R.id.rb_pre) {
			envMode = 1;
		} else if (checkedId == R.id.rb_release) {
			envMode = 2;
		} else if (checkedId == R.id.rb_custom) {
			envMode = 3;
			hostContainer.setVisibility(View.VISIBLE);
		}
	}
}
