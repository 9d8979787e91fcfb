/*
 * Holds the state of one album video edit: the template, music, style, the ordered photo list and
 * the observers that mirror that list. addMedia appends MediaFile entries as PhotoInfo items, and
 * removePhotos drops items by index. Both methods report each change to every registered observer,
 * so an adapter can follow the list. loadThumbnail decodes one photo sized to the screen.
 */
package app.mv.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.media.bitmap.compress.CompressParams;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.ApplicationAPI;
import com.selvinor.SelneLio.CoreApplication;

import app.handler.SystemInfo;
import app.image.BitmapUtils;
import app.image.compress.SmartCompressor;
import app.image.compress.StreamProbe;

import selnelio.medialib.media.meta.MusicInfo;
import selnelio.medialib.module.mv.MVTplInfo;
import selnelio.medialib.module.mv.PhotoInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MvEditModel {
    
    //------------------------------------------------------------------------------
    
    public MVTplInfo tpl;
    
    public MusicInfo music;

    public MvStyle style;

    @AutoWired
    public transient ApplicationAPI appApi = CoreApplication.getInstance();

    public List<PhotoInfo> photos = new ArrayList<>();
    
    /**
     * Adapters register here, and each gets onItemRangeInserted or onItemRangeRemoved once photos
     * has already changed.
     */
    public List<PhotoChangeObserver> observers = new ArrayList<>(3);
    
    //------------------------------------------------------------------------------
    
    public Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    
    public Canvas canvas = new Canvas(bmp);
    
    //------------------------------------------------------------------------------
    
    public static MvEditModel instance;
    
    public void addMedia(List<MediaFile> files) {
        // An empty list returns before any observer is called, and a null list throws here.
        if (files.isEmpty()) return;
        // New items always go at the end: with 3 photos and 2 files they take indices 3 and 4, and
        // observers receive (3, 2).
        int positionStart = photos.size();
        
        if (!files.isEmpty()) {
            List<PhotoInfo> items = new ArrayList<>(files.size());
            for (MediaFile mediaFile: files) {
                items.add(new PhotoInfo(mediaFile.getId(), mediaFile.getUri()));
            }
            
            photos.addAll(positionStart, items);
            
            for (PhotoChangeObserver observer : observers) {
                observer.onItemRangeInserted(positionStart, files.size());
            }
        }
    }
    
    public Bitmap loadThumbnail(Context context, int pos) {
        final CompressParams params = new CompressParams();
        params.baseDimension = SystemInfo.getScreenSizeDetail(context,true).getHeight();
        // Compression is sized by the screen height, and the uri comes from photos.get, so an
        // out-of-range pos throws.
        final StreamProbe probe = SmartCompressor.compressSmart(photos.get(pos).uri, params);
        if (probe.hasValidBounds()) {
            InputStream stream = probe.stream;
            int width = SystemInfo.getScreenSizeDetail(context,false).getWidth();
            // With valid bounds, the compressed stream is decoded to fit a square whose side is
            // the screen width.
            return BitmapUtils.decodeStreamSafely(stream, width, width, false, true, null);
        } else {
            // Otherwise the photo is loaded straight from its uri and resized to the screen width.
            return BitmapUtils.loadBitmapResized(photos.get(pos).uri, SystemInfo.getScreenSizeDetail(context,false).getWidth(), true, null);
        }
    }

    public void removePhotos(int... pos) {
        // Positions are applied in order against the shrinking list, so for [A, B, C] the call
        // removePhotos(0, 1) removes A and then C. Out-of-range positions are skipped silently.
        for (int position : pos) {
            if (position >= 0 && position < photos.size()) {
                photos.remove(position);
                for (PhotoChangeObserver observer : observers) {
                    observer.onItemRangeRemoved(position, 1);
                }
            }
        }
    }

    //------------------------------------------------------------------------------
    
    public static class PhotoChangeObserver extends RecyclerView.AdapterDataObserver {
    
    }
    
    //------------------------------------------------------------------------------
}
