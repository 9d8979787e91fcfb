/*
 * Bottom login dialog opened through showLogin when the user is not logged in. The WeChat,
 * Facebook and Google buttons require the terms box to be checked and hand off to a
 * LoginPresenter, whose result returns through onComplete. The phone and sign-up buttons record an
 * actionType, obtain the read-phone-state permission and query phone info asynchronously against a
 * 3000 ms timeout. Whichever of the two finishes first calls forward. That opens one-key login if
 * the phone info succeeded, and the password-login or registration screen otherwise. Results reach
 * the caller's callback as a login-state Boolean.
 */
package com.prilanor.android.module.account.login;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.account.R;
import com.prilanor.android.module.account.sign.ui.LoginByPwActivity;
import com.prilanor.android.module.account.sign.ui.UserRegisterActivity;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.api.FenroNiaAPI;
import com.prilanor.android.module.base.LocalDialogBase;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.setting.SettingAPIProvider;
import com.prilanor.android.module.fenronia.api.FenroNiaService;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.RegisterButton;
import com.prilanor.android.module.track.RegisterPageName;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.system.Platform;
import com.prilanor.android.text.Alignment;
import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.SelneLio.model.FenroNiaPhoneInfo;

import com.prilanor.android.module.api.CommonAPI;
import app.album.matte.AgreementSpan;
import app.base.dialog.action.DialogDismissPolicy;
import app.dialog.BaseDialog;
import app.dialog.ActivityKit;
import app.dialog.PreferenceStore;
import app.account.login.social.LoginPresenter;
import h.d.a.v.account.login.HideTermsRunnable;
import app.login.state.LoginStateObserver;
import com.selvinor.SelneLio.service.CommonService;
import com.prilanor.android.module.statistics.StatisticsService;
import app.handler.AppIntents;
import app.util.AppUtils;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * @description 登录页dialog
 *
 */
public class DialogLogin extends LocalDialogBase implements ValueCallback<Boolean>, LocalPermissionManager.PermissionCallback {

	public static final String SP_LOGIN_LAST_PHONE_NUMBER = "sp_login_last_phone_number";
	/**
	 * Holds one of the LOGIN_WITH_* values for the last-used method; onSetupView reads it with 0
	 * as default, which matches no case.
	 */
	public static final String SP_LOGIN_LAST_TYPE = "sp_login_last_type";
	/**
	 * ACTION_TYPE_* values are kept in actionType and passed on to forwardFenroNia; -1 means no
	 * phone action is pending.
	 */
	public static final int ACTION_TYPE_REGISTER = 1;
	public static final int ACTION_TYPE_LOGIN = 2;
	public static final int ACTION_TYPE_BIND_PHONE = 3;
	public static final int LOGIN_WITH_WECHAT = 1;
	public static final int LOGIN_WITH_OTHERS = 2;
	public static final int LOGIN_WITH_FACE_BOOK = 3;
	public static final int LOGIN_WITH_GOOGLE = 4;

	/**
	 * Static fields with default instances assigned here, shared by every dialog instance and used
	 * by the static showLogin.
	 */
	@AutoWired
	private static transient SettingAPI settingAPI = SettingAPIProvider.INSTANCE;
	@AutoWired
	private static transient FenroNiaAPI fenroNiaAPI = new FenroNiaService();
	@AutoWired
	private static transient AccountAPI accountAPI = AccountService.INSTANCE;

	@BindView
	public CheckTextView ctvAgreeBox;
	@BindView
	public TextView tvSignUp;
	@BindView
	public TextView tvTitle;
	@BindView
	public TextView tvTerms;
	@BindView
	public View termsPop;
	@BindView
	public View flLoginPhone;
	@BindView
	public View flLoginWechat;
	@BindView
	public View flLoginFaceBook;
	@BindView
	public View flLoginGoogle;
	@BindView
	public View tvLastLoginTip;
	private ValueCallback<Boolean> mLoginCallback;
	/**
	 * Set by getPhoneInfo and waitGetPhoneInfo; reset to -1 by forwardLogin and forwardRegister.
	 */
	private int actionType = -1;
	/**
	 * Result of the latest phone-info query; it persists across queries and is null until the
	 * first one returns.
	 */
	private FenroNiaPhoneInfo phoneInfo;
	private final LocalPermissionManager.Permission permission = LocalPermissionManager.Permission.PhoneStatRead;
	/**
	 * The component that asked for login; getReferrer formats it for tracking.
	 */
	private ViewComponent mRequested;
	private Class<?> mTarget;
	private String mTargetKey;
	/**
	 * Rebuilt on each showLogin through setCallback; it reports social-login results to onComplete
	 * because this dialog is passed to it.
	 */
	private LoginPresenter userLoginController;
	/**
	 * Scheduled by showAgreePop 3000 ms after the terms pop appears.
	 */
	private final Runnable POP_DISMISS = new HideTermsRunnable(this);
	/**
	 * One shared instance, so removeAction in performQueryPhoneInfo can cancel the pending timeout.
	 */
	private final Runnable FORWARD_ACTION = this::forward;

	private DialogLogin(@NonNull ViewComponent component) {
		super(component.getTheActivity(), DialogLogin.class.getSimpleName());
		setGravity(Gravity.BOTTOM);
		setSize(-1, -2);
		setWindowAnimator(R.style.PopAnim);
	}

	@Override
	public int bindLayout() {
		return R.layout.dialog_login_layout;
	}

	@OnClick
	public void clickTerms() {
		ctvAgreeBox.toggle();
	}

	@OnClick
	public void closeDialog() {
		dismiss();
	}

	@OnClick
	public void loginFaceBook() {
		if (!checkTermsCheck())
			return;
		trackLoginRegister(RegisterButton.FACKBOOK);
		// If the app is missing, a toast is shown and the dialog stays open; it is dismissed only
		// after the client is launched.
		if (!AppIntents.isInstalled(getContext(), Platform.Facebook)) {
			showToast(R.string.account_login_uninstall_facebook);
			return;
		}
		userLoginController.launchPlatformClient(Platform.Facebook);
		dismiss();
	}

	@OnClick
	public void loginGoogle() {
		if (!checkTermsCheck())
			return;
		trackLoginRegister(RegisterButton.GOOGLE);
		// Google has no installed-app check and launches directly.
		userLoginController.launchPlatformClient(Platform.Google);
		dismiss();
	}

	@OnClick
	public void loginWithOthers() {
		trackLoginRegister(RegisterButton.PHONE);
		// Phone login and sign-up share the phone-info path; only the actionType differs.
		getPhoneInfo(ACTION_TYPE_LOGIN);
	}

	@OnClick
	public void loginWithWechat() {
		if (!checkTermsCheck())
			return;
		trackLoginRegister(RegisterButton.WECHAT);
		if (!AppIntents.isInstalled(getContext(), Platform.Wechat)) {
			showToast(R.string.account_login_uninstall_wechat);
			return;
		}
		userLoginController.launchPlatformClient(Platform.Wechat);
		dismiss();
	}

	@Override
	public void onDismiss() {
		super.onDismiss();
		// Hides the terms pop and the loading indicator, so neither outlives a dismiss, including
		// one from forward or onComplete.
		termsPop.setVisibility(View.GONE);
		getComponent().hideLoading();
	}

	@Override
	public void onSetupView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
		super.onSetupView(rootView, savedInstanceState);
		// isConfigTrue chooses the offered pair: false shows WeChat and phone, true shows Facebook
		// and Google and hides sign-up.
		if (AppUtils.isConfigTrue()) {
			tvSignUp.setVisibility(View.GONE);
		}
		tvTitle.getPaint().setFakeBoldText(true);
		//恢复上次登录提示
		int loginType = PreferenceStore.getValue(SP_LOGIN_LAST_TYPE, Integer.class, 0);
		int anchor = -1;
		// The tip is anchored only when the stored method's button is in the visible pair. For
		// example, a stored 3 (Facebook) with isConfigTrue false leaves anchor at -1 and hides the
		// tip.
		switch (loginType) {
			case LOGIN_WITH_WECHAT:
				if (!AppUtils.isConfigTrue()) anchor = flLoginWechat.getId();
				break;
			case LOGIN_WITH_OTHERS:
				if (!AppUtils.isConfigTrue()) anchor = flLoginPhone.getId();
				break;
			case LOGIN_WITH_FACE_BOOK:
				if (AppUtils.isConfigTrue()) anchor = flLoginFaceBook.getId();
				break;
			case LOGIN_WITH_GOOGLE:
				if (AppUtils.isConfigTrue()) anchor = flLoginGoogle.getId();
				break;
			default:
				break;
		}
		// -1 means no match. Otherwise the tip is constrained to the button's right edge and top
		// edge.
		if (anchor > 0) {
			ConstraintLayout.LayoutParams layoutParams =
					(ConstraintLayout.LayoutParams) tvLastLoginTip.getLayoutParams();
			layoutParams.rightToRight = anchor;
			layoutParams.bottomToTop = anchor;
			layoutParams.topToTop = anchor;
			tvLastLoginTip.setVisibility(View.VISIBLE);
		} else {
			tvLastLoginTip.setVisibility(View.GONE);
		}

		if (!AppUtils.isConfigTrue()) {
			flLoginWechat.setVisibility(View.VISIBLE);
			flLoginPhone.setVisibility(View.VISIBLE);
		} else {
			flLoginFaceBook.setVisibility(View.VISIBLE);
			flLoginGoogle.setVisibility(View.VISIBLE);
		}

		AgreementSpan.applyAgreementText(tvTerms, R.string.account_privacy_sign_brief,
				R.string.account_first_privacy, R.string.account_second_privacy, false);
	}

	@Override
	public void onShow() {
		super.onShow();
		// The agree box starts from the stored sp_logged flag; accountAPI.clear() then runs on
		// every show.
		boolean isChecked = PreferenceStore.getValue("sp_logged", boolean.class);
		ctvAgreeBox.setChecked(isChecked);
		accountAPI.clear();
		postEnterLoginRegisterEvent();
	}

	@OnClick
	public void signup() {
		trackLoginRegister(RegisterButton.FASTSIGNUP);
		getPhoneInfo(ACTION_TYPE_REGISTER);
	}

	@Override
	public void onComplete(Boolean result) {
		getComponent().hideLoading();
		if (result) {
			if (getComponent() instanceof LoginStateObserver) {
				((LoginStateObserver) getComponent()).checkLoginState(false);
			}
			dismiss();
		}
		if (null != mLoginCallback) {
			mLoginCallback.onComplete(result);
		}
	}

	private boolean checkPhoneInfo() {
		// One-key login needs a non-null, successful phone info; null covers a timeout that fired
		// before any query returned.
		return null != phoneInfo && phoneInfo.isSuccess();
	}

	private boolean checkTermsCheck() {
		if (ctvAgreeBox.isChecked()) return true;
		showAgreePop();
		return false;
	}

	/**
	 * Reached from the query callback, the timeout, a permission denial or the deny dialog's
	 * cancel. It always dismisses, even when actionType is -1 and nothing is launched.
	 */
	private void forward() {
		final ViewComponent component = getComponent();
		component.hideLoading();
		if (actionType == ACTION_TYPE_LOGIN) {
			this.forwardLogin();
		} else if (actionType == ACTION_TYPE_REGISTER) {
			this.forwardRegister();
		}
		dismiss();
	}

	private synchronized void forwardLogin() {
		// Clearing actionType first means a later forward, from whichever of callback or timeout
		// comes second, finds -1 and only dismisses.
		actionType = -1;
		if (checkPhoneInfo()) {
			forwardFenroNia(ACTION_TYPE_LOGIN);
		} else {
			// Without phone info, falls back to the password screen; on return, the callback gets
			// the current login state and the teenager task check runs.
			getComponent().dispatchActivity(LoginByPwActivity.class, null).then(result -> {
				if (null != mLoginCallback) {
					mLoginCallback.onComplete(accountAPI.isLogin());
				}
				settingAPI.launchTeenagerTaskIfNeed();
			});
		}
	}

	private synchronized void forwardRegister() {
		// Mirrors forwardLogin, with the registration screen as the fallback.
		actionType = -1;
		if (checkPhoneInfo()) {
			forwardFenroNia(ACTION_TYPE_REGISTER);
		} else {
			getComponent().dispatchActivity(UserRegisterActivity.class, null).then(result -> {
				if (null != mLoginCallback) {
					mLoginCallback.onComplete(accountAPI.isLogin());
				}
				settingAPI.launchTeenagerTaskIfNeed();
			});
		}
	}

	private void forwardFenroNia(int mAction) {
		fenroNiaAPI.forwardFenroNiaLogin(getComponent(), mAction, phoneInfo, null).then(result -> {
			if (null != mLoginCallback) {
				mLoginCallback.onComplete(accountAPI.isLogin());
			}
			settingAPI.launchTeenagerTaskIfNeed();
		});
	}

	private void getPhoneInfo(int actionTypeLogin) {
		actionType = actionTypeLogin;
		// Without PhoneStatRead the query waits on the user. A permission marked forbidden shows
		// the deny dialog; otherwise the rationale dialog leads to a system request.
		if (!LocalPermissionManager.hasAllPermissions(getContext(), permission)) {
			if (isNeedShowDefinedDialog()) {
				showPermissionDenyDialog();
			} else {
				showPermissionRationaleDialog();
			}
			return;
		}
		performQueryPhoneInfo();
	}

	private String getReferrer() {
		return null == EventCollector.keyNamer ? "其他" : EventCollector.keyNamer.format(mRequested);
	}

	private boolean isNeedShowDefinedDialog() {
		ViewComponent component = getComponent();
		LocalPermissionManager.Permission[] permissions = {permission};
		// The forbid flag is cleared when the permission is granted or a rationale would be shown.
		// It is set when the stored pref for the permission name is true, and otherwise keeps its
		// earlier value; ensurePrefs runs first so prefs can be read.
		LocalPermissionManager.ensurePrefs(component.getAppContext());
		//权限被拒绝且不再提示时标记为禁止
		for (int i = 0; i < permissions.length; i++) {
			LocalPermissionManager.Permission item = permissions[i];
			if (LocalPermissionManager.hasAllPermissions(component.getAppContext(), item)) {
				item.forbid = false;
			} else if (ActivityCompat.shouldShowRequestPermissionRationale(component.getTheActivity(),
					item.permissionName)) {
				item.forbid = false;
			} else if ((Boolean) LocalPermissionManager.prefs.get(item.permissionName, boolean.class)) {
				item.forbid = true;
			}
		}
		return permissions[0].forbid;
	}

	private void performQueryPhoneInfo() {
		getComponent().showLoading("");
		// The callback stores the info, cancels the pending FORWARD_ACTION timeout and forwards.
		fenroNiaAPI.getPhoneInfo(phoneInfo -> {
			this.phoneInfo = phoneInfo;
			getComponent().removeAction(FORWARD_ACTION);
			forward();
		});
		// Runs after the query starts, so the timeout is posted while the query is in flight.
		waitGetPhoneInfoByAction();
	}

	private void postEnterLoginRegisterEvent() {
		// Posts a page-exposure event with the referrer and page name on each show.
		String referrer = getReferrer();
		RegisterPageName name = RegisterPageName.LOGINDIALOG;
		CommonAPI commonAPI = CommonService.INSTANCE;
		Map map = MapsKt.toMap(new Pair[]{TuplesKt.to("referrer", referrer),
				TuplesKt.to("page_name", name.getValue())});
		EventCollector.enable(true, SensorEntity.RegisterPageExposure.class);
		StatisticsService.INSTANCE.postSensorData(
				EventCollector.attachProperties(SensorEntity.RegisterPageExposure.class, map));
	}

	private void requestReadPhoneStatePermission() {
		// This dialog is the permission callback; when requestPermissions2 returns false, the flow
		// continues in onPermissionAllow or onPermissionDeny.
		if (!LocalPermissionManager.requestPermissions2(getComponent(), this, LocalPermissionManager.Permission.PhoneStatRead))
			return;
		performQueryPhoneInfo();
	}

	private void setCallback(ValueCallback<Boolean> loginCallback) {
		// Clears the old presenter's loginCallback before replacing it with a new presenter bound
		// to this dialog.
		if (null != userLoginController) {
			userLoginController.loginCallback = null;
		}
		this.mLoginCallback = loginCallback;
		userLoginController = new LoginPresenter(getComponent().getTheActivity(), this);
	}

	private void showAgreePop() {
		View popView = termsPop;
		// While the pop is visible, repeated taps do nothing; otherwise it fades in and the 3000
		// ms hide timer is restarted from scratch.
		if (popView.isShown()) return;
		popView.clearAnimation();
		Animation anim1 = AnimationUtils.loadAnimation(getContext(), R.anim.user_privicy_pop_fade_in);
		popView.startAnimation(anim1);
		popView.setVisibility(View.VISIBLE);
		popView.removeCallbacks(POP_DISMISS);
		popView.postDelayed(POP_DISMISS, 3000);
	}

	public static boolean showLogin(@NonNull final ViewComponent component, @Nullable String key, @Nullable Class<?> clazz, ValueCallback<Boolean> callback) {
		//已经登陆
		if (accountAPI.isLogin()) return true;
		final Class homeClass = ActivityKit.getHomeClass();
		if (homeClass.isInstance(component)) return false;
		//登录Dialog显示
		DialogLogin dialog = (DialogLogin) component.getDialog(DialogLogin.class.getSimpleName());
		if (null == dialog) {
			dialog = new DialogLogin(component);
		}
		dialog.setCallback(callback);
		dialog.mRequested = component;
		dialog.mTarget = clazz;
		dialog.mTargetKey = key;
		dialog.show();
		return false;
	}

	@Override
	public void onPermissionAllow(LocalPermissionManager.Permission... permissions) {
		performQueryPhoneInfo();
	}

	@Override
	public void onPermissionDeny(LocalPermissionManager.Permission... permissions) {
		// Denial still proceeds: forward falls back to the password or registration screen unless
		// an earlier query left successful phone info.
		forward();
	}

	private void showPermissionDenyDialog() {
		CommonAlertDialog common = CommonAlertDialog.createTitled(mComponent, "当前状态无法使用一键登录，请尝试以下方案解决： \n未开启电话权限：在设置应用授权中允许使用电话权限\n", "去开启", "忽略");
		// Confirm only opens app settings, leaving actionType set and this dialog shown; cancel
		// proceeds through forward.
		common.listener = new DialogDismissPolicy() {
			@Override
			public void onCancel(@NonNull BaseDialog dialog) {
				super.onCancel(dialog);
				forward();
			}

			@Override
			public void onConfirm(@NonNull BaseDialog dialog) {
				dialog.dismiss();
				AppIntents.openAppSettings(mComponent.getAppContext());
			}
		};
		common.alignMessage(Alignment.ALIGN_START);
		common.show();
	}

	private void showPermissionRationaleDialog() {
		CommonAlertDialog dialog = CommonAlertDialog.createWithForce(getComponent(), getComponent().getAppString(R.string.permission_open_hint), getComponent().getAppString(R.string.permission_desc_read_phone), "", getComponent().getAppString(R.string.confirm));
		dialog.alignMessage(Alignment.ALIGN_START);
		// Only onConfirm is overridden, and it starts the system permission request.
		dialog.listener = new DialogDismissPolicy() {
			@Override
			public void onConfirm(@NonNull BaseDialog dialog) {
				dialog.dismiss();
				requestReadPhoneStatePermission();
			}
		};
		dialog.show();
	}

	private void trackLoginRegister(RegisterButton button) {
		// Adds register_button to the same referrer and page-name properties used by the exposure
		// event.
		String referrer = getReferrer();
		RegisterPageName name = RegisterPageName.LOGINDIALOG;
		CommonAPI commonAPI = CommonService.INSTANCE;
		Map map = MapsKt.toMap(new Pair[]{TuplesKt.to("referrer", referrer),
				TuplesKt.to("page_name", name.getValue()), TuplesKt.to("register_button", button.getValue())});
		EventCollector.enable(true, SensorEntity.ClickRegister.class);
		StatisticsService.INSTANCE.postSensorData(
				EventCollector.attachProperties(SensorEntity.ClickRegister.class, map));
	}

	private void waitGetPhoneInfo(int action) {
		actionType = action;
		// A phone info that exists but failed, left by an earlier query, forwards at once.
		// Otherwise loading is shown and FORWARD_ACTION is posted as a 3000 ms timeout, which the
		// query callback cancels if it arrives first.
		if (null != phoneInfo && !phoneInfo.isSuccess()) {
			forward();
		} else {
			getComponent().showLoading("");
			getComponent().postDelay(FORWARD_ACTION, 3000);
		}
	}

	private void waitGetPhoneInfoByAction() {
		// Any actionType other than login, including -1, maps to register.
		if (actionType == ACTION_TYPE_LOGIN) {
			waitGetPhoneInfo(ACTION_TYPE_LOGIN);
		} else {
			waitGetPhoneInfo(ACTION_TYPE_REGISTER);
		}
	}
}
