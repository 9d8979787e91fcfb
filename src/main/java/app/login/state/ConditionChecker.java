/*
 * Default gate checks for one ViewComponent. Network, click-throttle and identity checks answer
 * straight away. When login, VIP or a permission is missing, the check starts a login, purchase or
 * permission-dialog flow and returns false. The callbacks created for those flows later notify the
 * shared listener list (login and VIP) or re-run the ClickAction (login and permissions). The
 * ready, input and status checks return false in every case.
 */
package app.login.state;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.prilanor.android.app.LocalPermissionManager;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.logcat.core.LoggerLevel;
import com.prilanor.android.module.account.LoginService;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.CommonAPI;
import com.prilanor.android.module.api.FromVipType;
import com.prilanor.android.module.api.LoginAPI;
import com.prilanor.android.module.api.PayTempAPI;
import com.prilanor.android.module.common.R;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.widget.CommonAlertDialog;
import com.prilanor.android.text.Alignment;
import com.selvinor.SelneLio.service.CommonService;
import com.selvinor.SelneLio.service.PayTempService;

import app.gesture.ClickThrottle;
import app.log2.Logger;
import app.util.AppUtils;
import widget.click.ClickAction;

import java.util.ArrayList;
import java.util.List;

public class ConditionChecker implements ConditionCheck {

    /**
     * The first listener comes from the constructor; registerCallback appends more.
     */
    public ConditionChecker(ViewComponent component, ConditionCheck.ConditionListener conditionListener) {
        this.component = component;
        this.listeners = new ArrayList<>(1);
        listeners.add(conditionListener);
    }

    public final Logger logger = Logger.ofClass(this);

    public final ViewComponent component;

    /**
     * LoginCheckCallback and VipCheckCallback read this list directly and notify listeners in the
     * order they were added.
     */
    public List<ConditionCheck.ConditionListener> listeners;

    /**
     * One throttle per checker, shared by every checkLightClick call made on this instance.
     */
    public ClickThrottle throttle = new ClickThrottle();

    /**
     * Each service field defaults to its shared singleton instance.
     */
    @AutoWired
    public transient LoginAPI loginApi = LoginService.INSTANCE;

    @AutoWired
    public transient CommonAPI commonApi = CommonService.INSTANCE;

    @AutoWired
    public transient PayTempAPI payTempApi = PayTempService.INSTANCE;

    @AutoWired
    public transient AccountAPI accountApi = AccountService.INSTANCE;

    @Override
    public boolean checkIdentify(@Nullable ClickAction clickAction) {
        // Users who are already identified pass; otherwise commonApi.identify decides the result
        // for this component.
        if (accountApi.getUser().identified) {
            return true;
        }

        return commonApi.identify(component);
    }

    @Override
    public boolean checkReady(@Nullable ClickAction clickAction) {
        // Returns false in every case, so a gate that includes this check never passes with this
        // implementation.
        return false;
    }

    @Override
    public boolean checkInput(@Nullable ClickAction clickAction) {
        return false;
    }

    @Override
    public boolean checkLightClick(@Nullable ClickAction clickAction) {
        return throttle.checkInterval();
    }

    @Override
    public boolean checkLoggedIn(@Nullable ClickAction clickAction) {
        if (!accountApi.isLogin()) {
            // Not logged in: login starts with the action's label, or null when there is no
            // action, and this call blocks; LoginCheckCallback handles the later result.
            loginApi.login(component, clickAction == null ? null : clickAction.label, null, new LoginCheckCallback(this, clickAction));
            return false;
        }
        return true;
    }

    @Override
    public boolean checkVip(@Nullable ClickAction clickAction) {
        boolean isVip = accountApi.isVip();
        if (!isVip) {
            // A numeric label picks the FromVipType; a null, empty or non-numeric label leaves 0.
            // Example: label "3" gives FromVipType.get(3), while label "abc" prints the parse
            // error and uses get(0).
            int test = 0;
            if (clickAction != null && !TextUtils.isEmpty(clickAction.label)) {
                try {
                    test = Integer.parseInt(clickAction.label);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The purchase starts only for non-VIP users, and this call still returns false;
            // VipCheckCallback notifies listeners if the purchase succeeds later.
            payTempApi.buyVip(component, new VipCheckCallback(this, clickAction), FromVipType.get(test), null);
        }

        return isVip;
    }

    @Override
    public boolean checkStatus(@Nullable ClickAction clickAction) {
        return false;
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean checkNetwork(@Nullable ClickAction clickAction) {
        // When offline, the check shows the network-unavailable prompt with a C-1000 suffix and
        // blocks; no callback is created here.
        if (!AppUtils.isNetworkAvailable(component.getAppContext())) {
            component.showToast(component.getAppString(R.string.prompt_network_unavailable) + "(C-1000)");
            return false;
        }

        return true;
    }

    @Override
    public boolean checkPermission(@Nullable ClickAction clickAction) {
        // The argument must be a String or a String[] of permission names. Any other type logs an
        // error and blocks. A null action or null argument logs an error and passes, returning
        // true.
        if (clickAction != null) {
            if (clickAction.argument != null) {
                String[] permissions;
                // This is an exact class test, so only a plain String[] matches here.
                if (clickAction.argument.getClass() == String[].class) {
                    permissions = (String[]) clickAction.argument;
                } else if (clickAction.argument instanceof String) {
                    permissions = new String[]{((String) clickAction.argument).toString()};
                } else {
                    logger.log(LoggerLevel.ERROR, "权限参数只能接受字符串或字符串数组类型");
                    return false;
                }

                // Keeps only the permissions not yet held. Example: asking for camera and storage
                // while storage is already granted leaves just camera.
                List<LocalPermissionManager.Permission> permissionList = new ArrayList<>(permissions.length);
                {
                    for (String permissionName : permissions) {
                        LocalPermissionManager.Permission permission = LocalPermissionManager.permissionByName(permissionName);
                        if (!LocalPermissionManager.hasAllPermissions(component.getAppContext(), permission)) {
                            permissionList.add(permission);
                        }
                    }
                }

                LocalPermissionManager.Permission[] permissions0 = permissionList.toArray(new LocalPermissionManager.Permission[0]);
                // Re-checks the missing set; if it reports everything held, the check passes
                // without a dialog.
                if (LocalPermissionManager.hasAllPermissions(component.getAppContext(), permissions0)) {
                    return true;
                }

                String content = "";
                {
                    // Builds one description line per missing permission, separated by newlines,
                    // with no newline after the last. Storage read or write, camera and microphone
                    // each get their own string; any other permission adds an empty line. Example:
                    // [Camera, RecordAudio] gives the camera text, a newline, then the mic text.
                    for (int i = 0; i < permissions0.length; i++) {
                        content = content.concat(LocalPermissionManager.Permission.StorageWrite == permissions0[i] || LocalPermissionManager.Permission.StorageRead == permissions0[i] ?
                                component.getAppString(R.string.permission_desc_storage)
                                : (LocalPermissionManager.Permission.Camera == permissions0[i] ? component.getAppString(R.string.permission_desc_camera)
                                : (LocalPermissionManager.Permission.RecordAudio == permissions0[i] ? component.getAppString(R.string.permission_desc_mic) : "")));

                        if (i < permissions0.length - 1) {
                            content = content.concat("\n");
                        }
                    }
                }

                // Confirming this dialog goes to PermissionDialogPolicy, which requests the
                // missing permissions; the check itself returns false until that flow re-runs the
                // action.
                CommonAlertDialog dialog = CommonAlertDialog.createWithForce(component, component.getAppString(R.string.permission_open_hint), content,
                        "", component.getAppString(R.string.confirm));
                dialog.alignMessage(Alignment.ALIGN_START);
                dialog.listener = new PermissionDialogPolicy(this, clickAction, permissions0);
                dialog.show();
                return false;
            }
        }

        logger.log(LoggerLevel.ERROR, "无指定有效权限，请检查权限列表");
        return true;
    }

    @Override
    public void registerCallback(ConditionCheck.ConditionListener conditionListener) {
        // There is no duplicate check, so a listener added twice is notified twice.
        listeners.add(conditionListener);
    }
}
