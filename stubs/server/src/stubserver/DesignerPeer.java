package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The designer's side of the designer link: the desktop designer shows a QR code naming a WebSocket
 * address, the app connects to it and the designer sends it a template. JDK only (plain sockets: the JDK HttpServer
 * cannot switch a connection to WebSocket). It takes one connection at a time, keeps every text message the app sent
 * (as written on the wire: the app's messages are encrypted by the app itself) and sends the texts and bytes it is given.
 * Start it with {@link #start()}, the QR code names {@link #port()} on 127.0.0.1.
 */
public final class DesignerPeer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile Socket client;
    private volatile OutputStream out;

    private DesignerPeer(ServerSocket server) {
        this.server = server;
    }

    public static DesignerPeer start() throws IOException {
        DesignerPeer peer = new DesignerPeer(new ServerSocket(0, 1, InetAddress.getLoopbackAddress()));
        Thread t = new Thread(peer::serve, "designer-peer");
        t.setDaemon(true);
        t.start();
        return peer;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The text messages the app sent, in order. */
    public List<String> received() {
        return received;
    }

    public boolean connected() {
        return out != null;
    }

    /** Sends one text message to the connected app. */
    public synchronized void send(String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        frame(0x1, data);
    }

    /** Sends one binary message (a file's bytes) to the connected app. */
    public synchronized void sendBinary(byte[] data) throws IOException {
        frame(0x2, data);
    }

    public void stop() {
        try {
            server.close();
            if (client != null) client.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                InputStream in = s.getInputStream();
                String key = null;
                for (String line; !(line = readLine(in)).isEmpty(); ) {
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
                OutputStream o = s.getOutputStream();
                o.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                o.flush();
                out = o;
                System.out.println("[designer-peer] app connected");
                readFrames(in);
            } catch (Exception e) {
                if (!server.isClosed()) System.out.println("[designer-peer] " + e);
            } finally {
                out = null;
            }
        }
    }

    private void readFrames(InputStream in) throws IOException {
        while (true) {
            int b0 = in.read(), b1 = in.read();
            if (b0 < 0 || b1 < 0) return;
            long len = b1 & 0x7F;
            if (len == 126) len = (in.read() << 8) | in.read();
            else if (len == 127) {
                len = 0;
                for (int i = 0; i < 8; i++) len = (len << 8) | in.read();
            }
            byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : null;
            byte[] data = in.readNBytes((int) len);
            if (mask != null) for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
            switch (b0 & 0x0F) {
                case 0x1:
                    received.add(new String(data, StandardCharsets.UTF_8));
                    break;
                case 0x8:
                    synchronized (this) {
                        frame(0x8, data);
                    }
                    return;
                case 0x9:
                    synchronized (this) {
                        frame(0xA, data);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void frame(int opcode, byte[] data) throws IOException {
        OutputStream o = out;
        if (o == null) throw new IOException("no app connected");
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (data.length < 126) {
            f.write(data.length);
        } else if (data.length < 65536) {
            f.write(126);
            f.write(data.length >> 8);
            f.write(data.length & 0xFF);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) f.write((int) ((long) data.length >> (8 * i)) & 0xFF);
        }
        f.write(data);
        o.write(f.toByteArray());
        o.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }
}
