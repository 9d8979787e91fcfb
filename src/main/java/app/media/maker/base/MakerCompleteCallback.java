/*
 * Finishes a redirected video job: once the remux chain yields the final path, it clears the
 * owning maker's busy flag and reports code 4 with that path, the same report that BaseMediaMaker
 * sends for results it does not redirect.
 */
package app.media.maker.base;

import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class MakerCompleteCallback implements ValueCallback<String>, Serializable {
    
    public final BaseMediaMaker maker;
    
    public MakerCompleteCallback(BaseMediaMaker maker) {
        this.maker = maker;
    }
    
    @Override
    public final void onComplete(String resultPath) {
        MakerCompleteCallback state = this;
        BaseMediaMaker fm = state.maker;
        fm.busy = false;
        MakerListener l = state.maker.listener;
        if (l != null) {
            l.reportState(4, 1.0F, resultPath);
        }
    }
}
