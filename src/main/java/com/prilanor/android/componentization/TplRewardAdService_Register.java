/*
 * Registers the template reward-ad service for component lookup: register() returns an Item that
 * pairs a list built from TplRewardAdAPI with the TplRewardAdService implementation class,
 * matching the @Meta strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.TplRewardAdAPI;
import com.selvinor.SelneLio.service.TplRewardAdService;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

@Meta(service = "com.selvinor.SelneLio.service.TplRewardAdService", api = "com.prilanor.android.module.api.TplRewardAdAPI")
public final class TplRewardAdService_Register implements ComponentRegister {
    @Override
    public Item register() {
        ArrayList list = StringUtils.newArrayList(1, TplRewardAdAPI.class);
        return new Item(list, TplRewardAdService.class);
    }
}
