/*
 * Describes a service by host list, port and type, and getUrl expands it into one URL per host
 * with a scheme chosen by the type. Defaults are no hosts, port 8080 and WEB_SOCKET.
 */
package com.prilanor.android.module.designer.entity;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ServiceEntity implements Serializable {

    public static final int WEB_SOCKET = 1;
    public static final int HTTP = 2;
    public static final int HTTPS = 4;


    private String[] host = {};
    private int port = 8080;
    private int type = WEB_SOCKET;

    public ServiceEntity() {
    }

    public int getType() {
        return type;
    }

    public List<String> getUrl() {
        List<String> v = new LinkedList<>();
        // A null array passed to setHost would throw here; the default empty array gives an empty
        // list.
        for (String host : host) {
            String url = null;
            // type must equal exactly one constant; a combined value such as 3 matches no case,
            // url stays null and that host is skipped, so the list can come back empty.
            switch (type) {
                case WEB_SOCKET:
                    url = String.format(Locale.US, "%s://%s:%d", "ws", host, port);
                    break;
                case HTTP:
                    url = String.format(Locale.US, "%s://%s:%d", "http", host, port);
                    break;
                case HTTPS:
                    url = String.format(Locale.US, "%s://%s:%d", "https", host, port);
                    break;
            }
            if (url != null) {
                v.add(url);
            }
        }
        return v;
    }

    public void setHost(String[] host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setType(int type) {
        this.type = type;
    }
}
