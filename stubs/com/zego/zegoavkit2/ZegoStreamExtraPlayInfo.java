/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): extra settings of playing a stream. */
package com.zego.zegoavkit2;

public class ZegoStreamExtraPlayInfo {
    public String params = "";
    public String[] rtmpUrls;
    public String[] flvUrls;
    public boolean shouldSwitchServer;
}
