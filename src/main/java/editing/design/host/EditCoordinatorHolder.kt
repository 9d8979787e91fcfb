/*
 * Keeps the coordinator in a lateinit property, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package editing.design.host

import com.selvinor.module.editing.design.EditCoordinator

/**
 * [EditCoordinatorHost] 的简单实现，读取 coordinator 前需先设置。
 */
class EditCoordinatorHolder : EditCoordinatorHost {

    lateinit override var coordinator: EditCoordinator
}
