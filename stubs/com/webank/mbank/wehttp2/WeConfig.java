/* Stand-in for WeBank's wehttp2 client config: keeps the timeouts and log settings it is given. */
package com.webank.mbank.wehttp2;

public class WeConfig {
    public long connectTimeout;
    public long readTimeout;
    public long writeTimeout;
    public WeLog.Level logLevel = WeLog.Level.NONE;

    public WeConfig timeout(long connect, long read, long write) {
        this.connectTimeout = connect;
        this.readTimeout = read;
        this.writeTimeout = write;
        return this;
    }

    public WeConfig log(WeLog.Level level, boolean prettyJson, boolean cutLongStr, WeLog.ILogTag tag, WeLog.Logger logger) {
        this.logLevel = level;
        return this;
    }
}
