/*
 * Callback that updates the typeface tab of an input panel once the font list has loaded. It
 * reacts only while that tab's radio button is checked, hides the loading spinner, and then shows
 * either the typeface list or the failure layout depending on whether any fonts arrived. The
 * list's contents are not read beyond its size.
 */
package app.media.ui.overlay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.media.widget.MediaInputPanel;
import selnelio.medialib.module.meta.TypefaceInfo;

import java.util.List;

public final class TypefaceListLoadedCallback implements ValueCallback<List<TypefaceInfo>> {
    private final MediaInputPanel panel;

    public TypefaceListLoadedCallback(MediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onComplete(List<TypefaceInfo> typefaceInfos) {
        final RadioButton rbTypeface = panel.findViewById(R.id.rbTypeface);
        // With the tab not checked the result is ignored and every view keeps its current state.
        if (rbTypeface.isChecked()) {
            final RotateImageView rivLoadingTypeface = panel.findViewById(R.id.rivLoadingTypeface);
            // The spinner is hidden in both outcomes below.
            rivLoadingTypeface.setVisibility(View.GONE);

            // A non-empty list shows the recycler view and hides the failure layout; an empty list
            // is treated as a failed load and does the reverse.
            if (!typefaceInfos.isEmpty()) {
                final RecyclerViewWrapper typefaceRV = panel.findViewById(R.id.rvTypeface);
                typefaceRV.setVisibility(View.VISIBLE);
                final LinearLayout loadFailLayout = panel.findViewById(R.id.llLoadTypefaceFail);
                loadFailLayout.setVisibility(View.GONE);
            } else {
                final RecyclerViewWrapper typefaceRV = panel.findViewById(R.id.rvTypeface);
                typefaceRV.setVisibility(View.GONE);
                final LinearLayout loadFailLayout = panel.findViewById(R.id.llLoadTypefaceFail);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
