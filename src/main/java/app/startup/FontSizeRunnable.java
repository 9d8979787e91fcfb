/*
 * Defers a font-scale change. When run, it asks the stored factory to apply the font scale to the
 * stored view with the stored context, passing null as the third argument.
 */
package app.startup;

import android.content.Context;
import android.view.View;

import com.selvinor.SelneLio.FontSizeFactory;

public final class FontSizeRunnable implements Runnable {
    public final FontSizeFactory factory;
    public final View view;
    public final Context context;

    @Override
    public final void run() {
        factory.applyFontScale(view, context, null);
    }

    public FontSizeRunnable(FontSizeFactory factory, View view, Context context) {
        this.factory = factory;
        this.view = view;
        this.context = context;
    }
}
