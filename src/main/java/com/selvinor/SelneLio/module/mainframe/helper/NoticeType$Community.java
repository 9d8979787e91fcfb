/*
 * Source-retained annotation with no members, so it is absent at runtime.
 */
package com.selvinor.SelneLio.module.mainframe.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoticeType$Community {
}
