/*
 * Media resource subtype whose constructor flags each new instance as music by setting isMusic.
 */
package com.prilanor.android.camera.entity;

public class CameraMusicResourceEntity extends CameraMediaResourceEntity {
    public CameraMusicResourceEntity() {
        isMusic = true;
    }
}
