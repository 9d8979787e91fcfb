/*
 * Holds a join point and a calling point. When invoked, it passes both to
 * PermissionAspect.intercept, so the interception can be deferred and run later as a plain
 * no-argument callback.
 */
package com.prilanor.android.common.aop.check.processor

import com.ixralio.lib.bytecodeutil.api.aspect.CallingPoint
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint
import permission.aspect.PermissionAspect

internal class PermissionInterceptAction(private val newJP: JoinPoint, private val newCP: CallingPoint) :
    () -> Unit {
    override fun invoke() {
        PermissionAspect.intercept(newJP, newCP)
    }
}
