package com.selvinor.SelneLio.ad.operator.config

/**
 * The operator ad at the top right of the template detail page: once it failed to load, came back
 * empty or was closed, it is not requested again while the app runs.
 */
object OperatorAdState {
    @JvmStatic
    var disabled = false
}
