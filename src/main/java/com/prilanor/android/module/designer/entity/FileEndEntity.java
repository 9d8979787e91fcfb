/*
 * Adds nothing to FileInfoEntity; MessageType maps code 104 to it.
 */
package com.prilanor.android.module.designer.entity;

public class FileEndEntity extends FileInfoEntity {
}
