/*
 * Holds a music url and display name, with identity defined by the url alone. This lets the player
 * find the current track in a new list with indexOf and match entries by url.
 */
package com.zego.chatroom.manager.musicplay;

/**
 * 音乐资源类
 */
public class ZegoMusicResource {

    private String mUrl;
    private String mName;

    public ZegoMusicResource(String url, String name) {
        this.mUrl = url;
        this.mName = name;
    }

    /**
     * Resources with the same url but different names are equal. hashCode uses the same url, so
     * hash-based collections stay consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ZegoMusicResource)) {
            return false;
        }
        Class<? extends ZegoMusicResource> aClass = ((ZegoMusicResource) o).getClass();
        ZegoMusicResource resource = aClass.cast(o);
        return this.mUrl.equals(resource.mUrl);
    }

    @Override
    public int hashCode() {
        return this.mUrl == null ? 0 : this.mUrl.hashCode();
    }

    public String getName() {
        return this.mName;
    }

    /**
     * @return 音乐资源的 url
     */
    public String getUrl() {
        return this.mUrl;
    }

    @Override
    public String toString() {
        return "ZegoMusicResource{" +
                "mUrl='" + this.mUrl + '\'' +
                ", mName='" + this.mName + '\'' +
                '}';
    }
}
