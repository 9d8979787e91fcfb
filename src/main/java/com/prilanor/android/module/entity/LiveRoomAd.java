/*
 * Holds one ad's display and link fields as public strings. Each string starts non-null: empty,
 * except openInSelneLio, which starts at "1". The ad object is transient, so Java serialization
 * skips it and it reads null after deserialization.
 */
package com.prilanor.android.module.entity;

import com.selvinor.SelneLio.model.ModelBase;


public class LiveRoomAd extends ModelBase {

    private static final long serialVersionUID = -1026625286522604271L;

    public transient Object ad;
    public String type = "";
    public String openInSelneLio = "1";
    public String linkUrl = "";
    public String imageUrl = "";
    public String title = "";
    public String id = "";
    public String isVipOnly = "";
    public String minAndroidVersion = "";
    public String minIosVersion = "";
    public String btnLinkUrl = "";

}
