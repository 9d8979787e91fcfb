/* Stand-in for the Zego AV kit (com.zego.zegoavkit2): state of relaying a stream to a CDN. */
package com.zego.zegoavkit2.entities;

public class ZegoStreamRelayCDNInfo {
    public String rtmpURL = "";
    public int state;
    public int detail;
    public int stateTime;
}
