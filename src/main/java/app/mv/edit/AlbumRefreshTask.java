package app.mv.edit;

import selnelio.medialib.module.mv.FragmentMVAlbum;

/**
 * Scans the album for the MV page (a no-op while a scan runs or results are cached).
 */
public final class AlbumRefreshTask implements Runnable {
    public final FragmentMVAlbum fragment;

    public AlbumRefreshTask(FragmentMVAlbum fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scanAlbums();
    }
}
