/*
 * Second step of verifying original materials. It takes the file paths gathered by
 * EffectSourceLoader and starts a PureColorCheckTask on ThreadPools.execute2, with a
 * VerifyCompleteCallback holding the same owner and result map to receive the outcome.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

import app.player.task.ThreadPools;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class VerifyFetchCallback implements ValueCallback, Serializable {
    public final EffectSourceLoader owner;
    public final Map resultMap;

    public VerifyFetchCallback(EffectSourceLoader owner, Map resultMap) {
        this.owner = owner;
        this.resultMap = resultMap;
    }

    @Override
    public final void onComplete(Object arg) {
        EffectSourceLoader owner = this.owner;
        Map resultMap = this.resultMap;
        List list = (List) arg;
        VerifyCompleteCallback callback = new VerifyCompleteCallback(owner, resultMap);
        ThreadPools.execute2(new PureColorCheckTask(owner.presenter.mediaCache, list, callback));
    }
}
