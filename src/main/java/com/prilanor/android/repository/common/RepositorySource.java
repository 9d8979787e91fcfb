package com.prilanor.android.repository.common;

/**
 * Storage services an upload can go to; type is the name the server knows it by ("storage").
 */
public enum RepositorySource {
    Alibaba("oss"),
    Qiniu("qiniu"),
    Aws("aws"),
    Tcloud("cos");

    public final String type;

    RepositorySource(String type) {
        this.type = type;
    }
}
