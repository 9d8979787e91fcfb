/*
 * An IMaterial carrying only an image string, empty by default.
 */
package com.prilanor.android.module.api.material.entity.local

import com.prilanor.android.module.api.material.IMaterial

class Clear(override val image: String = "") : IMaterial
