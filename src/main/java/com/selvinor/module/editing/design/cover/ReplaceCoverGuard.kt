/*
 * A condition for replace-cover clicks whose check passes the stored ClickAction to the fragment's
 * checkLightClick.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class ReplaceCoverGuard(val outer: ReplaceCoverClickListener,
                        name: String,
                        val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
