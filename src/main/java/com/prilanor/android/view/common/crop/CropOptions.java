/*
 * A Parcelable bundle of crop settings passed to CropImageActivity through an intent. It holds a
 * source and output Uri, target width and height, a rotation and the avatar mode flag. The Parcel
 * constructor must read the fields in exactly the order writeToParcel writes them.
 */
package com.prilanor.android.view.common.crop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CropOptions implements Parcelable {

    public Uri sourceUri;

    public Uri outputUri;

    public int width;
    public int height;

    public int rotation = 0;

    public boolean avatarMode;

    public CropOptions(Uri input, Uri output, int width, int height, int rotation, boolean avatarMode) {
        this.sourceUri = input;
        this.outputUri = output;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.avatarMode = avatarMode;
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.sourceUri, i);
        parcel.writeParcelable(this.outputUri, i);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.rotation);
        // Parcel has no boolean writer used here, so the flag travels as 1 or 0 and is read back
        // as any non-zero value.
        parcel.writeInt(avatarMode ? 1 : 0);
    }

    /**
     * The raw Creator type is why the methods return Object, with the arrays still created as
     * CropOptions[].
     */
    public static final Creator<CropOptions> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new CropOptions(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new CropOptions[i];
        }
    };

    public CropOptions(Parcel parcel) {
        // Uri's class loader is passed so the parcelled Uri objects can be rebuilt.
        this.sourceUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.outputUri = parcel.readParcelable(Uri.class.getClassLoader());
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.rotation = parcel.readInt();
        this.avatarMode = parcel.readInt() != 0;
    }
}
