package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

/**
 * A part of the face in the sub-makeup menu (server "makeup/menu", plus the local reset row): its
 * title, icon, SubMakeupType, and whether a sub-makeup of that part is applied (select).
 */
public class CameraSubMakeupMenuEntity implements BaseEntity {
    public String name;
    public int imageRes;
    public String type;
    public boolean select;

    public CameraSubMakeupMenuEntity() {
    }

    public CameraSubMakeupMenuEntity(String name, int imageRes, String type) {
        this.name = name;
        this.imageRes = imageRes;
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
