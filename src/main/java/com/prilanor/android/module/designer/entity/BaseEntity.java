package com.prilanor.android.module.designer.entity;

import java.io.Serializable;

/**
 * Payload of a designer socket message; message types without a payload of their own use it as is.
 */
public class BaseEntity implements Serializable {
}
