/*
 * Callback for the fetched cloud font list that puts the two system fonts at its front, loads it
 * into the adapter and reports the adapter's items.
 */
package media.typeface.adapter;

import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.module.meta.TypefaceInfo;

import java.io.Serializable;
import java.util.List;

final class SystemFontsCallback implements ValueCallback<List<TypefaceInfo>>, Serializable {
    private final TypefaceAdapter adapter;

    SystemFontsCallback(TypefaceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onComplete(List<TypefaceInfo> result) {
        // Two inserts at index 0 put the regular font first and bold second: [a, b] becomes
        // [regular, bold, a, b]; the list must accept add.
        result.add(0, new TypefaceInfo(adapter.fontApi.getSystemBoldFontName(),
                adapter.fontApi.getSystemBoldFontName()));

        result.add(0, new TypefaceInfo(adapter.fontApi.getSystemFontName(),
                adapter.fontApi.getSystemFontName()));

        adapter.replaceAll(result);
        // Reports the adapter's items after replaceAll rather than the raw list.
        adapter.listCallback.onComplete(adapter.getItems(true));
    }
}
