/*
 * Links MobLinkAPI to MobLinkService; on lookup that service is obtained from its static INSTANCE
 * field, a @Provider method, or its no-argument constructor, in that order.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MobLinkAPI;
import com.prilanor.android.module.youzan.api.MobLinkService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.MobLinkAPI", service = "com.prilanor.android.module.youzan.api.MobLinkService")
public final class MobLinkService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        // Only API types are accepted here.
        apiClasses.add(MobLinkAPI.class);

        return new Item(apiClasses, MobLinkService.class);
    }
}
