package app.module.square.discover.detail.guide

/**
 * State of the new-user guide over the video feed: while it runs the feed shows no operator ad,
 * and the first feed page after it clears the unsent comment draft once.
 */
object NewUsrGuideChecker {
    @JvmStatic
    var isGuiding = false

    @JvmStatic
    var shouldClearDraft = false
}
