/*
 * Links NoticeAPI to NoticeService so that fields of type NoticeAPI marked @AutoWired are filled
 * by Componentization.inject.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.NoticeAPI;
import com.prilanor.android.notice.NoticeService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.NoticeAPI", service = "com.prilanor.android.notice.NoticeService")
public final class NoticeService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(NoticeAPI.class);

        // The service itself is wired the same way once created.
        return new Item(apiClasses, NoticeService.class);
    }
}
