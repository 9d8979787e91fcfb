/*
 * Ties CommonAPI to CommonService: register wraps a list holding only CommonAPI, together with the
 * service class, in an Item, and the Meta annotation names the same pair.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.CommonAPI;
import com.selvinor.SelneLio.service.CommonService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.CommonAPI", service = "com.selvinor.SelneLio.service.CommonService")
public final class CommonService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(CommonAPI.class);

        return new Item(apiClasses, CommonService.class);
    }
}
