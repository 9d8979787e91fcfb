/*
 * Member-less annotation with source retention, so reflection never sees it at runtime.
 */
package com.selvinor.SelneLio.module.mainframe.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NoticeType$System {
}
