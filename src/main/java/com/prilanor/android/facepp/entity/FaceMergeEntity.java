package com.prilanor.android.facepp.entity;

import java.io.Serializable;

/**
 * Fields stay null, and time_used stays 0, until a response fills them.
 */
public class FaceMergeEntity implements Serializable {

    //request_id: 本次请求的标识 ID
    public String request_id;
    //返回融合后的图片的base64
    public String result;
    // 本次融合所用的时间
    public int time_used;
    //错误信息
    public String error_message;
}
