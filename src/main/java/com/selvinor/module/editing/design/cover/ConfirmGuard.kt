/*
 * A condition for confirm clicks: check hands the stored ClickAction to the fragment's
 * checkLightClick.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class ConfirmGuard(val outer: ConfirmClickListener, name: String,
                   val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
