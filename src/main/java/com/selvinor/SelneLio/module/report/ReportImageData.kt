/*
 * Serializable report image record: local album path and network address, both defaulting to
 * empty.
 */
package com.selvinor.SelneLio.module.report

import java.io.Serializable

class ReportImageData : Serializable {
        /**
         * 相册图片绝对路径
         */
        var compressPath: String = ""

        /**
         * 网络图片地址
         */
        var url: String = ""

        companion object{
                /**
                 * Pins the serialization version across class changes.
                 */
                private const val serialVersionUID: Long = 4233849208886573354L
            }

    }
