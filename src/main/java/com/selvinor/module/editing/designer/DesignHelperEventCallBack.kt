/*
 * Hands out a new DesignFacade.TouchHandler created from the wrapped facade on every invocation.
 */
package com.selvinor.module.editing.designer

import editing.design.host.DesignFacade

class DesignHelperEventCallBack(private val facade: DesignFacade) : () -> DesignFacade.TouchHandler {
    override fun invoke(): DesignFacade.TouchHandler {
         return facade.TouchHandler()
    }
}
