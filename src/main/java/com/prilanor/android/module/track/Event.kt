/*
 * Base marker type for every tracked event, which must be Serializable.
 */
package com.prilanor.android.module.track

import java.io.Serializable

interface Event: Serializable
