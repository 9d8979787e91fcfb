package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

/**
 * A tab of the beauty panel (server "beautify/menu"): its title and the BeautifyMenuType of the
 * items it lists.
 */
public class CameraBeautifyMenuEntity implements BaseEntity {
    public String name;
    public String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
