/*
 * Declares PagerShellService as the provider of PagerShellAPI: register() returns an Item that
 * pairs a one-element API list with that class. Unlike the other interfaces registered here, this
 * one comes from the app.componentization package.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.app.componentization.PagerShellAPI;
import com.prilanor.android.module.service.PagerShellService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.prilanor.android.module.service.PagerShellService",
        api = "com.prilanor.android.app.componentization.PagerShellAPI"
)
public final class PagerShellService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(PagerShellAPI.class);
		return new Item(apis, PagerShellService.class);
	}
}
