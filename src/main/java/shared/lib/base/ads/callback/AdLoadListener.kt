package shared.lib.base.ads.callback

/** Told when an ad request ends: the ads loaded, or the error code and message (no fill...). */
interface AdLoadListener<T> {
    fun onLoaded(list: List<T>)

    fun onFailed(code: Int, message: String?)
}
