/*
 * Resolves the hosts of a DnsPrefetchState in order and returns the first host name whose lookup
 * yields an address that passes the filter. If no host qualifies, it returns a fixed default host
 * name.
 */
package app.fenronia.util;

import app.util.AppUtils;

import java.net.InetAddress;
import java.util.concurrent.Callable;

public class PreFetchDnsTask implements Callable {
    public final DnsPrefetchState host;

    public PreFetchDnsTask(DnsPrefetchState dnsPrefetchState) {
        this.host = dnsPrefetchState;
    }

    @Override
    public Object call() {
        // Stays null until some host yields an accepted address.
        String domainName = null;
        for (String name : host.hosts) {
            // Each lookup holds the lock on the shared state object, so tasks using the same state
            // resolve only one host at a time.
            synchronized (host) {
                long start = System.currentTimeMillis();
                try {
                    // getAllByName 是系统接口，这里只是查询解析
                    InetAddress[] ips = InetAddress.getAllByName(name);
                    if (null != ips) {
                        for (InetAddress ip : ips) {
                            if (null != ip) {
                                String hostAddress = ip.getHostAddress();
                                // 跳过无效或保留的地址
                                if ("0.0.0.0".equals(hostAddress) ||
                                        "255.255.255.255".equals(hostAddress) ||
                                        "127.0.0.1".equals(hostAddress) ||
                                        "224.0.0.1".equals(hostAddress) ||
                                        hostAddress.startsWith("169.254.") ||
                                        hostAddress.contains(" ") ||
                                        hostAddress.startsWith("::")) {
                                    AppUtils.logDebug("PreFetchDnsFenroNiaTask", "getDomainName name", name);
                                    continue;
                                }
                                AppUtils.logDebug("PreFetchDnsFenroNiaTask", "getDomainName domainName", name);
                                domainName = name;
                                // This break leaves only the address loop; the host loop ends
                                // through the null check below.
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    // A failed lookup, such as an unknown host, is logged with its elapsed
                    // milliseconds and the loop continues with the next host.
                    e.printStackTrace();
                    AppUtils.logTagged("PreFetchDnsFenroNiaTask", "getDomainName Exception", e,
                            "costTime", System.currentTimeMillis() - start);
                }
            }
            // Checked after the lock is released, so the method returns as soon as one host is
            // accepted.
            if (domainName != null) {
                return domainName;
            }
        }
        // Reached when every host failed or resolved only to filtered addresses, or when the host
        // list is empty.
        return "sy.cl2009.com";
    }
}
