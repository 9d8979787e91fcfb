/*
 * Serializable response holder whose public string fields start as empty strings and whose
 * time_used starts at 0; body_image carries a base64 image.
 */
package com.prilanor.android.facepp.entity;

import java.io.Serializable;

public class FaceCutBodyEntity implements Serializable {

    public String request_id = "";
    public String image_id = "";
    public int time_used = 0;
    public String error_message = "";


    public String result = "";


    public String body_image = "";//抠图的图片的base64

}
