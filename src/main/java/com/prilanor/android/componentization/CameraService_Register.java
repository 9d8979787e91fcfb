/*
 * Registers CameraService for CameraAPI by returning an Item that lists CameraAPI as its only API
 * and CameraService as the implementing class; Meta repeats both as strings.
 */
package com.prilanor.android.componentization;

import com.prilanor.android.camera.CameraService;
import com.prilanor.android.module.api.CameraAPI;

import java.util.ArrayList;
import java.util.List;

@Meta(api = "com.prilanor.android.module.api.CameraAPI", service = "com.prilanor.android.camera.CameraService")
public final class CameraService_Register implements ComponentRegister {

    @Override
    public Item register() {
        final List<Class<? extends API>> apiClasses = new ArrayList<>(1);
        apiClasses.add(CameraAPI.class);

        return new Item(apiClasses, CameraService.class);
    }
}
