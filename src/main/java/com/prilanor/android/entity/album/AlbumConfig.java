/*
 * Carries the options for an album picker: columns per row, media scan type, grouping and order
 * modes, how many items may be picked, and feature flags. The object is Serializable, but the
 * filter, selector, receiver and take-picture action are transient and exist only on the live
 * instance. AlbumSelector is a serializable policy whose hooks decide which files are accepted and
 * what duration bounds apply. AlbumReceiver is the callback that gets the picked file list.
 */
package com.prilanor.android.entity.album;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.SerializableRunnable;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;
import java.util.List;

public final class AlbumConfig implements Serializable {
    /*每行数目*/
    public static int ALBUM_COLUMN_COUNT = 4;
    /**
     * Transient, so these four callbacks are not serialized: a deserialized copy has them null,
     * and they must be set again.
     */
    private transient MediaScanner.MediaFilter filter;
    private transient AlbumSelector selector;
    private transient AlbumReceiver receiver;
    private transient Runnable tackPictureAction;
    
    public boolean takePicture;
    
    //初始化并创建
    public AlbumConfig() {
        // The field initializer already applies ALBUM_COLUMN_COUNT; because that static is
        // mutable, the value used is whatever it holds when the object is built.
        columnCount = ALBUM_COLUMN_COUNT;
    }
    
    
    public MediaScanner.MediaFilter getFilter() {
        return filter;
    }
    
    /**
     * Selection policy with default hooks: it accepts every file, bounds durations, and runs the
     * optional perform and abort callbacks, returning this for chaining.
     */
    public static abstract class AlbumSelector implements Serializable {
        private static final long serialVersionUID = -1972836142023746575L;
        /**
         * Declared as Runnable but set only through SerializableRunnable parameters, so the
         * selector stays serializable together with its callbacks.
         */
        private Runnable perform;
        private Runnable abort;
        
        public boolean onSelect(MediaFile file) {
            return true;
        }
        
        public int getMaxDuration(@NonNull MediaFile file) {
            // Caps the duration at 180000, so a file of 250000 yields 180000 and one of 90000
            // yields 90000; the int cast applies only to values below the cap.
            return file.getDuration() < 180000 ? (int) file.getDuration() : 180000;
        }
        
        public int getMinDuration(@NonNull MediaFile file) {
            // Fixed lower bound, whatever the file.
            return 1000;
        }
        
        public AlbumSelector abort() {
            if (abort != null) {
                abort.run();
            }
            return this;
        }
        
        public AlbumSelector perform() {
            if (perform != null) {
                perform.run();
            }
            return this;
        }
        
        public AlbumSelector setAbort(SerializableRunnable abort) {
            this.abort = abort;
            return this;
        }
        
        public AlbumSelector setPerform(SerializableRunnable perform) {
            this.perform = perform;
            return this;
        }
    }
    
    public interface AlbumReceiver extends Serializable {
        void onAlbumReceive(List<MediaFile> files, boolean flag);
    }
    
    public AlbumReceiver getReceiver() {
        return receiver;
    }
    
    public AlbumSelector getSelector() {
        return selector;
    }
    
    public Runnable getTackPictureAction() {
        return tackPictureAction;
    }
    
    public void setFilter(@Nullable MediaScanner.MediaFilter filter) {
        this.filter = filter;
    }
    
    public void setReceiver(AlbumReceiver receiver) {
        this.receiver = receiver;
    }
    
    public void setSelector(AlbumSelector selector) {
        this.selector = selector;
    }
    
    public void setTackPictureAction(Runnable tackPictureAction) {
        this.tackPictureAction = tackPictureAction;
    }
    
    /*每行数目*/
    public int columnCount = ALBUM_COLUMN_COUNT;
    /*媒体类型*/
    public int scanType = 0;
    /*分类模式*/
    public int assortMode = 1;
    /*是否返回*/
    public boolean pickReturn;
    /*最多选择个数*/
    public int pickCount = 1;
    /*选择列表是否支持编辑*/
    public boolean pickBarEnable;
    /**
     * These defaults matter for the no-arg constructor; the other constructors overwrite them.
     */
    public int orderType = 1;
    private static final long serialVersionUID = -4738055455737273826L;
    
    public boolean useNewUi = false;
    
    public boolean matteEnable = true;
    
    public MatteType matteType = MatteType.BODY;
    
    public boolean adEnable = true;
    
    public boolean canCamera = false;
    
    public String propsId = "";
    
    /**
     * Leaves filter null and useNewUi false, always uses ALBUM_COLUMN_COUNT, and stores the given
     * values without checks.
     */
    public AlbumConfig(int scanType, int assortMode, int orderType, int pickCount, boolean pickReturn, boolean pickBarEnable) {
        super();
        this.columnCount = ALBUM_COLUMN_COUNT;
        this.scanType = scanType;
        this.assortMode = assortMode;
        this.orderType = orderType;
        this.pickCount = pickCount;
        this.pickReturn = pickReturn;
        this.pickBarEnable = pickBarEnable;
    }
    
    /**
     * 创建
     * @param count 如果 count <= 0 时，count设置为ALBUM_COLUMN_COUNT
     */
    public AlbumConfig(int count, int scanType, int assortMode, int orderType, int pickCount, boolean pickReturn, boolean pickBarEnable, @Nullable MediaScanner.MediaFilter filter) {
        super();
        // Non-positive counts fall back: 0 or -2 becomes ALBUM_COLUMN_COUNT (4 unless the static
        // was changed), while 3 stays 3.
        this.columnCount = count <= 0 ? ALBUM_COLUMN_COUNT : count;
        this.scanType = scanType;
        this.assortMode = assortMode;
        this.orderType = orderType;
        this.pickCount = pickCount;
        this.pickReturn = pickReturn;
        this.pickBarEnable = pickBarEnable;
        this.filter = filter;
    }
    
    /**
     * Same as the previous constructor, plus useNewUi.
     */
    public AlbumConfig(
            int count,
            int scanType,
            int assortMode,
            int orderType,
            int pickCount,
            boolean pickReturn,
            boolean pickBarEnable,
            boolean useNewUi,
            @Nullable MediaScanner.MediaFilter filter)
    {
        super();
        this.columnCount = count <= 0 ? ALBUM_COLUMN_COUNT : count;
        this.scanType = scanType;
        this.assortMode = assortMode;
        this.orderType = orderType;
        this.pickCount = pickCount;
        this.pickReturn = pickReturn;
        this.pickBarEnable = pickBarEnable;
        this.filter = filter;
        this.useNewUi = useNewUi;
    }
}
