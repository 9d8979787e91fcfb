/*
 * Immutable bundle of an adjust flag, an integer centre point and a float scale.
 */
package app.crop.state

class CropParams(
    val adjust: Boolean,
    val centerX: Int,
    val centerY: Int,
    val scale: Float
)
