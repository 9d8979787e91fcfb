/*
 * Marker for typed payload models parsed from CustomMessageData.
 */
package com.tencent.qcloud.tim.uikit.custom

import java.io.Serializable

interface CustomMessageModel : Serializable
