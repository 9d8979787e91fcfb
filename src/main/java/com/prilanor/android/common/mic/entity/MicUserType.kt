/*
 * Three user roles (host, guest and audience), in that declaration order.
 */
package com.prilanor.android.common.mic.entity

enum class MicUserType {
    /**
     * 主持
     */
    MASTER,

    /**
     * 嘉宾
     */
    GUEST,

    /**
     * 观众
     */
    AUDIENCE
}
