/*
 * Holds one transition's catalog entry: its id, name, thumbnail and footage URLs with a hash,
 * local path, VIP flag and category. It also carries its current duration, the allowed duration
 * range and an overlap flag. simpleEquals compares the same fields that the clone fallback copies,
 * so a field added to the class needs adding in both places to stay consistent.
 */
package selnelio.medialib.module.editv2.transition;

import androidx.annotation.NonNull;

import com.selvinor.SelneLio.model.ModelBase;

public class MTransition extends ModelBase implements Cloneable {
    private static final long serialVersionUID = -20L;

    public String id        = "";
    public String imageUrl  = "";
    public String name      = "";
    public boolean isVip    = false;
    public String footageUrl= "";
    public String footageHash= "";
    public boolean isNullTransition = false;
    /**
     * Marked transient, so Java serialization skips it and a deserialized object reads false.
     * simpleEquals still compares it, so two otherwise identical entries differ while only one is
     * downloading.
     */
    public transient boolean isDownloading  = false;

    public String localPath = "";
    public int duration= 0;
    //模板转场配置
    public int minDuration = 500;
    /**
     * Together with minDuration this gives the default range of 500 to 5000, in whatever unit
     * duration uses.
     */
    public int maxDuration = 5000;
    public boolean isOverlap = false;

    public String cateId = "";

    /**
     * Compares field by field with equals and ==. The String fields are dereferenced on both
     * sides, so a null t, or a String field set to null on this object, throws
     * NullPointerException. A null String field on t makes the comparison false. The ""
     * initializers keep the fields non-null unless something assigns null.
     */
    public boolean simpleEquals(MTransition t) {
        return  id.equals(t.id) &&
                imageUrl.equals(t.imageUrl) &&
                name.equals(t.name) &&
                isVip == t.isVip &&
                footageUrl.equals(t.footageUrl) &&
                footageHash.equals(t.footageHash) &&
                isNullTransition == t.isNullTransition &&
                isDownloading == t.isDownloading &&
                localPath.equals(t.localPath) &&
                duration == t.duration &&
                minDuration == t.minDuration &&
                maxDuration == t.maxDuration &&
                isOverlap == t.isOverlap &&
                cateId.equals(t.cateId);
    }

    @NonNull
    @Override
    public MTransition clone() {
        try {
            // Object.clone gives a shallow copy. The String fields are shared with the original,
            // which is harmless because strings are immutable.
            return (MTransition) super.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // The fallback builds a fresh instance and copies each field by hand, giving the same
            // result as the shallow clone.
            MTransition videoLib = new MTransition();
            videoLib.id =                   this.id;
            videoLib.imageUrl =             this.imageUrl;
            videoLib.name =                 this.name;
            videoLib.isVip =                this.isVip;
            videoLib.footageUrl =           this.footageUrl;
            videoLib.footageHash =          this.footageHash;
            videoLib.isNullTransition =     this.isNullTransition;
            videoLib.isDownloading =        this.isDownloading;
            videoLib.localPath =            this.localPath;
            videoLib.duration =             this.duration;
            videoLib.minDuration =          this.minDuration;
            videoLib.maxDuration =          this.maxDuration;
            videoLib.isOverlap =            this.isOverlap;
            videoLib.cateId =               this.cateId;
            return videoLib;
        }
    }
}
