/*
 * Chooses where an SQLite database file lives: a shared directory under external storage, the
 * default Android location when useDefaultPath is set, or the default location again when storage
 * is not mounted. The constructor resolves databaseFile once, and the first resolved directory is
 * cached in StorageConfig.databaseDirectory. Both database getters open that file directly, or
 * fall back to the SQLiteOpenHelper path when it is null.
 */
package app.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

import app.util.strings.MessageFormatter;

/**
* SQLite helper that keeps its database file in external storage unless the default location is requested.
**/
public class CacheDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Null means the default SQLiteOpenHelper location is used.
     */
    public File databaseFile;

    public CacheDatabaseHelper(
            Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            boolean useDefaultPath) {
	    super(context, name, null, version);

        File file = null;
        if(!useDefaultPath){
            // Only the first helper resolves the directory; later helpers reuse the static value.
            if (StorageConfig.databaseDirectory == null) {
                String dirName = MessageFormatter.appendTwoStrings(
                        MessageFormatter.builderOf("chuanglan_fenronia"), StorageConfig.pathSegment, "database");
                // Without mounted external storage, the default database location is used.
                if (!Environment.getExternalStorageState().equals("mounted")) {
                    // Returning here skips the assignment below, so databaseFile keeps its null
                    // default.
                    return;
                }
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                File cachePath = new File(externalStorageDirectory, dirName);
                if (!cachePath.exists()) {
                    cachePath.mkdirs();
                }
                StorageConfig.databaseDirectory = cachePath;
            }
            File directory = StorageConfig.databaseDirectory;
            file = new File(directory, name);
            try{
                // If creating the file fails, the error is only printed and databaseFile still
                // points to this path.
                if(!file.exists())
                    file.createNewFile();
            }catch(Exception exc){        
                exc.printStackTrace();
            }
        }
        this.databaseFile = file;
    }
    
    @Override
	public SQLiteDatabase getReadableDatabase() {
		File databaseFile = this.databaseFile;
		SQLiteDatabase db;
		if(databaseFile == null){
			db = super.getReadableDatabase();
		}else{
		    // The external file is opened directly, so the helper's version tracking is not
		    // involved.
		    db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
		}
		this.onCreate(db);
		return db;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		File databaseFile = this.databaseFile;
		SQLiteDatabase db;
		if (databaseFile == null) {
             db = super.getWritableDatabase();
        } else {
             db = SQLiteDatabase.openOrCreateDatabase(databaseFile, null);
		}
		this.onCreate(db);
		return db;
	 }
        
	@Override
	public void onCreate(SQLiteDatabase d1) {
		throw null;
	}
        
    
}
