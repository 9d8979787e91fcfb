/* Stand-in for the carrier one-tap login SDK (shanyan, built into the app as app.fenronia.sdk): the carriers (CMCC, CUCC, CTCC) cannot be reached from here, so initialisation, phone-number prefetch and one-tap login all answer failure and the app falls back to SMS login. */
package app.fenronia.sdk;

import java.util.concurrent.atomic.AtomicInteger;

public class SdkConfig {
    public static boolean debug;
    /** Result code of the last initialisation; 0 while it runs. */
    public static int initCode = -1;
    /** 0 not started, 1 done, 2 running. */
    public static final AtomicInteger initState = new AtomicInteger(0);
    public static String tag = "FenroNia";
    public static String sdkVersion = "2.4.4.0";
}
