/*
 * Four matte kinds, NONE, BODY, HEAD and ALL, with no per-value data.
 */
package com.prilanor.android.entity.album

enum class MatteType {
    NONE,
    BODY,
    HEAD,
    ALL
}
