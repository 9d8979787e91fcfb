/*
 * A condition for local-tab clicks: check returns the fragment's checkLightClick result for the
 * stored ClickAction.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class LocalTabGuard(val outer: LocalTabClickListener,
                    name: String,
                    val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
