/*
 * Declares the designer module: a full-screen pager container that sets a black color and window
 * flags 16 and 512 before loading, and whose first screen is TplScannerPager.
 */
package com.prilanor.android.module.designer

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import app.pager.ContainerPager
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.designer.R
import com.prilanor.android.module.base.LocalPagerModuleBase

class DesignerModule : LocalPagerModuleBase() {
    override fun performPreLoad(bundle: Bundle?) {
        super.performPreLoad(bundle)
        setColors(Color.BLACK)
        setWindowFlags(16, 512)
    }

    override fun getLayoutResId(): Int = R.layout.app_pager_container_fully
    
    @DoNotStrip
    override fun getAppContext(): Context? = super.getAppContext()

    /**
     * Opening the module therefore lands on the QR scanner.
     */
    override fun getHomePager(): Class<out ContainerPager> {
        return TplScannerPager::class.java
    }
}
