/*
 * Exposes the designer feature through DesignerAPI as a registered service, with every call
 * reading or writing the shared DesignerManager state that the scanner screen also uses.
 */
package com.prilanor.android.module.designer

import app.media.api.PlayerCallback
import app.designer.DesignerManager
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.Service
import com.prilanor.android.module.api.DesignerAPI

@Service
object DesignerService : DesignerAPI {
    override fun working(): Boolean {
        // True while DesignerManager holds a ServiceEntity, which the scanner stores after a QR
        // code parses into a connectable entity.
        return DesignerManager.serviceEntity != null
    }
    
    override fun open(component: ViewComponent) {
        // Stored before launching the module because the scanner later dereferences
        // DesignerManager.component with !!, which throws if it is null.
        DesignerManager.component = component
        component.dispatchActivity<java.io.Serializable>(DesignerModule::class.java, null)
    }
    
    override fun register(listener: PlayerCallback) {
        // Duplicate registrations are ignored, so a listener is held at most once.
        if (!DesignerManager.listeners.contains(listener)) {
            DesignerManager.listeners.add(listener)
        }
    }
    
    override fun stop() {
        DesignerManager.destroyClient()
    }
    
    override fun unregister(listener: PlayerCallback) {
        if (DesignerManager.listeners.contains(listener)) {
            DesignerManager.listeners.remove(listener)
        }
    }
}
