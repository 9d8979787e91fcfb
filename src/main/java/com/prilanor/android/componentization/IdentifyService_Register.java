/*
 * Links IdentifyAPI to IdentifyService: Componentization loads this class by name from its
 * REGISTERS list through its no-argument constructor, maps each API class in the returned Item to
 * IdentifyService, and creates that service's instance on the first lookup.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.identify.IdentifyAPI;
import com.prilanor.android.module.identification.service.IdentifyService;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation strings must stay equal to the API and service classes added below.
 */
@Meta(api = "com.prilanor.android.module.api.identify.IdentifyAPI", service = "com.prilanor.android.module.identification.service.IdentifyService")
public final class IdentifyService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(IdentifyAPI.class);

        return new Item(apiClasses, IdentifyService.class);
    }
}
