/*
 * Serializable response holder for detected bodies: top-level request data plus an array of
 * bodies, each pairing a confidence value with a pixel rectangle made of top, left, width and
 * height.
 */
package com.prilanor.android.facepp.entity;

import java.io.Serializable;

public class FaceDetectBodyEntity implements Serializable {

    public String request_id = "";
    public String image_id = "";
    public int time_used = 0;
    public String error_message = "";

    /**
     * Has no initializer, so it stays null unless it is assigned or filled by deserialization;
     * check it before iterating.
     */
    public Humanbodies[] humanbodies;

    public static class Humanbodies implements Serializable {
        public float confidence;
        public RectangleBean humanbody_rectangle;
    }

    public static class RectangleBean implements Serializable {
        //人体框最高点得Y坐标
        public int top;
        //人体框最左点得X坐标
        public int left;
        //人体框的像素宽
        public int width;
        //人体框的像素高
        public int height;
    }
}
