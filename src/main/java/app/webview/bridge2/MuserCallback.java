/*
 * Receives a Muser value and passes the host bridge to CommonWebBridge's bcu_proxy method. Before
 * that call, the bridge and the Muser are stored in JoinPoint under the invokeSendPoster lambda
 * signature, so the proxy can be handed that record through JoinPoint.get. The record is removed
 * once the proxy returns, so it does not outlive this call.
 */
package app.webview.bridge2;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.model.Muser;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

import java.io.Serializable;

public final class MuserCallback implements ValueCallback, Serializable {
    public final CommonWebBridge host;

    public MuserCallback(CommonWebBridge host) {
        this.host = host;
    }

    @Override
    public final void onComplete(Object o) {
        CommonWebBridge bridge = this.host;
        Muser muser = (Muser) o;
        JoinPoint.put("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeSendPoster$4c58eeb$1(Lcom/selvinor/SelneLio/model/Muser;)V",
                bridge, new Object[]{muser});
        CommonWebBridge.bcu_proxy_0356035ef4a3a28ad67c0346e51525d3(bridge,
                JoinPoint.get("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeSendPoster$4c58eeb$1(Lcom/selvinor/SelneLio/model/Muser;)V"));
        JoinPoint.remove("com/prilanor/android/module/webview/iml/JsInterface-lambda$invokeSendPoster$4c58eeb$1(Lcom/selvinor/SelneLio/model/Muser;)V");
    }
}
