/*
 * Carries the showTitle and showEdit flags, both false by default.
 */
package app.identify.ui.adapter

class TitleEditOptions(
    val showTitle: Boolean = false,
    val showEdit: Boolean = false
)
