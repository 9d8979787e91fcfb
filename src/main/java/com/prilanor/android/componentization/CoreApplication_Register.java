/*
 * Registers CoreApplication as the service behind ApplicationAPI. The Meta annotation carries both
 * fully qualified names as strings, and register() returns them as class references in an Item
 * with a one-element API list.
 */
package com.prilanor.android.componentization;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

/**
 * PackageName : com.prilanor.android.componentization
 */
@Meta(
        api = "com.prilanor.android.module.api.ApplicationAPI",
        service = "com.selvinor.SelneLio.CoreApplication")
public final class CoreApplication_Register implements ComponentRegister {
    public CoreApplication_Register() {
    }

    @Override
    public Item register() {
        ArrayList<Class<? extends API>> lazyAPI = StringUtils.newList(1,
                com.prilanor.android.module.api.ApplicationAPI.class);
        return new Item(lazyAPI,
                com.selvinor.SelneLio.CoreApplication.class);
    }
}
