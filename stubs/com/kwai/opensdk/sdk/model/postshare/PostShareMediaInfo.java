/* Stand-in for the Kwai (Kuaishou) open SDK: the real SDK needs the Kuaishou app; here it is never installed, so login reports a failure and share requests send nothing. */
package com.kwai.opensdk.sdk.model.postshare;

import java.util.ArrayList;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
}
