/*
 * A condition for add-style clicks: check passes the ClickAction it was built with to the
 * fragment's checkLightClick.
 */
package com.selvinor.module.editing.design.cover

import widget.click.ActionCondition
import widget.click.ClickAction

class AddStyleGuard(val outer: AddStyleClickListener,
                    name: String,
                    val click: ClickAction):ActionCondition(name){
    override fun check(): Boolean {
        return outer.fragment.checkLightClick(click)
    }
}
