/*
 * Pairs a background entity with two aspect ratios, the initial one and the current one, each kept
 * as a separate numerator and denominator so they serialize together with the background. All four
 * ratio parts default to -1, and every property stays mutable after construction.
 */
package selnelio.medialib.module.edit.bg

import java.io.Serializable

/**
 * 合拍背景包装类 -- 背景文件和画面比例
 */
class EditBgEntityWrapper(
        bgEntity: EditBgEntity? = null,
        initAspectNumerator: Int = -1,
        initAspectDenominator: Int = -1,
        currAspectNumerator: Int = -1,
        currAspectDenominator: Int = -1
) : Serializable {
    companion object {
        private const val serialVersionUID = -5343595927
    }


    /**
     * 背景对象
     */
    var bgEntity: EditBgEntity? = bgEntity

    // ===================== 初始画面比例 ======================

    var initAspectNumerator = initAspectNumerator
    var initAspectDenominator = initAspectDenominator

    // ===================== 当前画面比例 ======================

    var currAspectNumerator = currAspectNumerator
    var currAspectDenominator = currAspectDenominator

    /**
     * Builds a readable dump for logging, for example a 9/16 initial ratio and a 1/1 current ratio
     * end the text with "初始渲染比例:9/16, 当前渲染比例:1/1"; untouched ratio parts print as -1/-1.
     */
    override fun toString(): String {
        return StringBuilder("背景数据: [")
                .append(bgEntity)
                .append("]")
                .append("; \n")
                .append("初始渲染比例").append(":")
                .append(initAspectNumerator).append('/').append(initAspectDenominator)
                .append(", ")
                .append("当前渲染比例")
                .append(":")
                .append(currAspectNumerator).append('/').append(currAspectDenominator)
                .toString()
    }
}
