/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.auth;

public interface ILoginListener {
    void onFailed(String state, int errorCode, String errorMsg);
}
