/* Stand-in for the China Telecom (CTCC) one-tap SDK: the carrier cannot be reached from here: every request answers failure. */
package cn.com.chinatelecom.account.api;

public interface ResultListener {
    void onResult(String result);
}
