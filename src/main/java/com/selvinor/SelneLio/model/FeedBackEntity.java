/*
 * Carries one user feedback submission as Strings, with isBroken also held as text; the
 * constructor makes every field an empty string so none starts null.
 */
package com.selvinor.SelneLio.model;

import com.selvinor.SelneLio.common.entity.BaseEntity;

public class FeedBackEntity implements BaseEntity {
    public String content;
    public String contact;
    public String mode;
    public String manufacturer;
    public String channel;
    public String network;
    public String storage;
    public String isBroken;
    public String logUrl;

    public FeedBackEntity() {
        this.content = "";
        this.contact = "";
        this.mode = "";
        this.manufacturer = "";
        this.channel = "";
        this.network = "";
        this.storage = "";
        this.isBroken = "";
        this.logUrl = "";
    }
}
