/*
 * Registers the statistics service for component lookup: register() returns an Item that pairs a
 * list built by StringUtils.newArrayList from StatisticsAPI with the StatisticsService
 * implementation class, matching the @Meta strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.StatisticsAPI;
import com.prilanor.android.module.statistics.StatisticsService;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

@Meta(service = "com.prilanor.android.module.statistics.StatisticsService", api = "com.prilanor.android.module.api.StatisticsAPI")
public final class StatisticsService_Register implements ComponentRegister {
    @Override
    public Item register() {
        ArrayList list = StringUtils.newArrayList(1, StatisticsAPI.class);
        return new Item(list, StatisticsService.class);
    }
}
