/*
 * Declares MediaEntryService as the provider of MediaEntryAPI: register() returns an Item that
 * pairs a one-element API list with that implementation class, matching the class names written in
 * @Meta.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MediaEntryAPI;

import selnelio.medialib.service.MediaEntryService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "selnelio.medialib.service.MediaEntryService",
        api = "com.prilanor.android.module.api.MediaEntryAPI"
)
public final class MediaEntryService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(MediaEntryAPI.class);
		return new Item(apis, MediaEntryService.class);
	}
}
