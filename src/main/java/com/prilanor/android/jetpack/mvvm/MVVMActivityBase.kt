/*
 * Base activity that, once standard creation has run, attaches an MVVMCompatDelegate so its
 * observers and view models are saved and restored.
 */
package com.prilanor.android.jetpack.mvvm

import android.content.Context
import android.os.Bundle
import app.lifecycle.Defaults
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.core.ActivityBase

abstract class MVVMActivityBase : ActivityBase() {

    override fun onCreate(saved: Bundle?) {
        super.onCreate(saved)
        Defaults.INITIAL_VALUE
        // The delegate registers itself with this activity in its init block, so the instance
        // needs no field.
        MVVMCompatDelegate(this)
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }
}
