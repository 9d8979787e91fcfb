/*
 * Wraps Android runtime permission checks and requests around the Permission enum, which pairs
 * each manifest permission with a distinct power-of-two code. Static maps index the enum by name
 * and by code. requestPermissions2 collects the requested permissions that are still denied and
 * returns true right away if there are none. Otherwise it registers a one-shot ComponentCallback2
 * on the ViewComponent and starts the request through the Fragment or the Activity. When the
 * result arrives, the callback records a forbid flag for each requested permission on the enum and
 * in the "permissions_forbid" preferences. It then reports the granted and denied names to the
 * PermissionCallback.
 */
package com.prilanor.android.app;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.dialog.ComponentCallback2;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.data.StringPreferences;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class LocalPermissionManager {
    
    public interface PermissionCallback {
        /**
         * 有权限被允许时调用此方法
         * @param allowed 获取的权限标示
         */
        void onPermissionAllow(final Permission... allowed);

        /**
         * 有任何权限不被允许的则调用此方法
         * @param denied 拒绝的权限列表
         */
        void onPermissionDeny(final Permission... denied);
    }
    
    /**
     * 所支持的权限枚举
     */
    public enum Permission {
        /**
         * 未知的权限
         */
        Unknown("", 1),

        /**
         * 访问SD卡上您的照片/媒体/文件
         */
        StorageRead(Manifest.permission.READ_EXTERNAL_STORAGE, 2),
        /**
         * 访问SD卡上您的照片/媒体/文件
         */
        StorageWrite(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4),
        /**
         * 读取日历,日历有可能包含敏感信息
         */
        CalendarRead(Manifest.permission.READ_CALENDAR, 8),
        /**
         * 写入日历,日历有可能包含敏感信息
         */
        CalendarWrite(Manifest.permission.WRITE_CALENDAR, 16),
        /**
         * 拍照或录像
         */
        Camera(Manifest.permission.CAMERA,32),
        /**
         * 读取联系人信息
         */
        ContactsRead(Manifest.permission.READ_CONTACTS,64),
        /**
         * 写入(但非读取)联系人信息,此权限用以写入联系人，但不可读取。
         */
        ContactsWrite(Manifest.permission.WRITE_CONTACTS,128),
        /**
         * 录音
         */
        RecordAudio(Manifest.permission.RECORD_AUDIO,256),
        /**
         * 读取短信内容
         */
        SmsRead(Manifest.permission.READ_SMS,512),
        /**
         * 发送短信
         */
        SmsSend(Manifest.permission.SEND_SMS,1024),
        /**
         * 读取电话状态
         */
        PhoneStatRead(Manifest.permission.READ_PHONE_STATE,2048),
        /**
         * 修改电话状态
         */
        PhoneStatWrite(Manifest.permission.MODIFY_PHONE_STATE,4096),
        /**
         * 精确定位权限
         */
        LocationFine(Manifest.permission.ACCESS_FINE_LOCATION,8192),
        /**
         * 粗定位权限
         */
        LocationCoarse(Manifest.permission.ACCESS_COARSE_LOCATION,16384),
        
        ;

        public String permissionName;
        public int    permissionCode;
        /**
         * Written only by the permission-result handler: true when a permission is neither granted
         * nor eligible for a rationale. It is shared app-wide through the enum constant.
         */
        public boolean forbid;
        /**
         * Codes run 1, 2, 4 … 16384, one bit each, so the codes of several permissions can be ORed
         * into a mask without collision.
         */
        Permission(String permissionName, int permissionCode) {
            this.permissionName = permissionName;
            this.permissionCode = permissionCode;
        }
    }

    /**
     * Unknown has the empty name, so the key "" maps to Unknown.
     */
    public static final Map<String, Permission> permissionsByName = new HashMap<>();
    public static final Map<Integer, Permission> permissionsByCode = new HashMap<>();

    static {
        // EnumSet.allOf walks the constants in declaration order. Names and codes are all
        // distinct, so no entry overwrites another.
        for (Permission permission : EnumSet.allOf(Permission.class)) {
            permissionsByName.put(permission.permissionName, permission);
            permissionsByCode.put(permission.permissionCode, permission);
        }
    }
    
    public static StringPreferences prefs;
    
    /**
     * Lazily creates the shared preferences wrapper from the first context passed in; this is not
     * synchronized.
     */
    public static void ensurePrefs(@NonNull Context context) {
        if (null == prefs) {
            SharedPreferences preferences = context.getSharedPreferences("permissions_forbid", Context.MODE_PRIVATE);
            prefs = new StringPreferences(preferences);
        }
    }
    
    /**
     * Stops at the first permission that is not granted. An empty argument list returns true.
     */
    public static boolean hasAllPermissions(@NonNull Context context, Permission... permissions) {
        ensurePrefs(context);
        
        for (Permission permission : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, permission.permissionName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param activity ViewComponent
     * @param callback PermissionCallback
     * @param requested 检测的权限列表
     * @return true时代表权限都已授予
     */
    public static boolean requestPermissions2(@NonNull final ViewComponent activity, @NonNull final PermissionCallback callback, final Permission... requested) {
        ensurePrefs(activity.getAppContext());
        
        ArrayList<Permission> list = new ArrayList<>();
        for (Permission p : requested) {
            // Only permissions that are denied now are requested again; granted ones are dropped
            // here.
            if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(activity.getAppContext(), p.permissionName)) {
                list.add(p);
            }
        }
        
        // Nothing is left to ask for, so the PermissionCallback is not called at all in this case.
        if (list.isEmpty()) {
            return true;
        } else {
            // Slot i receives the name of list.get(i), so members holds the denied names in list
            // order.
            String[] members = new String[list.size()];
            for (int i = 0;i < list.size(); i++) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity.getTheActivity(), list.get(i).permissionName)) {
                    members[i] = list.get(i).permissionName;
                } else {
                    members[i] = list.get(i).permissionName;
                }
            }
            // Added before the request is made, so the result cannot arrive before a handler
            // exists.
            activity.addCallback(new ComponentCallback2() {
                @Override
                public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                    final Permission[] members = requested;

                    ensurePrefs(activity.getAppContext());

                    for (Permission permission : members) {
                        // Covers every requested permission, including ones already granted.
                        // Example: denied, with no rationale to show, gives forbid=true; granted
                        // gives false.
                        boolean forbid = !(LocalPermissionManager.hasAllPermissions(activity.getAppContext(), permission)
                                || ActivityCompat.shouldShowRequestPermissionRationale(activity.getTheActivity(), permission.permissionName));

                        permission.forbid = forbid;
                        prefs.put(permission.permissionName, forbid);
                    }

                    ArrayList<Permission> allow = new ArrayList<>(permissions.length);
                    ArrayList<Permission> deny = new ArrayList<>(permissions.length);

                    // permissions and grantResults are parallel arrays. A name not in the enum
                    // maps to Unknown rather than null.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            allow.add(permissionByName(permissions[i]));
                        } else {
                            deny.add(permissionByName(permissions[i]));
                        }
                    }

                    // Example: asking for Camera and RecordAudio, with only Camera granted, calls
                    // onPermissionAllow(Camera) and then onPermissionDeny(RecordAudio).
                    if (!allow.isEmpty()) {
                        callback.onPermissionAllow(allow.toArray(new Permission[0]));
                    }
                    if (!deny.isEmpty()) {
                        callback.onPermissionDeny(deny.toArray(new Permission[0]));
                    }

                    // 使用后就移除
                    activity.removeCallback(this);
                }
            });
            
            // A Fragment must request through itself so the result is routed back to it. Either
            // way the request code is 0.
            if (activity instanceof Fragment) {
                ((Fragment) activity).requestPermissions(members, 0);       
            } else {
                ActivityCompat.requestPermissions(activity.getTheActivity(), members, 0);
            }
        }
        // False means a request is pending; the real outcome arrives later through the
        // PermissionCallback.
        return false;
    }

    /**
     * Never returns null; unrecognized names give Unknown.
     */
    public static Permission permissionByName(@NonNull String permission) {
        Permission permission1 = permissionsByName.get(permission);
        return null == permission1 ? Permission.Unknown : permission1;
    }
    
}
