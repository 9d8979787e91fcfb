/*
 * Declares MusicService as the provider of MusicAPI: register() pairs a one-element API list with
 * the implementation class in an Item, matching the @Meta strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.MusicAPI;
import com.prilanor.android.module.music.MusicService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.prilanor.android.module.music.MusicService",
        api = "com.prilanor.android.module.api.MusicAPI"
)
public final class MusicService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(MusicAPI.class);
		return new Item(apis, MusicService.class);
	}
}
