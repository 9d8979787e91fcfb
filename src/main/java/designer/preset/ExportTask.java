/*
 * Starts an export without running it inline. run wraps the player and client in an
 * ExportPlayerTask and submits it through ThreadPools.submit2, so the export runs on whatever
 * thread that pool provides.
 */
package designer.preset;

import com.selvinor.module.editing.designer.apis.impl.DesignPlayerImpl;

import app.player.task.ThreadPools;
import selnelio.venus.encoder.IMakerClient;

public final class ExportTask implements Runnable {

    public final DesignPlayerImpl player;
    public final IMakerClient client;

    public ExportTask(DesignPlayerImpl player, IMakerClient client) {
        this.player = player;
        this.client = client;
    }

    @Override
    public final void run() {
        final var player = this.player;
        final var client = this.client;
        ThreadPools.submit2(new ExportPlayerTask(player, client));
    }
}
