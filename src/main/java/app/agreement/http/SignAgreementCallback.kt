/*
 * Adapts a polling request whose result is a SignAgreementResult for a typed callback: polling
 * stops once the inherited entity reports success, and on finish the callback gets that result or
 * an error, while request errors pass straight through.
 */
package app.agreement.http

import com.prilanor.android.httpcommon.HttpClientBase.PojoCallback
import com.prilanor.android.httpcore.ClientError
import com.selvinor.SelneLio.model.SignAgreementResult
import app.http.core.HttpResponse
import java.io.Serializable

class SignAgreementCallback(private val callback: PojoCallback<SignAgreementResult>?) :
    PojoCallback<Serializable?>() {

    override fun onError(error: ClientError?): Boolean {
        callback!!.onError(error)
        return true
    }

    override fun onSuccess(pojo: Serializable) {
        val result: SignAgreementResult? = pojo as SignAgreementResult?
    }

    override fun onPolling(res: HttpResponse): Boolean {
        if ((entity as SignAgreementResult).isSuccess()) {
            return true
        }
        return super.onPolling(res)
    }

    override fun onPollFinish(res: HttpResponse?) {
        if (!(entity as SignAgreementResult).isSuccess()) {
            // Codes 1 and 20000 are passed as given; the message says the signing wait timed out.
            callback!!.onError(ClientError(1, 20000, "签约等待超时"))
        } else {
            callback!!.onSuccess(entity as SignAgreementResult)
        }
        super.onPollFinish(res)
    }

}
