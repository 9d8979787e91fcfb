/*
 * Supplies BitmapCache's byte budget, a quarter of the VM's max heap by default, and its pinned
 * ids. Subclasses define trimming and the protected keys.
 */
package app.image.cache;

import androidx.annotation.NonNull;

import java.util.Set;

public abstract class BitmapCachePolicy {

    public long getMaxSize(){
        return Runtime.getRuntime().maxMemory()/4;
    }

    public boolean isPinned(@NonNull String bid){
        return false;
    }

    public abstract void trimAll();

    public abstract Set<String> getProtectedKeys();
}
