package com.prilanor.android.componentization;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The component registry: each *_Register names the API interfaces a service class answers for;
 * a lookup of an API class gives that service's instance (a Kotlin object's INSTANCE, the value of
 * its static @Provider method, or one instance made with its no-argument constructor).
 */
public final class Componentization {

    private static final String TAG = "Componentization";

    /** The registers of the app's services (this package, generated names). */
    private static final String[] REGISTERS = {
            "ABTestService_Register", "ADService_Register", "AccountService_Register",
            "AlbumService_Register", "AppInitializer_Register", "CameraService_Register",
            "CommonService_Register", "ConfigService_Register", "CoreApplication_Register",
            "CreateEventHelper_Register", "FaceService_Register", "FontService_Register",
            "LoginService_Register", "MediaEntryService_Register", "MediaKitService_Register",
            "MediaService_Register", "MusicService_Register", "PagerShellService_Register",
            "PayService_Register", "PayTempService_Register", "PublishVideoService_Register",
            "SettingService_Register", "StatisticsService_Register", "TplRewardAdService_Register",
            "VideoDetailService_Register", "WebviewService_Register",
            "SearchService_Register", "PrivacyService_Register", "NavigationService_Register",
            "ComponentApi_Register", "PhotoAlbumService_Register", "MediaFusionService_Register",
            "MediaTplService_Register", "RedPacketService_Register", "QuestionnaireService_Register",
            "AliLogcatService_Register", "IdentifyService_Register", "FenroNiaService_Register",
            "DesignerService_Register", "MobLinkService_Register", "NoticeService_Register",
            "ChatService_Register", "SchoolService_Register",
    };

    /** API class -> service class */
    private static final Map<Class<?>, Class<?>> services = new LinkedHashMap<>();
    /** service class -> instance */
    private static final Map<Class<?>, Object> instances = new HashMap<>();
    private static boolean loaded;

    private Componentization() {
    }

    /** Adds the links of one register (the generated registers are added on the first lookup). */
    public static synchronized void register(@NonNull ComponentRegister register) {
        ComponentRegister.Item item = register.register();
        for (Class<? extends API> api : item.apiClasses) {
            services.put(api, item.serviceClass);
        }
    }

    private static synchronized void loadRegisters() {
        if (loaded) {
            return;
        }
        loaded = true;
        String pkg = Componentization.class.getPackage().getName();
        for (String name : REGISTERS) {
            try {
                Class<?> cls = Class.forName(pkg + "." + name);
                register((ComponentRegister) cls.getDeclaredConstructor().newInstance());
            } catch (Throwable e) {
                Log.w(TAG, "register " + name + " not loaded: " + e);
            }
        }
    }

    /** The service answering for api, or null when none does. */
    @Nullable
    public static synchronized <T> T getOrNull(@NonNull Class<T> api) {
        loadRegisters();
        Class<?> service = services.get(api);
        if (service == null) {
            for (Class<?> candidate : services.values()) {
                if (api.isAssignableFrom(candidate)) {
                    service = candidate;
                    break;
                }
            }
            if (service == null) {
                return null;
            }
            services.put(api, service);
        }
        Object instance = instances.get(service);
        if (instance == null) {
            instance = instantiate(service);
            if (instance != null) {
                instances.put(service, instance);
                // After the put, so services that wire each other find the instance.
                inject(instance);
            }
        }
        return api.cast(instance);
    }

    /**
     * Sets each @AutoWired field of target (declared in its class or a superclass, a Kotlin
     * object's static ones included) that is still null to the service answering for the field's
     * type; a field no service answers for stays null.
     */
    public static void inject(@NonNull Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                continue;
            }
            for (Field field : c.getDeclaredFields()) {
                if (!field.isAnnotationPresent(AutoWired.class) || field.getType().isPrimitive()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object owner = Modifier.isStatic(field.getModifiers()) ? null : target;
                    if (field.get(owner) == null) {
                        Object service = getOrNull(field.getType());
                        if (service != null) {
                            field.set(owner, service);
                        }
                    }
                } catch (Throwable e) {
                    Log.w(TAG, "cannot wire " + name + "." + field.getName() + ": " + e);
                }
            }
        }
    }

    /** The same as getOrNull: null when no service answers (LazyDelegateImpl asks again later). */
    @Nullable
    public static <T> T getApi(@NonNull Class<T> api) {
        return getOrNull(api);
    }

    /**
     * The service answering for api (null when no service of the app answers: TenjinApi and
     * DebugAPI of the overseas and beta builds, SquareAPI and YouZanAPI, which nothing calls).
     */
    public static <T> T get(@NonNull Class<T> api) {
        return getOrNull(api);
    }

    public static <T> T c(@NonNull Class<T> api) {
        return get(api);
    }

    public static <T> T getService(@NonNull Class<T> api) {
        return get(api);
    }

    @Nullable
    private static Object instantiate(Class<?> service) {
        try {
            try {
                Field field = service.getDeclaredField("INSTANCE");
                if (Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    return field.get(null);
                }
            } catch (NoSuchFieldException ignored) {
                // not a Kotlin object
            }
            for (Method method : service.getDeclaredMethods()) {
                if (Modifier.isStatic(method.getModifiers()) && method.getParameterTypes().length == 0
                        && method.isAnnotationPresent(Provider.class)) {
                    method.setAccessible(true);
                    return method.invoke(null);
                }
            }
            Constructor<?> constructor = service.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable e) {
            Log.e(TAG, "cannot create " + service.getName(), e);
            return null;
        }
    }
}
