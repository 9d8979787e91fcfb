package selnelio.medialib.module.editv2.delegate

/**
 * Actions a click on an edit tab can trigger; each constant's doc comment names its action.
 */
enum class EditTabClickType {
    /**
     * 编辑
     */
    TYPE_EDIT,
    /**
     * 加动画
     */
    TYPE_ANIM,
    /**
     * 倒放
     */
    TYPE_REVERSE,
    /**
     * 音量
     */
    TYPE_VOLUME,
    /**
     * 抠图
     */
    TYPE_CUT_PIC,
    /**
     * 绿幕
     */
    TYPE_CUT_GREEN,
    /**
     * 画面铺满
     */
    TYPE_OVER_SPREAD,
    /**
     * 轨道优先级
     */
    TYPE_PRIORITY,
}
