/*
 * Asks the NativeUnifiedAD SDK for native ads as soon as the loader is constructed, and forwards
 * the outcome to the given list callback. The SDK calls back into this object, which passes the
 * loaded list through or reports a failure with the fixed code -1.
 */
package ad.gdt

import android.content.Context
import android.util.Log
import ad.core.AdListCallback
import app.log2.Logger
import com.qq.e.ads.nativ.NativeADUnifiedListener
import com.qq.e.ads.nativ.NativeUnifiedAD
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.comm.util.AdError

class GdtNativeAdLoader(
    context:Context,
    placementId:String,
    val listener: AdListCallback<NativeUnifiedADData>
) : NativeADUnifiedListener {
	
	private val logger: Logger = Logger(GdtNativeAdLoader::class.java.simpleName, null)
    
    private var nativeAd:NativeUnifiedAD?=NativeUnifiedAD(context, placementId, this)

    init {
        // Requests one ad. Loading starts during construction, so the listener must be ready
        // before the loader is created.
        nativeAd?.loadData(1)
    }
    
    override fun onNoAD(adError: AdError?) {
        Log.e(
            "GdtUnifiedAdProvider",
            "onAdLoadError onNoAD: code=" + adError?.errorCode + "  msg:" + adError?.errorMsg
        )
	    // The SDK's own error code goes only to the log. A null adError gives a null message.
	    listener.onLoadFailed(-1,adError?.errorMsg)
    }
    
    override fun onADLoaded(dataList: MutableList<NativeUnifiedADData>?) {
        // A null list from the SDK is passed on as null.
        listener.onListLoaded(dataList as MutableList<NativeUnifiedADData>?)
    }
    
}
