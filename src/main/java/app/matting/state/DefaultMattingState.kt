/*
 * Singleton tracker that adds no behavior beyond AbstractTracker.
 */
package app.matting.state

import app.track.AbstractTracker

object DefaultMattingState : AbstractTracker() {
}
