/*
 * Adapts a page of Mmusic results into MusicInfo objects tagged "cloud" and forwards them, with
 * the same nextToken, to a parent array callback; errors pass straight through to that parent.
 */
package app.media.effect2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.Mmusic;

import selnelio.medialib.media.meta.MusicInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudMusicCallback extends HttpClientBase.ArrayCallback<Mmusic> {
    public final HttpClientBase.ArrayCallback parentCallback;
    
    public CloudMusicCallback(MediaHttpClient mediaHttpClient, HttpClientBase.ArrayCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    /**
     * Hands the error on unchanged when a parent is set, and returns true whether or not there is
     * one.
     */
    @Override
    public boolean onError(ClientError error) {
        if (parentCallback != null) {
            parentCallback.onError(error);
        }
        return true;
    }

    @Override
    public void onSuccess(@NonNull List<Mmusic> data, @Nullable String nextToken) {
        // The list keeps data's order, with one MusicInfo per item; an empty page forwards an
        // empty list, and with no parent the converted list is dropped.
        List<MusicInfo> musicInfos = new ArrayList<>(data.size());
        for (Mmusic music : data) {
            musicInfos.add(new MusicInfo("cloud", music));
        }
        if (parentCallback != null) {
            //noinspection unchecked
            parentCallback.onSuccess(musicInfos, nextToken);
        }
    }
}
