package com.tencent.qcloud.tim.uikit.http

/**
 * Holds error codes returned by chat requests, so callers compare against a name rather than a raw
 * number.
 */
object ChatErrorCode {

    /**
     * 群成员 群名称 违规
     */
    const val NAME_CONTENT_ILLEGAL = 3328

}
