/*
 * Runs the designer's export with the given maker client; ExportTask submits it through
 * ThreadPools.submit2 instead of running it directly.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

import selnelio.venus.encoder.IMakerClient;

public final class ExportPlayerTask implements Runnable {

    public final DesignPlayerImpl player;
    public final IMakerClient client;

    public ExportPlayerTask(DesignPlayerImpl player, IMakerClient client) {
        this.player = player;
        this.client = client;
    }

    @Override
    public final void run() {
        player.getDesigner().export(client);
    }
}
