/*
 * Links RedPacketAPI to RedPacketService; Componentization loads this register by name, so it must
 * keep this package, name and a no-argument constructor.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.RedPacketAPI;
import com.prilanor.android.model.redpacket.RedPacketService;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.RedPacketAPI", service = "com.prilanor.android.model.redpacket.RedPacketService")
public final class RedPacketService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(RedPacketAPI.class);

        // Links are kept in insertion order for the fallback scan.
        return new Item(apiClasses, RedPacketService.class);
    }
}
