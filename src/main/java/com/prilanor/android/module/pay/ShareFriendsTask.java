package com.prilanor.android.module.pay;

import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import widget.click.MethodExecutor;

import permission.aspect.PermissionAspect;

/**
 * Runs onShareFriends through PermissionAspect rather than calling the dialog directly.
 */
public class ShareFriendsTask extends MethodExecutor {
  public final ShareClickListener listener;

  /**
   * Creates a new executor to execute the user-defined method.
   *
   * @param listener the click listener
   * @param name     the method name to execute
   */
  public ShareFriendsTask(ShareClickListener listener, String name) {
    super(name);
    this.listener = listener;
  }

  @Override
  public Object invoke() {
    // The same key has to be used to put, get and remove the join point, or the proxy receives a
    // different entry or none.
    JoinPoint.put("com/prilanor/android/module/pay/VipPaySucceedDialog_ViewBinding$3$1-execute()Ljava/lang/Object;", this, new Object[]{});
    ajc$proxy$onShareFriends(listener.dialog, JoinPoint.get("com/prilanor/android/module/pay/VipPaySucceedDialog_ViewBinding$3$1-execute()Ljava/lang/Object;"));
    // Removing the entry after the call keeps it from outliving this click.
    JoinPoint.remove("com/prilanor/android/module/pay/VipPaySucceedDialog_ViewBinding$3$1-execute()Ljava/lang/Object;");
    return null;
  }

  // Hands the onShareFriends call to the aspect instead of invoking it directly.
  public static void ajc$proxy$onShareFriends(VipPaySucceedDialog content, JoinPoint point) {
    // Describes onShareFriends with no parameter types or arguments.
    CallingPoint callingPoint = CallingPoint.newInstance(content, false, "onShareFriends", new Class[]{}, new Object[]{});
    PermissionAspect.INSTANCE.intercept(point, callingPoint);
    // Released once intercept returns.
    callingPoint.release();
  }
}
