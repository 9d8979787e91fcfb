/*
 * Groups the theme, editor presenter and pager controller that import listeners such as
 * CacheStateListener use, plus a Cancelable.Flow created fresh for each context.
 */
package app.tpl.album.identify;

import com.prilanor.android.data.Cancelable;

import selnelio.medialib.media.meta.ThemeInfo;

import app.tpl.param.TplEditorPresenter;
import tpl.rect.ui.TplPagerController;

public class ImportContext {

    public final ThemeInfo theme;

    public final TplEditorPresenter layer;

    public final TplPagerController holder;

    public Cancelable.Flow flow = new Cancelable.Flow();

    public ImportContext(
            ThemeInfo theme,
            TplEditorPresenter layer,
            TplPagerController holder
    ) {
        this.theme = theme;
        this.layer = layer;
        this.holder = holder;
    }
}
