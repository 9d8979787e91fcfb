/*
 * Defines the designer engine contract on top of the video designer client and the coordinator
 * host. It adds readiness and editing flags, the embedded designer, and the commit, suspend and
 * destroy lifecycle calls. Work that must wait until the engine is ready goes through
 * runWhenReady.
 */
package editing.design.api

import bhb.media.chaos.ChaosMediaItem
import bhb.media.chaos.VideoDesigner
import bhb.media.chaos.VideoDesignerClient
import bhb.media.chaos.VideoWorkspace
import bhb.media.chaos.template.ChaosConfigure
import bhb.media.chaos.template.ChaosFootage
import editing.design.host.EditCoordinatorHost

/**
 * 设计器引擎：在 [VideoDesignerClient] 之上提供就绪状态、内置 Designer、编辑状态、提交与销毁等能力。
 */
interface DesignerEngine : VideoDesignerClient, EditCoordinatorHost {
    /** 是否就绪 */
    val isReady: Boolean

    /** 是否处于编辑状态 */
    val isEditing: Boolean

    /** 获取内置 VideoDesigner */
    val designer: VideoDesigner

    /** 销毁引擎 */
    fun destroy()

    /** 提交当前设计变更 */
    fun commitChanges()

    /** 添加媒体 */
    fun addMedia(media: ChaosMediaItem)

    /** 挂起引擎 */
    fun suspend()

    /** 就绪后执行任务 */
    fun runWhenReady(onReady: Runnable)

    /**
     * Give access to the current footage, configuration and workspace; footage and configuration
     * are nullable, so callers must handle null.
     */
    fun getFootage(): ChaosFootage?
    fun getConfigure2(): ChaosConfigure?
    fun getWorkspace(): VideoWorkspace
}
