/*
 * Adds nothing to BaseEntity; MessageType maps code 201 to it.
 */
package com.prilanor.android.module.designer.entity;

public class TemplateGetEntity extends BaseEntity {
}
