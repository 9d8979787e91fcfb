/*
 * Serializable record of one message: its text, sender name, avatar address and creation time, all
 * kept as plain strings.
 */
package com.selvinor.SelneLio.model.notice;

import java.io.Serializable;

public class MSelnelioMessage implements Serializable {

    private static final long serialVersionUID = 5782733736130977233L;

    public String content;
    public String name;
    public String avatarUrl;
    public String createdAt;

    @Override
    public String toString() {
        return "MSelnelioMessage{" +
                "content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

}
