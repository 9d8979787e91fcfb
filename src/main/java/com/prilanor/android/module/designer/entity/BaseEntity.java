package com.prilanor.android.module.designer.entity;

import java.io.Serializable;

/**
 * Payload of a designer socket message; message types without a payload of their own use it as is.
 */
public class BaseEntity implements Serializable {
    // MessageType code of the message
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
