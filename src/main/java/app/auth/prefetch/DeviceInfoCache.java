/*
 * Process-wide cache of device values (operator, brand, IMEI, IMSI, serial, network type, device
 * id), kept in static volatile fields that every instance shares. Each getter fills its field once
 * through double-checked locking on the class. The operator, IMEI, IMSI and serial getters instead
 * fetch again on every call while OperatorUtil.hasCachedValue reports their key. A null result is
 * replaced before returning: "Unknown_Operator" for the operator and an empty string for the rest.
 * The stored fallback then stops later calls from fetching again, except on the refresh path.
 */
package app.auth.prefetch;

import android.content.Context;

import app.fenronia.sdk.SdkConfig;
import app.fenronia.util.AsyncExecutor;
import app.fenronia.util.OperatorUtil;

/**
 * 设备信息缓存类（单例）
 */
public final class DeviceInfoCache {
    /**
     * Volatile so that double-checked locking in getInstance gives other threads a fully built
     * object.
     */
    public volatile static DeviceInfoCache instance;

    /**
     * Static fields, so every instance reads and writes the same values; null means not fetched
     * yet.
     */
    public volatile static String operator = null;
    public volatile static String brand = null;
    public volatile static String deviceId = null;
    public volatile static String imsi = null;
    public volatile static String serial = null;
    public volatile static String network = null;
    public volatile static String imei = null;


    public String getOperator(Context context) {
        // While "operator_sub" is reported, the lookup runs on each call and overwrites the cached
        // value; otherwise it runs only while the field is still null.
        if (OperatorUtil.hasCachedValue(context, "operator_sub")) {
            operator = OperatorUtil.getOperatorName(context);
        } else {
            if (operator == null) {
                synchronized (DeviceInfoCache.class) {
                    if (operator == null) {
                        operator = OperatorUtil.getOperatorName(context);
                    }
                }
            }
        }
        // Storing the fallback in the field means the default path never retries a failed lookup.
        if(operator==null){
            operator="Unknown_Operator";
        }
        String config = SdkConfig.config;
        return operator;
    }

    public String getBrand() {
        if (brand == null) {
            synchronized (DeviceInfoCache.class) {
                if (brand == null) {
                    brand = AsyncExecutor.getBrandName();
                }
            }
        }
        // An empty brand is cached just like a real one, so a failed lookup is not retried.
        if (brand == null) {
            brand = "";
        }
        String config = SdkConfig.config;
        return brand;
    }

    public String getImei(Context context) {
        // Same refresh rule as getOperator, keyed on "dataIme_sub"; the fallback here is an empty
        // string.
        if (OperatorUtil.hasCachedValue(context, "dataIme_sub")) {
            imei = AsyncExecutor.getImeiValue(context);
        } else {
            if (imei == null) {
                synchronized (DeviceInfoCache.class) {
                    if (imei == null) {
                        imei = AsyncExecutor.getImeiValue(context);
                    }
                }
            }
        }
        if (imei == null) {
            imei = "";
        }
        String config = SdkConfig.config;
        return imei;
    }

    /**
     * Network type has no refresh key, so the first non-null value (or "") is kept for the life of
     * the process.
     */
    public String getNetwork() {
        if (network == null) {
            synchronized (DeviceInfoCache.class) {
                if (network == null) {
                    network = AsyncExecutor.getNetworkType();
                }
            }
        }
        if (network == null) {
            network = "";
        }
        String config = SdkConfig.config;
        return network;
    }

    public String getImsi(Context context) {
        // Refreshes on every call while "dataIms_sub" is reported.
        if (OperatorUtil.hasCachedValue(context, "dataIms_sub")) {
            imsi = AsyncExecutor.getImsiValue(context);
        } else {
            if (imsi == null) {
                synchronized (DeviceInfoCache.class) {
                    if (imsi == null) {
                        imsi = AsyncExecutor.getImsiValue(context);
                    }
                }
            }
        }
        if (imsi == null) {
            imsi = "";
        }
        String config = SdkConfig.config;
        return imsi;
    }

    public String getSerial(Context context) {
        // Refreshes on every call while "DataSeria_sub" is reported.
        if (OperatorUtil.hasCachedValue(context, "DataSeria_sub")) {
            serial = AsyncExecutor.getSerialNumber(context);
        } else {
            if (serial == null) {
                synchronized (DeviceInfoCache.class) {
                    if (serial == null) {
                        serial = AsyncExecutor.getSerialNumber(context);
                    }
                }
            }
        }
        if (serial == null) {
            serial = "";
        }
        String config = SdkConfig.config;
        return serial;
    }

    public String getDeviceId(Context context) {
        // Like brand and network, the device id is fetched at most once and has no refresh path.
        if (deviceId == null) {
            synchronized (DeviceInfoCache.class) {
                if (deviceId == null) {
                    deviceId = AsyncExecutor.getDeviceIdValue(context);
                }
            }
        }
        if (deviceId == null) {
            deviceId = "";
        }
        String config = SdkConfig.config;
        return deviceId;
    }

    public static DeviceInfoCache getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoCache.class) {
                if (instance == null) {
                    instance = new DeviceInfoCache();
                }
            }
        }
        return instance;
    }
}
