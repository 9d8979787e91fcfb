/*
 * Holds a list of music details in a Serializable wrapper; transform builds one from the values of
 * a map keyed by music resource.
 */
package com.prilanor.android.module.micchat.music.list;

import com.prilanor.android.module.entity.MMusicDetail;
import com.zego.chatroom.manager.musicplay.ZegoMusicResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class SerializableMusicList implements Serializable {

    /**
     * The list order follows HashMap iteration, not insertion order, and a null map throws
     * NullPointerException.
     */
    public static SerializableMusicList transform(HashMap<ZegoMusicResource, MMusicDetail> map) {
        SerializableMusicList list = new SerializableMusicList();
        Collection<MMusicDetail> data = map.values();
        list.musicData.addAll(data);
        return list;
    }

    public ArrayList<MMusicDetail> musicData;

    public SerializableMusicList() {
        this.musicData = new ArrayList<>();
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public SerializableMusicList(ArrayList<MMusicDetail> data) {
        this.musicData = data;
    }
}
