/*
 * Runnable that turns the dialog's two seek bars into volume fractions, reports both to the
 * dialog's volume callback, and optionally refreshes either percent label.
 */
package app.tpl.edit.music;

import com.selvinor.module.tpl.edit.music.MusicVolSettingDialog;

public final class VolumeChangedTask implements Runnable {
    public final MusicVolSettingDialog dialog;
    public final boolean updateLeftLabel;
    public final boolean updateRightLabel;
    @Override
    public final void run() {
        MusicVolSettingDialog dialog = this.dialog;
        boolean updateLeftLabel = this.updateLeftLabel;
        boolean updateRightLabel = this.updateRightLabel;
        // Progress divided by max gives a fraction, e.g. progress 35 of max 50 gives 0.7; a max of
        // 0 yields NaN or infinity in float division, not an exception.
        float oriVolume = (float) dialog.oriSeekBar.getProgress() * 1.F / (float) dialog.oriSeekBar.getMax();
        float bgmVolume = (float) dialog.bgmSeekBar.getProgress() * 1.F / (float) dialog.bgmSeekBar.getMax();

        // The callback always gets both volumes, whatever the flags say, and before any label
        // changes.
        dialog.volumeCallback.onVolumesChanged(oriVolume, bgmVolume);
        if (updateLeftLabel)
            dialog.oriPercentText.setText((int) (100 * oriVolume) + "%");

        if (updateRightLabel) {
            dialog.bgmPercentText.setText((int) (100 * bgmVolume) + "%");
        }
    }

    public VolumeChangedTask(MusicVolSettingDialog dialog, boolean updateLeftLabel, boolean updateRightLabel) {
        this.dialog = dialog;
        this.updateLeftLabel = updateLeftLabel;
        this.updateRightLabel = updateRightLabel;
    }
}
