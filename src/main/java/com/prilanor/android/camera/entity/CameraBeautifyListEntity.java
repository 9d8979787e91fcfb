/*
 * Groups beauty options into face, filter, hair and skin lists of CameraBeautyEntity, exposed
 * through plain getters and setters.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

import java.util.List;

public class CameraBeautifyListEntity implements BaseEntity {

    /**
     * None of the lists is initialised, so each stays null until its setter runs; setters keep the
     * given reference rather than copying it.
     */
    private List<CameraBeautyEntity> face;

    private List<CameraBeautyEntity> filter;

    private List<CameraBeautyEntity> hair;

    private List<CameraBeautyEntity> skin;

    public List<CameraBeautyEntity> getFace() {
        return face;
    }

    public List<CameraBeautyEntity> getFilter() {
        return filter;
    }

    public List<CameraBeautyEntity> getHair() {
        return hair;
    }

    public List<CameraBeautyEntity> getSkin() {
        return skin;
    }

    public void setFace(List<CameraBeautyEntity> face) {
        this.face = face;
    }

    public void setFilter(List<CameraBeautyEntity> filter) {
        this.filter = filter;
    }

    public void setHair(List<CameraBeautyEntity> hair) {
        this.hair = hair;
    }

    public void setSkin(List<CameraBeautyEntity> skin) {
        this.skin = skin;
    }
}
