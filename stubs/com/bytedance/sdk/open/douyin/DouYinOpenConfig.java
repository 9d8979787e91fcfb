/* Stand-in for the Douyin open SDK (com.bytedance.sdk.open): the real SDK needs the Douyin app; here it is never installed, so authorize and share send nothing and report unsupported. */
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
