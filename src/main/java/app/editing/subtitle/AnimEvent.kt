/*
 * Event-bus payload describing an animation choice; only code is mutable.
 */
package app.editing.subtitle

class AnimEvent(

    val selected: Boolean = false,
    val name: String = "",
    val animId: String = "",
    val categoryId: String = "",
    var code: Int = 0

)
