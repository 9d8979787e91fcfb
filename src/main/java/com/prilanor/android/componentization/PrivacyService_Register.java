/*
 * Tells Componentization that PrivacyService answers for PrivacyAPI; registry access is
 * synchronized, so concurrent lookups share one PrivacyService instance.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.PrivacyAPI;
import com.selvinor.SelneLio.module.mainframe.helper.PrivacyService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.PrivacyAPI", service = "com.selvinor.SelneLio.module.mainframe.helper.PrivacyService")
public final class PrivacyService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(PrivacyAPI.class);

        // Returned once; the registry puts each of its links into a map.
        return new Item(apiClasses, PrivacyService.class);
    }
}
