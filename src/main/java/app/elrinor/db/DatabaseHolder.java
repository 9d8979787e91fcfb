/*
 * Lazily creates one shared holder whose constructor gets the application from CoreApplication and
 * opens LegacyDbHelper on it; getInstance returns that same holder on every later call.
 */
package app.elrinor.db;

import com.prilanor.android.componentization.AutoWired;
import com.prilanor.android.module.api.ApplicationAPI;
import com.selvinor.SelneLio.CoreApplication;

@Deprecated
public class DatabaseHolder {

    @AutoWired
    public transient ApplicationAPI appApi;

    public LegacyDbHelper legacyDb;

    /** 获得单例数据库对象
     * @return 数据库对象 */
    public static DatabaseHolder getInstance() {
        if (instance == null) {
            instance = new DatabaseHolder();
        }
        return instance;
    }

    /**
     * Null until the first getInstance call.
     */
    public static DatabaseHolder instance;

    public DatabaseHolder() {
        this.appApi = CoreApplication.getInstance();
        this.legacyDb = new LegacyDbHelper(appApi.getApplication());
    }
}
