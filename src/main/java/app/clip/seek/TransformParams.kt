/*
 * Holds a 2D translation and per-axis scale; reset restores zero translation and unit scale.
 */
package app.clip.seek

/**
 * <h1>变换参数</h1>
 */
class TransformParams(
    var translateX: Float = 0f,
    var translateY: Float = 0f,
    var scaleX: Float = 1f,
    var scaleY: Float = 1f
) {
    fun reset() {
        translateX = 0f
        translateY = 0f
        scaleX = 1f
        scaleY = 1f
    }
}
