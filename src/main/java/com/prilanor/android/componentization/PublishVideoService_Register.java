/*
 * Declares PublishVideoService as the provider of PublishVideoAPI: register() returns an Item that
 * pairs a one-element API list with that class, matching both class names written in @Meta.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.PublishVideoAPI;
import com.selvinor.SelneLio.service.PublishVideoService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.selvinor.SelneLio.service.PublishVideoService",
        api = "com.prilanor.android.module.api.PublishVideoAPI"
)
public final class PublishVideoService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(PublishVideoAPI.class);
		return new Item(apis, PublishVideoService.class);
	}
}
