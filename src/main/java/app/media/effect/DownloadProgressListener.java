/*
 * Forwards maker state reports to a ConvertCallback keyed by the source path. State -1 reports the
 * source path as its own output, state 4 reports boxMessage as the output, and every other state
 * is ignored.
 */
package app.media.effect;

import app.media.maker.base.MakerListener;

public final class DownloadProgressListener implements MakerListener {
    public final EffectProcessor.ConvertCallback listener;
    public final String url;

    public DownloadProgressListener(EffectProcessor.ConvertCallback listener, String path) {
        this.listener = listener;
        url = path;
    }

    @Override
    public final void reportState(int state, float progress, String boxMessage) {
        EffectProcessor.ConvertCallback listener = this.listener;
        String url = this.url;
        if (state == -1) {
            listener.onConverted(url, url);
        } else if (state == 4) {
            listener.onConverted(url, boxMessage);
        }
    }
}
