/*
 * Describes one music choice by id, url, source and local path. Equality and hash both use all
 * four fields, so two instances with the same values count as the same choice in sets or maps.
 */
package selnelio.medialib.controller;

import java.io.Serializable;
import java.util.Objects;

public class EditAudioInfo implements Serializable {

    /**
     * Fields default to empty strings; the four-argument constructor may still store nulls.
     */
    public String musicId = "";
    public String musicUrl = "";
    public String musicSource = "";
    public String musicLocalPath = "";

    public EditAudioInfo() {
    }

    public EditAudioInfo(String musicId, String musicUrl, String musicSource, String musicLocalPath) {
        this.musicId = musicId;
        this.musicUrl = musicUrl;
        this.musicSource = musicSource;
        this.musicLocalPath = musicLocalPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EditAudioInfo that = (EditAudioInfo) o;
        // Objects.equals treats two nulls as equal, so null fields do not throw.
        return Objects.equals(musicId, that.musicId) && Objects.equals(musicUrl, that.musicUrl)
                && Objects.equals(musicSource, that.musicSource) && Objects.equals(musicLocalPath, that.musicLocalPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(musicId, musicUrl, musicSource, musicLocalPath);
    }
}
