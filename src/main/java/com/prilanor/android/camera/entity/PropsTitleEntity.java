package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

/**
 * A category tab of the prop panel (server "props/categories", plus the local "mine" and
 * "favourites" tabs): its id and title.
 */
public class PropsTitleEntity implements BaseEntity {
    public String id;
    public String name;

    public PropsTitleEntity() {
    }

    public PropsTitleEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
