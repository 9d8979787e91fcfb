/*
 * Defines two private-letter types, all and friend, each mapped to a lowercase string value.
 */
package com.selvinor.SelneLio.model

enum class PrivateLetterType(val value: String) {
    ALL("all"),
    FRIEND("friend"),
}
