/*
 * Completion callback that, on a true result, makes the subtitle animation adapter rebind all its
 * rows and then runs the given follow-up; on false it does nothing.
 */
package app.editing.subtitle;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.subtitle.SubtitleAnimAdapter;

public final class SubtitleAnimCallback implements ValueCallback<Boolean> {
    public final SubtitleAnimAdapter adapter;
    public final Runnable callback;

    public SubtitleAnimCallback(SubtitleAnimAdapter subtitleAnimAdapter, Runnable runnable) {
        this.adapter = subtitleAnimAdapter;
        this.callback = runnable;
    }

    @Override
    public final void onComplete(Boolean obj) {
        SubtitleAnimAdapter subtitleAnimAdapter = this.adapter;
        Runnable runnable = this.callback;
        Boolean bool = (Boolean) obj;
        // The result must not be null, since unboxing null here throws NullPointerException.
        if (bool.booleanValue()) {
            subtitleAnimAdapter.notifyDataSetChanged();
            runnable.run();
        }
    }
}
