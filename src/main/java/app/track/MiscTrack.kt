/*
 * An empty tracker object with no members beyond what AbstractTracker provides.
 */
package app.track

object MiscTrack : AbstractTracker() {
}
