/*
 * Parcelable snapshot of a pager's current page index and of its adapter's own saved state.
 * writeToParcel stores it, and CREATOR rebuilds it by passing the parcel and a class loader to the
 * parcel constructor. The constructor and writeToParcel must handle the fields in the same order.
 */
package com.prilanor.android.pager;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;
import androidx.customview.view.AbsSavedState;

import app.util.strings.MessageFormatter;

public class InternalViewPager$SavedState extends AbsSavedState {
        /**
         * ParcelableCompat.newCreator forwards a class loader to createFromParcel, which
         * readParcelable needs to rebuild adapterState, whose class comes from the adapter.
         */
        public static final Creator<InternalViewPager$SavedState> CREATOR =
                ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<InternalViewPager$SavedState>() {
                    @Override
                    public InternalViewPager$SavedState createFromParcel(Parcel source, ClassLoader loader) {
                        return new InternalViewPager$SavedState(source, loader);
                    }

                    @Override
                    public InternalViewPager$SavedState[] newArray(int size) {
                        return new InternalViewPager$SavedState[size];
                    }
                });
        public int position;
        public Parcelable adapterState;

        public InternalViewPager$SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // A null loader falls back to this class's own loader, so readParcelable still has a
            // loader to resolve adapterState's class.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Must mirror writeToParcel: superclass state first, then position, then adapterState;
            // changing one order without the other shifts each later value.
            position = source.readInt();
            adapterState = source.readParcelable(loader);
        }

        @Override
        public String toString() {
            // The identity hash, printed in hex, tells apart instances that hold the same
            // position.
            int id = System.identityHashCode(this);
            StringBuilder builder = MessageFormatter.newBuilderWith("FragmentPager.SavedState{")
                    .append(Integer.toHexString(id))
                    .append(" position=");
            return MessageFormatter.appendIntString(builder, position, "}");
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(position);
            // adapterState may be null; writeParcelable records a null marker and readParcelable
            // then returns null.
            dest.writeParcelable(adapterState, flags);
        }
    }
