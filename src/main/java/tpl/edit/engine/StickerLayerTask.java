/*
 * Reports an added layer that has no effect object: it calls onEffectAdded with false, the stored
 * text as the id argument and null.
 */
package tpl.edit.engine;

public final class StickerLayerTask implements Runnable {
    public final EditorEngine presenter;
    public final String text;

    public StickerLayerTask(EditorEngine presenter, String text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public final void run() {
        this.presenter.listener.onEffectAdded(false, this.text, null);
    }
}
