/*
 * Serializable entity type whose isBooleanTrue delegates to EntityBooleans, passing this entity
 * and the value.
 */
package com.selvinor.SelneLio.common.entity;

import java.io.Serializable;

public interface BaseEntity extends Serializable {
    default boolean isBooleanTrue(String value) {
        return app.album.util.EntityBooleans.isBooleanTrue(this, value);
    }
}
