/*
 * A no-op action, so a failed filter data load changes nothing on screen.
 */
package selnelio.medialib.camera

internal object FilterDataFailAction : () -> Unit {
    override fun invoke() {}
}
