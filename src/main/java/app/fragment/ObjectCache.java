/*
 * Reads back a serialized object stored in a file named after the key in the app's files
 * directory. When the file is missing or cannot be read, the default value is returned instead.
 */
package app.fragment;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Objects kept in the app's files, one serialized object a key.
 */
public class ObjectCache {
    public static Object getObject(Context context, String key, Object defaultValue) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return defaultValue;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            DebugLog.log("ObjectCache: " + key + " unreadable: " + e);
            return defaultValue;
        }
    }
}
