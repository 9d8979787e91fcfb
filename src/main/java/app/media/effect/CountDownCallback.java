/*
 * Bridges an asynchronous Boolean completion back to a thread blocked on a CountDownLatch: it
 * hides the loading indicator, records a true outcome in PreferenceStore keyed by tempPath or a
 * false outcome in the shared holder, then releases the latch.
 */
package app.media.effect;

import com.prilanor.android.data.ValueCallback;

import app.dialog.PreferenceStore;
import app.media.effect.EffectProcessor.ValueHolder;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

public final class CountDownCallback implements ValueCallback, Serializable {

    public final String tempPath;
    public final CountDownLatch latch;
    public final ValueHolder holder;
    public final EffectProcessor owner;

    public CountDownCallback(EffectProcessor owner, String tempPath, ValueHolder holder, CountDownLatch latch) {
        this.owner = owner;
        this.tempPath = tempPath;
        this.holder = holder;
        this.latch = latch;
    }

    @Override
    public void onComplete(Object value) {
        EffectProcessor owner = this.owner;
        String tempPath = this.tempPath;
        ValueHolder holder = this.holder;
        CountDownLatch latch = this.latch;
        Boolean result = (Boolean) value;
        owner.viewComponent.hideLoading();
        // A true result writes only to PreferenceStore and leaves holder as it was; a false result
        // writes only to holder.
        if (result) {
            PreferenceStore.putValue(tempPath, Boolean.TRUE);
        } else {
            Boolean falseResult = false;
            // Writes under holder's own monitor so a reader that synchronizes on holder sees the
            // false value.
            synchronized (holder) {
                holder.value = falseResult;
            }
        }
        // Counted down on both branches and only after the write, so a thread returning from await
        // already sees the stored outcome.
        latch.countDown();
    }
}
