/*
 * Tells Componentization that DesignerService answers for DesignerAPI; the link takes effect when
 * the registers are loaded on the first lookup of any API.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.DesignerAPI;
import com.prilanor.android.module.designer.DesignerService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.DesignerAPI", service = "com.prilanor.android.module.designer.DesignerService")
public final class DesignerService_Register implements ComponentRegister {

    @Override
    public Item register() {
        // Sized for the single API added.
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(DesignerAPI.class);

        return new Item(apiClasses, DesignerService.class);
    }
}
