/*
 * Makes SchoolService answer lookups of SchoolModuleApi; the first lookup of any API loads every
 * register listed in Componentization, this one included.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.SchoolModuleApi;
import com.prilanor.android.module.school.SchoolService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.SchoolModuleApi", service = "com.prilanor.android.module.school.SchoolService")
public final class SchoolService_Register implements ComponentRegister {
    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        // A second API added here would map to the same class.
        apiClasses.add(SchoolModuleApi.class);
        return new Item(apiClasses, SchoolService.class);
    }
}
