/*
 * Declares PayService as the provider of PayAPI: register() returns an Item that pairs a
 * one-element API list with that implementation class, as the @Meta strings state.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.PayAPI;
import com.prilanor.android.module.pay.PayService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.prilanor.android.module.pay.PayService",
        api = "com.prilanor.android.module.api.PayAPI"
)
public final class PayService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(PayAPI.class);
		return new Item(apis, PayService.class);
	}

}
