/*
 * Declares AccountService as the provider of AccountAPI. register answers with an Item that lists
 * only AccountAPI and names AccountService, matching the names written in the Meta annotation.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.config.AccountService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.AccountAPI", service = "com.prilanor.android.module.config.AccountService")
public final class AccountService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(AccountAPI.class);

        return new Item(apiClasses, AccountService.class);
    }
}
