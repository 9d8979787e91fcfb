/*
 * Marker annotation with no members; source retention discards it after compilation.
 */
package com.selvinor.SelneLio.module.discover.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CommonShareConstant$SquareShareType {
}
