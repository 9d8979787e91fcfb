/*
 * A condition for add-local-cover clicks whose check returns whatever the fragment's
 * checkLightClick says about the stored ClickAction.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class AddLocalCoverGuard(val outer: AddLocalCoverClickListener,
                    name: String,
                    val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
