/*
 * Names the click-precondition checks an activity can provide; each String constant holds exactly
 * the name of one check method declared below. Every check takes the ClickGuard of the click being
 * tested and returns a boolean. Click listeners build a ClickCondition with one of these labels,
 * and that condition's require method returns the matching check's result.
 */
package com.prilanor.android.module.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStripMember;

import widget.click.ClickGuard;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@DoNotStripMember
public interface Conditionalization {

    String LoggedIn = "checkLoggedIn";

    String Identify = "checkIdentify";

    String SysPermission = "checkPermission";

    // 快速点击检查
    String ClickLight = "checkLightClick";

    @Deprecated String Status_2 = "checkStatus";

    // 用户VIP状态检查
    String Vip = "checkVip";

    @Deprecated String FieldValid = "checkInput";

    // 系统网络可用性
    String Network = "checkNetwork";

    // 校验准备就绪
    String Ready = "checkReady";

    /**
     * Source retention drops this marker from compiled classes, so it only tags declarations in
     * the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
    @interface Condition {
    }

    void registerCallback(ConditionGrantedListener l);

    interface ConditionGrantedListener {
        /**
         * The label is one of the constants above, and the guard may be null.
         */
        void onConditionGranted(@NonNull String label, @Nullable ClickGuard guard);
    }

    boolean checkLoggedIn(@Nullable ClickGuard guard);

    boolean checkIdentify(@Nullable ClickGuard guard);

    boolean checkPermission(@Nullable ClickGuard guard);

    boolean checkVip(@Nullable ClickGuard guard);

    @Deprecated boolean checkInput(@Nullable ClickGuard guard);

    @Deprecated boolean checkStatus(@Nullable ClickGuard guard);

    boolean checkLightClick(@Nullable ClickGuard guard);

    boolean checkNetwork(@Nullable ClickGuard guard);

    boolean checkReady(@Nullable ClickGuard guard);
}
