/*
 * Declares one implementation, MediaKitService, as the provider of both MediaKitAPI and MediaAPI:
 * register() returns an Item that pairs a two-element API list with that class, and the @Meta api
 * array names the same two interfaces in the same order.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaAPI;
import com.prilanor.android.module.api.MediaKitAPI;

import selnelio.medialib.service.MediaKitService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "selnelio.medialib.service.MediaKitService",
        api = {
                "com.prilanor.android.module.api.MediaKitAPI",
                "com.prilanor.android.module.api.MediaAPI"
        }
)
public final class MediaKitService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(2);
		apis.add(MediaKitAPI.class);
		apis.add(MediaAPI.class);
		return new Item(apis, MediaKitService.class);
	}
}
