/*
 * Holds one list row: an index, an optional entity and a mutable selected flag.
 */
package app.identify.ui.adapter

import com.prilanor.android.module.identification.bean.IdentifyEntity

class IdentifySourceItem(
    val index: Int,
    @JvmField
    val entity: IdentifyEntity? = null,
    @JvmField
    var selected: Boolean = false
)
