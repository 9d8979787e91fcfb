/*
 * Heartbeat packet whose text the heartbeat task sends unchanged.
 */
package designer.client.socket;

public final class TextPacket implements WebSocketClient.Heartbeat.Packet {
    public final String text;

    public TextPacket(String text) {
        this.text = text;
    }
}
