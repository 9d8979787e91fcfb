/*
 * Links MediaFusionAPI to MediaFusionService; Componentization instantiates this register by name
 * with its no-argument constructor, then calls register once.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaFusionAPI;
import com.selvinor.module.fusion.service.MediaFusionService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.MediaFusionAPI", service = "com.selvinor.module.fusion.service.MediaFusionService")
public final class MediaFusionService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(MediaFusionAPI.class);

        // The service class is created lazily, on the first lookup of its API.
        return new Item(apiClasses, MediaFusionService.class);
    }
}
