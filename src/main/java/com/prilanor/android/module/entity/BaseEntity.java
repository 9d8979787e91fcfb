/*
 * Marker interface that adds no members and only makes its implementers Serializable.
 */
package com.prilanor.android.module.entity;

import java.io.Serializable;

public interface BaseEntity extends Serializable {

}
