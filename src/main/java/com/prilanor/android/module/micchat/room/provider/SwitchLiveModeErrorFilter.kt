/*
 * A filter that answers false for every ClientError it is given.
 */
package com.prilanor.android.module.micchat.room.provider

import com.prilanor.android.httpcore.ClientError

object SwitchLiveModeErrorFilter : (ClientError) -> Boolean by { false }
