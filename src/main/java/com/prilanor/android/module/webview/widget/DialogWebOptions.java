/*
 * Options dialog for a web page. It inflates dialog_web_options and holds the OptionsCallback that
 * the reload and share click tasks call after dismissing. On setup it shows the share row only
 * when apiInitializer.isAgreePrivacyDialog() returns true.
 */
package com.prilanor.android.module.webview.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.InitializerAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.webview.R;
import com.selvinor.SelneLio.AppInitializer;

public class DialogWebOptions extends LocalDialogBase {
	public interface OptionsCallback {
		void reloadPage();

		void showShareDialog();
	}
	@AutoWired
	public transient InitializerAPI apiInitializer = AppInitializer.INSTANCE;

	/**
	 * ReloadClickTask and ShareClickTask cast this to CommonWebViewFragment.WebOptionsListener, so
	 * any other OptionsCallback throws ClassCastException on those clicks.
	 */
	public OptionsCallback callback;

	public DialogWebOptions(@NonNull ViewComponent component, @NonNull OptionsCallback callback) {
		super(component);
		this.callback = callback;
		setContentView(R.layout.dialog_web_options);
	}

	@Override
	public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
		super.onSetupView(rootView, savedInstanceState);
		// The share row is hidden with GONE rather than INVISIBLE, so it takes no space when the
		// check returns false.
		rootView.<TextView>findViewById(R.id.tv_option_share).setVisibility(apiInitializer.isAgreePrivacyDialog() ? View.VISIBLE : View.GONE);
	}
}
