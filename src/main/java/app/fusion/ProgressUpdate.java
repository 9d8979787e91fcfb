/*
 * Sends an export progress value to the fusion progress dialog, clamped to 0..1 first: 1.4 becomes
 * 1 and -0.2 becomes 0.
 */
package app.fusion;

import com.selvinor.module.fusion.FragmentFusion;

public final class ProgressUpdate implements Runnable {

    public final FragmentFusion.ExportMakerClient host;

    public final double progress;

    @Override
    public final void run() {
        host.fusion.getProgressDialog().setProgress(
            Math.min(1, Math.max(0, (float) progress))
        );
    }

    public ProgressUpdate(FragmentFusion.ExportMakerClient host, double progress) {
        this.host = host;
        this.progress = progress;
    }
}
