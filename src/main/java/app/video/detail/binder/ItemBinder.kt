/*
 * Writes one data item into a holder; lambdas can implement it.
 */
package app.video.detail.binder

fun interface ItemBinder<Holder, Data> {
    fun bind(holder: Holder, data: Data)
}
