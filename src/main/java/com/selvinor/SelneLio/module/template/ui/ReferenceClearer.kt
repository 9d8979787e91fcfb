/*
 * When onCreateView fires, drops the key's entry from TplFilterDialog.instances and clears that
 * weak reference.
 */
package com.selvinor.SelneLio.module.template.ui

import app.dialog.ComponentCallback2

internal class ReferenceClearer(private val key : String) : ComponentCallback2() {
    override fun onCreateView() {
        TplFilterDialog.instances.remove(key)?.clear()
    }
}
