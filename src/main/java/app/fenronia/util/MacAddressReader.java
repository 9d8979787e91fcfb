/*
 * Reads the wlan0 MAC address either from the sysfs address file or from the NetworkInterface
 * list. Both methods fall back to the same fixed string that defaultMac holds, and they share no
 * state.
 */
package app.fenronia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class MacAddressReader {
    public static String defaultMac = "02:00:00:00:00:00";

    public static String readMacFromFile() {
        FileReader pr = null;
        BufferedReader bf = null;
        String line = "";
        try {
            pr = new FileReader(new File("/sys/class/net/wlan0/address"));
            bf = new BufferedReader(pr);
            // Only the first line is read. An empty file makes readLine return null, and that null
            // is returned.
            line = bf.readLine();
        } catch (IOException e) {
            e.printStackTrace();
            if (null != bf) {
                try {
                    bf.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            if (null != pr) {
                try {
                    pr.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            // An IOException while opening or reading returns the default rather than a partial
            // value.
            return "02:00:00:00:00:00";
        } finally {
            if (null != bf) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != pr) {
                try {
                    pr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static String readMacFromInterface() {
        String mac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only an interface named wlan0 (any case) is used. If there is none, the default
                // is returned.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] wlan0 = intf.getHardwareAddress();
                // If wlan0 exists but has no hardware address, the result is an empty string, not
                // the default.
                if (wlan0 == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : wlan0) {
                    // Formatter treats negative bytes as unsigned, so (byte)0xAB becomes "AB:".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    // Drops the trailing colon, so bytes 0A 1B give "0A:1B".
                    buf.deleteCharAt(buf.length() - 1);
                }
                mac = buf.toString();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }
}
