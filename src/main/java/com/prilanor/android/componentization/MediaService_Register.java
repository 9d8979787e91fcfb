/*
 * Declares MediaService as the provider of MediaServiceAPI: register() returns an Item that pairs
 * a one-element API list with that implementation class, matching the class names written in
 * @Meta.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaServiceAPI;

import selnelio.medialib.service.MediaService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "selnelio.medialib.service.MediaService",
        api = "com.prilanor.android.module.api.MediaServiceAPI"
)
public final class MediaService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(MediaServiceAPI.class);
		return new Item(apis, MediaService.class);
	}
}
