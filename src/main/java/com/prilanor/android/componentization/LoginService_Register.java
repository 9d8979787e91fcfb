/*
 * Registers LoginService as the service behind LoginAPI. The Meta annotation holds both fully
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
        api = "com.prilanor.android.module.api.LoginAPI",
        service = "com.prilanor.android.module.account.LoginService")
public final class LoginService_Register implements ComponentRegister {
    public LoginService_Register() {
    }

    @Override
    public Item register() {
        ArrayList<Class<? extends API>> lazyAPI = StringUtils.newList(1,
                com.prilanor.android.module.api.LoginAPI.class);
        return new Item(lazyAPI,
                com.prilanor.android.module.account.LoginService.class);
    }
}
