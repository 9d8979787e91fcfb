/*
 * A condition for cancel clicks; check defers to the fragment's checkLightClick for the stored
 * ClickAction.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class CancelGuard(val outer: CancelClickListener,
                  name: String,
                  val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
