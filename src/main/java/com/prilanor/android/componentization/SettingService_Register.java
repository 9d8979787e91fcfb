/*
 * Declares SettingAPIProvider as the provider of SettingAPI: register() returns an Item that pairs
 * a one-element API list with that implementation class, as the @Meta strings state.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.SettingAPI;
import com.prilanor.android.module.setting.SettingAPIProvider;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.prilanor.android.module.setting.SettingAPIProvider",
        api = "com.prilanor.android.module.api.SettingAPI"
)
public final class SettingService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(SettingAPI.class);
		return new Item(apis, SettingAPIProvider.class);
	}
}
