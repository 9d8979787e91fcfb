/*
 * Runnable that runs the dialog's Facebook share routine through a proxy method on DialogShare. It
 * passes the dialog's component, its share entity, the dialog itself and the join point registered
 * for this call.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.DialogShare;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class FacebookShareTask implements Runnable {
    public final DialogShare dialog;

    @Override
    public final void run() {
        // The join point is stored under a fixed key before the proxy call and fetched with that
        // key as the proxy's last argument. The same key string must match in the put, get and
        // remove calls.
        JoinPoint.put("com/selvinor/SelneLio/common/social/DialogShare-lambda$facebook$2()V", this.dialog, new Object[0]);
        DialogShare.bcu_proxy_dc1ed1c5e6113407266351740b04d68e(this.dialog.getComponent(), this.dialog.shareEntity,
                this.dialog, JoinPoint.get("com/selvinor/SelneLio/common/social/DialogShare-lambda$facebook$2()V"));
        JoinPoint.remove("com/selvinor/SelneLio/common/social/DialogShare-lambda$facebook$2()V");
    }

    public FacebookShareTask(DialogShare dialog) {
        this.dialog = dialog;
    }
}
