/*
 * Copies the model's audio volumes into the editor: index 0 becomes the main volume and index 1
 * the background music volume, so the array must hold at least two entries.
 */
package app.tpl.edit;

import com.selvinor.module.tpl.edit.EditController;

public final class VolumeSyncTask implements Runnable {
    public final EditController controller;

    public VolumeSyncTask(EditController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        float it = this.controller.model.getAudioVolumes()[0];
        float bgmVolume = this.controller.model.getAudioVolumes()[1];
        this.controller.player.editor.setVolume(it);
        this.controller.player.editor.setBgmVolume(bgmVolume);
    }
}
