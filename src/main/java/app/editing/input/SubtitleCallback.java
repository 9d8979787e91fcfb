/*
 * Forwards a completed SubtitleEntity to the panel callback as style change 5, and does nothing if
 * no callback is set.
 */
package app.editing.input;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import app.util.AppUtils;

import selnelio.medialib.module.edit.subtitle.SubtitleEntity;

public final class SubtitleCallback implements ValueCallback<SubtitleEntity>
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public SubtitleCallback(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onComplete(SubtitleEntity result)
    {
        MediaInputPanelV2 panel = this.panel;
        MediaInputPanelV2.PanelCallback callback = panel.callback;
        if (callback != null)
        {
            // Only the last argument carries data here; the others are empty strings and zeros.
            callback.onStyleChanged(5, "", 0, "", 0, 0, 0, 0, 0, result);
        }
    }
    //endregion
}
