/*
 * Links AliLogcatAPI to AliLogcatService for Componentization, which loads this class by its name
 * from REGISTERS on the first lookup.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.AliLogcatAPI;
import com.prilanor.android.module.statistics.sls.AliLogcatService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.AliLogcatAPI", service = "com.prilanor.android.module.statistics.sls.AliLogcatService")
public final class AliLogcatService_Register implements ComponentRegister {

    @Override
    public Item register() {
        // Each API class added here is mapped to the same service class.
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(AliLogcatAPI.class);

        return new Item(apiClasses, AliLogcatService.class);
    }
}
