/*
 * Generic contract for binding one data value of type D into a holder of type H.
 */
package app.media.callback

interface ItemBinder<H, D> {
    fun bind(holder: H, data: D)
}
