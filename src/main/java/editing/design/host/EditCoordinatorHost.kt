package editing.design.host

import com.selvinor.module.editing.design.EditCoordinator

/**
 * 持有 EditCoordinator 的接口
 *
 * @see com.selvinor.module.editing.design.EditCoordinator
 */
@Deprecated("未来会废弃 EditCoordinator，逐步采用 IDesignApi 替换")
interface EditCoordinatorHost {

    /** 当前持有的 EditCoordinator。 */
    @set:Deprecated("未来会废弃 EditCoordinator")
    var coordinator: EditCoordinator
}
