/*
 * Serializable tree for a face detection response: the top level holds request data and a list of
 * faces, and each face holds its rectangle, a face_token and attributes with head pose angles.
 * getMergeString turns a rectangle into a comma-joined string, and it is the only behaviour in the
 * tree.
 */
package com.prilanor.android.facepp.entity;

import java.io.Serializable;
import java.util.List;

public class FaceDetectEntity implements Serializable {


    public String request_id;
    public String image_id;


    public int time_used;

    public String error_message;


    /**
     * Unlike the body entity, no field here has a default, so faces, and every nested bean
     * reference, stays null until it is assigned.
     */
    public List<FacesBean> faces;

    public static class FacesBean implements Serializable {


        public FaceRectangleBean face_rectangle;


        public String face_token;


        public FaceAttributes attributes;


        public static class FaceAttributes implements Serializable {

            public FaceAttributes.HeadPoseBean headpose;


            public static class HeadPoseBean implements Serializable {
                /**
                 * 人脸抬头角度，点头时最大
                 */
                public double pitch_angle;

                /**
                 * 人脸旋转角度
                 */
                public double roll_angle;
                /**
                 * 人脸摇头角度
                 */
                public double yaw_angle;

            }
        }


        public static class FaceRectangleBean implements Serializable {
            /**
             * 人脸框最高点得Y坐标
             */
            public int top;
            /**
             * 人脸框最左点得X坐标
             */
            public int left;
            /**
             * 人脸框的像素宽
             */
            public int width;
            /**
             * 人脸框的像素高
             */
            public int height;


            /**
             * Joins the fields in the order top, left, width, height with no spaces; for example
             * top=10, left=20, width=30, height=40 gives "10,20,30,40", so that order must be
             * kept.
             */
            public String getMergeString() {
                return top + "," + left + "," + width + "," + height;
            }
        }
    }
}
