/*
 * STAND-IN (test host only) for the device's storage layout: on a phone the public folders (DCIM, Pictures, ...) lie in
 * the external storage's root, so a file the app saves to DCIM lies under Environment.getExternalStorageDirectory() (the
 * root of the app's FileProvider "external-path"). Robolectric's own Environment keeps them in two unrelated temporary
 * folders (external-cache and external-files); here getExternalStoragePublicDirectory answers the folder under the
 * external storage's root, everything else as Robolectric's Environment does.
 * Registered in robolectric.properties.
 */
package app.storage;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@Implements(Environment.class)
public class ShadowStorageEnvironment extends ShadowEnvironment {
    @Implementation
    protected static File getExternalStoragePublicDirectory(String type) {
        setExternalStoragePublicDirectory(getExternalStorageDirectory().toPath());
        return ShadowEnvironment.getExternalStoragePublicDirectory(type);
    }
}
