/*
 * Serializable set of identifiers for the supported external call types.
 */
package selnelio.medialib.controller

import java.io.Serializable

/**
 * Describe:支持的外部调用标识
 */
enum class MediaFunToken : Serializable {
    UNKNOWN,
    TPL,
    FUSION,
    EDIT_V2
}
