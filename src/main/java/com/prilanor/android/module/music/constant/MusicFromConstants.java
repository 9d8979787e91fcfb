/*
 * A source-retained annotation that groups int codes for where a music item came from. It may mark
 * methods, fields, local variables and parameters, and it is not kept in class files.
 */
package com.prilanor.android.module.music.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.PARAMETER})
public @interface MusicFromConstants {
    // -1 lies outside the 0 to 4 range that the other codes share.
    int SRC_FROM_DEFAULT = -1;
    int SRC_FROM_SEARCH_SERVER = 0;
    int SRC_FROM_SEARCH_LOCAL = 1;
    int SRC_FROM_LOCAL = 2;
    int SRC_FROM_SERVER = 3;
    int SRC_FROM_VIDEO_MUSIC = 4;
}
