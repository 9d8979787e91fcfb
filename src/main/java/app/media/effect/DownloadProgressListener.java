package app.media.effect;

import app.media.maker.base.MakerListener;

public final class DownloadProgressListener implements MakerListener {
    public final EffectService.EffectCallback listener;
    public final String url;

    public DownloadProgressListener(EffectService.EffectCallback listener, String path) {
        this.listener = listener;
        url = path;
    }

    @Override
    public final void reportState(int state, float progress, String boxMessage) {
        EffectService.EffectCallback listener = this.listener;
        String url = this.url;
        // State -1 reports the url as both key and result, and state 4 reports boxMessage. Every
        // other state is ignored.
        if (state == -1) {
            listener.onEffectDone(url, url);
        } else if (state == 4) {
            listener.onEffectDone(url, boxMessage);
        }
    }
}
