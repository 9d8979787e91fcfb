/*
 * Finishes font preparation for a theme once the font download reports the fonts it got, by
 * telling the theme listener whether the theme is ready. The listener must be a
 * PrepareThemeCallback.ThemeListener, or the cast throws.
 */
package designer.topic.open;

import selnelio.medialib.module.meta.TypefaceInfo;
import com.prilanor.android.data.ValueCallback;

import selnelio.medialib.media.meta.ThemeInfo;

import java.io.Serializable;
import java.util.List;

public final class FontCheckCallback implements ValueCallback<List<TypefaceInfo>>, Serializable {

    public final String[] fontNames;
    public final TplOpenController.TopicOpenListener listener;
    public final ThemeInfo theme;

    public FontCheckCallback(String[] strings, TplOpenController.TopicOpenListener topicOpenListener, ThemeInfo theme) {
        this.fontNames = strings;
        this.listener = topicOpenListener;
        this.theme = theme;
    }

    @Override
    public final void onComplete(List<TypefaceInfo> value) {
        // Readiness is judged by count only. For example, 3 fonts requested and 2 returned gives
        // false, while 3 returned gives true whichever names came back.
        String[] names = fontNames;
        TplOpenController.TopicOpenListener l = listener;
        ThemeInfo theme = this.theme;

        // 返回数量与请求数量一致时视为字体全部就绪
        boolean nodouble = value.size() == names.length;
        ((PrepareThemeCallback.ThemeListener) l).onResult(/*prepared*/nodouble, /*theme*/theme);
    }
}
