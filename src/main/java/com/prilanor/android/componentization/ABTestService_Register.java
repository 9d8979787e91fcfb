/*
 * Registers ABTestService as the implementation of ABTestAPI. register returns an Item whose API
 * list holds just ABTestAPI, while Meta records the same pair as class-name strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.ABTestAPI;
import com.selvinor.SelneLio.service.ABTestService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.ABTestAPI", service = "com.selvinor.SelneLio.service.ABTestService")
public final class ABTestService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(ABTestAPI.class);

        return new Item(apiClasses, ABTestService.class);
    }
}
