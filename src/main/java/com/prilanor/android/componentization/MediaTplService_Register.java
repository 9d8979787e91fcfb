/*
 * Names MediaTplService as the service for MediaTplAPI in Componentization's registry; a failure
 * to load this class is logged and skipped, not thrown.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaTplAPI;
import com.selvinor.module.tpl.service.MediaTplService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.MediaTplAPI", service = "com.selvinor.module.tpl.service.MediaTplService")
public final class MediaTplService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        // APIs added here share one MediaTplService instance.
        apiClasses.add(MediaTplAPI.class);

        return new Item(apiClasses, MediaTplService.class);
    }
}
