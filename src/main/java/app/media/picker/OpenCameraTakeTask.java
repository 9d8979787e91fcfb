/*
 * Takes a picture through the album scan config: it finds a ContainerPager among the holder's
 * components and passes it to the config's take-picture action.
 */
package app.media.picker;

import com.prilanor.android.entity.album.AlbumScanConfig;
import com.prilanor.android.module.base.LocalRvHolderBase;

import selnelio.medialib.ui.adapter.holder.OpenCameraViewHolder;

import app.pager.ContainerPager;

public final class OpenCameraTakeTask implements Runnable {
    public final OpenCameraViewHolder holder;
    public final AlbumScanConfig scanConfig;

    public OpenCameraTakeTask(OpenCameraViewHolder openCameraViewHolder, AlbumScanConfig albumScanConfig) {
        this.holder = openCameraViewHolder;
        this.scanConfig = albumScanConfig;
    }

    @Override
    public final void run() {
        LocalRvHolderBase holderBase = this.holder;
        AlbumScanConfig config = this.scanConfig;
        int i = OpenCameraViewHolder.CAMERA_TYPE;
        // The lookup happens when the task runs, not when the task is created.
        ContainerPager containerPager = holderBase.component.findComponentByType(ContainerPager.class, true);
        // If no ContainerPager is found, the config's action is never called and the task has no
        // effect.
        if (containerPager != null) {
            // getTackPictureAction is read at this point, so whatever action the config holds when
            // the task runs is the one that receives the pager.
            config.getTackPictureAction().onComplete(containerPager);
        }
    }
}
