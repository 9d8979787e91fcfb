/*
 * Gets the OAID from a vendor service through a bound binder. isSupported checks that the service
 * package is installed. bind connects and waits for the binder, then wraps it in an IdBinderProxy.
 * getOaid sends this app's package name and signing certificate digest in one transaction. The
 * latch, the version check and the resulting OAID are static, so every instance in the process
 * shares them.
 */
package device.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public class OaidServiceProvider implements OaidSource {
    public OaidServiceConnection connection;
    /**
     * The latch has a count of one, so once it reaches zero, every later await in any instance
     * returns immediately.
     */
    public static final CountDownLatch initLatch = new CountDownLatch(1);
    public static boolean versionChecked = false;
    public static boolean hasMinVersion = false;
    public static String cachedOaid = null;
    public String servicePackage;
    public String serviceClass;
    public String serviceAction;
    public String serviceInterface;
    public String signatureDigest;
    public String packageName;

    public OaidServiceProvider(String servicePackage, String serviceClass, String serviceAction, String serviceInterface) {
        this.servicePackage = servicePackage;
        this.serviceClass = serviceClass;
        this.serviceAction = serviceAction;
        this.serviceInterface = serviceInterface;
    }

    @Override
    public boolean isSupported(Context context) {
        // Before API 28 the first answer is cached statically, so later calls return it even from
        // an instance configured with a different package.
        if (versionChecked) {
            return hasMinVersion;
        } else {
            boolean supported;
            if (context != null && !TextUtils.isEmpty(this.servicePackage)) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(this.servicePackage, 0);
                } catch (Throwable e) {
                    return false;
                }

                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28+ the result is returned without being cached
                    return packageInfo != null && packageInfo.getLongVersionCode() >= 1L;
                }
                // An installed package with a versionCode of 0 or less is reported as unsupported.
                supported = packageInfo != null && packageInfo.versionCode >= 1;
            } else {
                supported = false;
            }

            hasMinVersion = supported;
            versionChecked = true;
            return hasMinVersion;
        }
    }

    @Override
    public boolean bind(Context context) {
        boolean bound = false;
        if (context != null) {

            if (!TextUtils.isEmpty(this.servicePackage)) {

                // The connection is created once per instance and reused on later binds.
                if (this.connection == null) {
                    this.connection = new OaidServiceConnection(this.serviceInterface, initLatch);
                }

                Intent intent = new Intent();
                // With no class name the intent is limited to the package only. Adding a class
                // makes it an explicit component.
                if (TextUtils.isEmpty(this.serviceClass)) {
                    intent.setPackage(this.servicePackage);
                } else {
                    intent.setComponent(new ComponentName(this.servicePackage, this.serviceClass));
                }

                if (!TextUtils.isEmpty(this.serviceAction)) {
                    intent.setAction(this.serviceAction);
                }

                OaidServiceConnection serviceConnection = this.connection;
                Objects.requireNonNull(serviceConnection);
                // A proxy left from an earlier bind counts as bound without calling bindService
                // again.
                if (serviceConnection.proxy != null) {
                    bound = true;
                } else {
                    try {
                        boolean bindResult = context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                        // Wait until the service connection delivers its binder
                        if (bindResult) {
                            // await has no timeout, so this thread blocks until the latch reaches
                            // zero.
                            serviceConnection.latch.await();
                        }
                        IBinder binder = serviceConnection.binder;
                        String descriptor = serviceConnection.descriptor;
                        IdBinderProxy proxy;
                        if (binder == null) {
                            proxy = null;
                        } else {
                            // In the same process, queryLocalInterface can return the service
                            // object itself. It is used directly only if it is already an
                            // IdBinderProxy; otherwise the raw binder is wrapped.
                            IInterface localInterface = binder.queryLocalInterface(descriptor);
                            proxy = localInterface instanceof IdBinderProxy ? (IdBinderProxy) localInterface : new IdBinderProxy(binder, descriptor);
                        }
                        serviceConnection.proxy = proxy;
                        bound = bindResult;
                    } catch (Throwable e) {
                        ;
                    }
                }
            }
        }

        return bound;
    }

    @Override
    public String getOaid(Context context) {
        // A non-empty static result short-circuits the transaction for every instance.
        if (!TextUtils.isEmpty(cachedOaid)) {
            return cachedOaid;
        } else {
            if (this.connection != null) {
                IdBinderProxy proxy = this.connection.proxy;
                if (proxy != null) {

                    try {
                        if (TextUtils.isEmpty(this.packageName)) {
                            this.packageName = context.getPackageName();
                        }

                        // Transaction code 1 with ID type "OUID". An empty result, including the
                        // "" returned on failure, keeps the binding open so a later call can
                        // retry.
                        cachedOaid = proxy.transactString(this.packageName, this.getSignatureDigest(context), "OUID", 1);
                        if (!TextUtils.isEmpty(cachedOaid)) {
                            context.unbindService(this.connection);
                        }
                    } catch (Throwable e) {
                        ;
                    }
                }
            }

            return cachedOaid;
        }
    }

    /**
     * Computed once and kept on the instance. If the package has no signatures, the field stays
     * unset and the next call tries again.
     */
    public String getSignatureDigest(Context context) {
        if (TextUtils.isEmpty(this.signatureDigest)) {

            try {
                if (TextUtils.isEmpty(this.packageName)) {
                    this.packageName = context.getPackageName();
                }

                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                    byte[] digest = MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
                    StringBuilder builder = new StringBuilder();
                    byte[] bytes = digest;
                    int length = digest.length;

                    for(int index = 0; index < length; ++index) {
                        byte value = bytes[index];
                        // OR-ing with 256 forces three hex digits, and substring(1, 3) keeps the
                        // low two. For example, byte -1 gives 511, "1ff", then "ff", and byte 10
                        // gives 266, "10a", then "0a". The SHA-1 digest is 20 bytes, so the result
                        // is 40 lowercase characters.
                        builder.append(Integer.toHexString(value & 255 | 256).substring(1, 3));
                    }

                    this.signatureDigest = builder.toString();
                }
            }catch (Throwable e) {
                ;
            }
        }
        return this.signatureDigest;
    }
}
