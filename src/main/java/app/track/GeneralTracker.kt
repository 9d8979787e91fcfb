/*
 * Exposes the AbstractTracker helpers through a singleton that has no events of its own.
 */
package app.track

object GeneralTracker : AbstractTracker() {

}
