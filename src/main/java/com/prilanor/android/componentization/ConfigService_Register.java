/*
 * Registers ConfigService as the service behind ConfigAPI. The Meta annotation carries both fully
 * qualified names as strings, and register() returns the same two classes as references inside an
 * Item with a one-element API list.
 */
package com.prilanor.android.componentization;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

/**
 * PackageName : com.prilanor.android.componentization
 */
@Meta(
        api = "com.prilanor.android.module.api.ConfigAPI",
        service = "com.prilanor.android.module.config.ConfigService")
public final class ConfigService_Register implements ComponentRegister {
    public ConfigService_Register() {
    }

    @Override
    public Item register() {
        ArrayList<Class<? extends API>> lazyAPI = StringUtils.newList(1,
                com.prilanor.android.module.api.ConfigAPI.class);
        return new Item(lazyAPI,
                com.prilanor.android.module.config.ConfigService.class);
    }
}
