/*
 * Runnable that starts one test connection: it takes the first IConnStrategy from the list, builds
 * an https session named with a Http3Detect prefix plus a counter, registers a listener for event
 * 257 and connects.
 */
package anet.channel.e;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.session.TnetSpdySession;
import anet.channel.status.NetworkStatusHelper;
import anet.channel.strategy.IConnStrategy;

import java.util.List;

public final class e_2 implements Runnable {

    public final List a_4;
    public final NetworkStatusHelper.NetworkStatus b;

    public e_2(List list, NetworkStatusHelper.NetworkStatus networkStatus) {
        this.a_4 = list;
        this.b = networkStatus;
    }

    @Override
    public void run() {
        // Only the first entry is used, and an empty list throws IndexOutOfBoundsException here.
        IConnStrategy iConnStrategy = (IConnStrategy) a_4.get(0);
        String url = "https://" + a.c();
        anet.channel.entity.a connectionInfo = new anet.channel.entity.a(url, "Http3Detect" + a.e().getAndIncrement(), a.a(iConnStrategy));
        TnetSpdySession tnetSpdySession = new TnetSpdySession(GlobalAppRuntimeInfo.getContext(), connectionInfo);
        // The listener is registered before connect so it is already in place for events the
        // connection raises.
        tnetSpdySession.registerEventcb(257, new f_2(this, iConnStrategy));
        tnetSpdySession.q.isCommitted = true;
        tnetSpdySession.connect();
    }
}
