/*
 * Ad list callback whose list delivery does nothing by default, while failure, prepare and release
 * handling stay abstract.
 */
package ad.core

abstract class AdLoadCallback2<T>:AdListCallback<T> {
    override fun onListLoaded(list: MutableList<T>?) {

    }

    abstract override fun onLoadFailed(code: Int, msg: String)
	
	abstract fun onPrepare()
	
	abstract fun onRelease()
	
	open fun onStart(){}
    
    open fun onStop(){}
}
