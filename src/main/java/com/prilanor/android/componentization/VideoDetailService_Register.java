/*
 * Registers the video detail service for component lookup: register() returns an Item that pairs a
 * list built from VideoDetailAPI with the VideoDetailService implementation class, matching the
 * @Meta strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.module.api.VideoDetailAPI;
import com.selvinor.SelneLio.service.VideoDetailService;

import java.util.ArrayList;

import com.prilanor.android.utils.StringUtils;

@Meta(service = "com.selvinor.SelneLio.service.VideoDetailService", api = "com.prilanor.android.module.api.VideoDetailAPI")
public final class VideoDetailService_Register implements ComponentRegister {
    @Override
    public Item register() {
        ArrayList list = StringUtils.newArrayList(1, VideoDetailAPI.class);
        return new Item(list, VideoDetailService.class);
    }
}
