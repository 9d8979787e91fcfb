/*
 * Makes NavigationService answer lookups of NavigationAPI; if creating the service fails, the
 * error is logged and the lookup returns null.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.NavigationAPI;
import com.selvinor.SelneLio.service.NavigationService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.NavigationAPI", service = "com.selvinor.SelneLio.service.NavigationService")
public final class NavigationService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(NavigationAPI.class);

        // Item pairs the API list with one service class.
        return new Item(apiClasses, NavigationService.class);
    }
}
