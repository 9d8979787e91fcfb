/*
 * Marker interface with no members, usable for tagging types.
 */
package app.media.api

interface AdMarker {
}
