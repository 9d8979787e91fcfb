/*
 * Pairs AppInitializer with InitializerAPI for registration. Each register call builds a fresh
 * one-element API list and wraps it, together with the service class, in an Item that the caller
 * receives.
 */
package com.prilanor.android.componentization;

import com.selvinor.SelneLio.AppInitializer;
import com.prilanor.android.module.api.InitializerAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * AppInitializer implements com.prilanor.android.module.api.InitializerAPI, and the strings must match it.
 */
@Meta(api = "com.prilanor.android.module.api.InitializerAPI", service = "com.selvinor.SelneLio.AppInitializer")
public final class AppInitializer_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(InitializerAPI.class);

        return new Item(apiClasses, AppInitializer.class);
    }
}
