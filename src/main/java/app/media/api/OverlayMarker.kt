/*
 * Marker interface with no members, usable for tagging overlay types.
 */
package app.media.api

interface OverlayMarker {
}
