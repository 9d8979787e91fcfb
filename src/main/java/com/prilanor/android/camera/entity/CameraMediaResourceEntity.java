/*
 * Empty subtype of CameraResourceEntity that the music and backdrop resources extend, adding no
 * state.
 */
package com.prilanor.android.camera.entity;

public class CameraMediaResourceEntity extends CameraResourceEntity {

}
