package shared.feature.main.discover.detail.ad

/**
 * The operator ad at the top right of the video detail list: set once it was closed, came back
 * empty or failed to load (BindOperatorAd, AdErrorHandler).
 */
object AdState {
    @JvmStatic
    var isShown = false
}
