/*
 * Serializable holder, without logic, of access-key credentials and token, project, store,
 * endpoint and an Expiration number, all in public fields.
 */
package com.prilanor.android.module.statistics.sls;

import java.io.Serializable;

public class MSlsLogConfig implements Serializable {
    public String AccessKeyId = "";
    public String AccessKeySecret = "";
    public String AccessKeyToken = "";
    public String project = "";
    public String store = "";
    public long Expiration = 0;
    public String endpoint = "";
}
