/*
 * Identifies a prop by id, image URL and name through plain getters and setters, with no defaults
 * or validation, so every field starts null and setters store values as given.
 */
package com.prilanor.android.camera.entity;

import com.prilanor.android.module.entity.BaseEntity;

public class CameraPropConfig implements BaseEntity {
    private String propsId;
    private String propsImageUrl;
    private String propsName;

    public String getPropsId() {
        return propsId;
    }

    public String getPropsImageUrl() {
        return propsImageUrl;
    }

    public String getPropsName() {
        return propsName;
    }

    public void setPropsId(String propsId) {
        this.propsId = propsId;
    }

    public void setPropsImageUrl(String propsImageUrl) {
        this.propsImageUrl = propsImageUrl;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }
}
