/* Stand-in for the China Unicom account-shield SDK: the carrier cannot be reached from here: every request answers failure. */
package com.unikuwei.mianmi.account.shield;

public interface ResultListener {
    void onResult(String result);
}
