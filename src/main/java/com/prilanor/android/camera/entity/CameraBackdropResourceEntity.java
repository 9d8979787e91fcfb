/*
 * Media resource subtype whose constructor flags each new instance as a backdrop by setting
 * isBackdrop.
 */
package com.prilanor.android.camera.entity;

public class CameraBackdropResourceEntity extends CameraMediaResourceEntity {
    public CameraBackdropResourceEntity() {
        isBackdrop = true;
    }
}
