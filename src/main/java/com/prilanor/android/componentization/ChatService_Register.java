/*
 * Makes ChatService answer lookups of ChatAPI; renaming this class drops the link, since
 * Componentization finds it by name.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.controller.ChatService;
import com.prilanor.android.module.api.ChatAPI;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.ChatAPI", service = "com.prilanor.android.controller.ChatService")
public final class ChatService_Register implements ComponentRegister {
    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(ChatAPI.class);
        // The service is created on its first lookup, not here.
        return new Item(apiClasses, ChatService.class);
    }
}
