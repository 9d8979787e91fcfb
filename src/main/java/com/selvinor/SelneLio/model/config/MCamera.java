/*
 * Holds one string id behind a plain getter and setter; MConfig.getCamera creates one when unset.
 */
package com.selvinor.SelneLio.model.config;

import java.io.Serializable;

public class MCamera implements Serializable {
    private String prettyPropsId;

    public String getPrettyPropsId() {
        return prettyPropsId;
    }

    public void setPrettyPropsId(String prettyProps) {
        this.prettyPropsId = prettyProps;
    }
}
