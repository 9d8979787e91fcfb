/*
 * Mutable property reference bound to one EditFragmentV2, so that get and set read and write that
 * fragment's editCoordinator directly.
 */
package selnelio.medialib.module.editv2

import selnelio.medialib.module.editv2.coordinator.EditCoordinator

import kotlin.jvm.internal.MutablePropertyReference0Impl

class EditCoordinatorProperty(fragment: EditFragmentV2) : MutablePropertyReference0Impl(
    fragment,
    EditFragmentV2::class.java,
    "editCoordinator",
    "getEditCoordinator()Ldoupai/medialib/module/editv2/coordinator/EditCoordinator;",
    0
) {
    override fun get(): Any? {
        return (this.receiver as EditFragmentV2).editCoordinator
    }

    /**
     * The cast means any value that is not an EditCoordinator throws ClassCastException.
     */
    override fun set(value: Any?) {
        (this.receiver as EditFragmentV2).editCoordinator = (value as EditCoordinator)
    }
}
