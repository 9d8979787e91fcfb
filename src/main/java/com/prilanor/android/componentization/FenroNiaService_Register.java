/*
 * Links FenroNiaAPI to FenroNiaService; with no direct link, a lookup of another type
 * FenroNiaService implements can also fall back to it.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.FenroNiaAPI;
import com.prilanor.android.module.fenronia.api.FenroNiaService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.FenroNiaAPI", service = "com.prilanor.android.module.fenronia.api.FenroNiaService")
public final class FenroNiaService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(FenroNiaAPI.class);

        // One instance is made later and cached for all lookups.
        return new Item(apiClasses, FenroNiaService.class);
    }
}
