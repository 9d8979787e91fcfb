/*
 * Resource subtype whose constructor flags each new instance as a prop by setting isProp.
 */
package com.prilanor.android.camera.entity;

public class CameraPropResourceEntity extends CameraResourceEntity {

    public CameraPropResourceEntity() {
        isProp = true;
    }

}
