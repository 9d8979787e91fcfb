/*
 * Runnable that runs the dialog's Qzone share routine through a proxy method on DialogShare. It
 * passes the dialog's component, its share entity, the dialog itself and the join point registered
 * for this call.
 */
package app.share.download;

import com.selvinor.SelneLio.common.social.DialogShare;
import com.ixralio.lib.bytecodeutil.api.aspect.JoinPoint;

public final class QzoneShareTask implements Runnable {
    public final DialogShare dialog;

    @Override
    public final void run() {
        // The join point is stored under a fixed key and read back with it as the proxy's last
        // argument. The put, get and remove calls must all use the identical key string.
        JoinPoint.put("com/selvinor/SelneLio/common/social/DialogShare-lambda$qzone$1()V", this.dialog, new Object[0]);
        DialogShare.bcu_proxy_f5f3f06ccfb1f33c89cc38148c5e857c(this.dialog.getComponent(), this.dialog.shareEntity,
                this.dialog, JoinPoint.get("com/selvinor/SelneLio/common/social/DialogShare-lambda$qzone$1()V"));
        JoinPoint.remove("com/selvinor/SelneLio/common/social/DialogShare-lambda$qzone$1()V");
    }

    public QzoneShareTask(DialogShare dialog) {
        this.dialog = dialog;
    }
}
