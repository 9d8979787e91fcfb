/*
 * Marker interface with no members, implemented by both result view model bases.
 */
package app.lifecycle.observer

interface ViewModelTag
