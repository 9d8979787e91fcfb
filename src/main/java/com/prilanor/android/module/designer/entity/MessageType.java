/*
 * Links each numeric message code to the entity class for its payload; codes are not contiguous
 * and several types share BaseEntity. There is no lookup from code to type in this enum.
 */
package com.prilanor.android.module.designer.entity;

public enum MessageType {
    MessageTypeUnKnow(0, BaseEntity.class),
    MessageTypeDevice(10, DeviceEntity.class),
    MessageTypeHeartbeat(11, BaseEntity.class),
    MessageTypeSystem(100, BaseEntity.class),
    MessageTypeFileGet(101, FileGetEntity.class),
    MessageTypeFileInfo(102, FileInfoEntity.class),
    MessageTypeFileEnd(104, FileEndEntity.class),
    MessageTypeTemplateGet(201, TemplateGetEntity.class),
    MessageTypeTemplateInfo(202, TemplateInfoEntity.class),
    MessageTypeRenderResult(203, BaseEntity.class);

    private final int code;
    private final Class<?> entityClz;

    MessageType(int code, Class<?> entityClz) {
        this.code = code;
        this.entityClz = entityClz;
    }


    public int getCode() {
        return code;
    }

    public Class<?> getEntityClz() {
        return entityClz;
    }
}
