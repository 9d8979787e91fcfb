/*
 * Routable type with no members of its own, marking ad views.
 */
package app.media.api

import h.d.a.d.navigation.Routable

interface BaseAdView : Routable {

}
