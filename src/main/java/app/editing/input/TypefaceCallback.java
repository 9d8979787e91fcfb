/*
 * Forwards a chosen typeface to the panel callback as style change 3 with its fontName. Nothing
 * happens when the panel has no callback.
 */
package app.editing.input;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import app.util.AppUtils;

import selnelio.medialib.module.meta.TypefaceInfo;

public final class TypefaceCallback implements ValueCallback<TypefaceInfo>
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public TypefaceCallback(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onComplete(TypefaceInfo result)
    {
        MediaInputPanelV2 panel = this.panel;
        MediaInputPanelV2.PanelCallback callback;
        if ((callback = panel.callback) != null)
        {
            // Only the font name is taken from the TypefaceInfo; the remaining arguments are empty
            // strings, zeros and null.
            callback.onStyleChanged(3, "", 0, result.fontName, 0, 0, 0, 0, 0, null);
        }
    }
    //endregion
}
