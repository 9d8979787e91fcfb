/*
 * Points MediaEditingComponentApi at the editing module's ComponentApi class, so
 * Componentization.get for that API yields a ComponentApi instance.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaEditingComponentApi;
import com.selvinor.module.editing.ComponentApi;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.MediaEditingComponentApi", service = "com.selvinor.module.editing.ComponentApi")
public final class ComponentApi_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(MediaEditingComponentApi.class);

        // A register added later for the same API overrides this link.
        return new Item(apiClasses, ComponentApi.class);
    }
}
