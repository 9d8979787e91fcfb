/*
 * Links ADAPI to ADService: each call to register builds a new single-entry API list and returns
 * it in an Item with ADService as the service class.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.ad.ADService;
import com.prilanor.android.module.api.ADAPI;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.ADAPI", service = "com.prilanor.android.module.ad.ADService")
public final class ADService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(ADAPI.class);

        return new Item(apiClasses, ADService.class);
    }
}
