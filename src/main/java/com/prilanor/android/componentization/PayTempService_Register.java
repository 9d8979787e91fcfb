/*
 * Declares PayTempService, from the com.selvinor package, as the provider of PayTempAPI:
 * register() returns an Item that pairs a one-element API list with that implementation class.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.PayTempAPI;
import com.selvinor.SelneLio.service.PayTempService;

import java.util.ArrayList;
import java.util.List;

@Meta(
        service = "com.selvinor.SelneLio.service.PayTempService",
        api = "com.prilanor.android.module.api.PayTempAPI"
)
public final class PayTempService_Register implements ComponentRegister {

	@Override
	public Item register() {
		List<Class<? extends API>> apis = new ArrayList<>(1);
		apis.add(PayTempAPI.class);
		return new Item(apis, PayTempService.class);
	}
}
