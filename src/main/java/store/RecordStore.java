/*
 * Saves and loads three lists as JSON strings in the default SPUtils preferences, one key per
 * list. Each save serializes the whole list with one shared Gson and overwrites its key. Each get
 * reads the string back through read, which parses it with a TypeToken type so the element type
 * survives generic erasure.
 */
package store;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import flc.ast.bean.MyRecRecordBean;
import stark.common.bean.StkResBean;

/**
 * The app's local lists, kept as JSON in shared preferences: the recognition history, the
 * encyclopedia favourites and the keys searched. A getter returns null while nothing has been saved.
 */
public class RecordStore {

    private static final String KEY_RECORDS = "rec_records";
    private static final String KEY_FAVORITES = "favorites";
    private static final String KEY_SEARCH_KEYS = "search_keys";
    private static final Gson GSON = new Gson();

    public static List<MyRecRecordBean> getRecords() {
        // The anonymous TypeToken subclass captures List<MyRecRecordBean>, so Gson builds beans
        // rather than generic maps.
        return read(KEY_RECORDS, new TypeToken<List<MyRecRecordBean>>() {
        }.getType());
    }

    public static void saveRecords(List<MyRecRecordBean> records) {
        // Saving null stores the JSON text null, which reads back as null.
        SPUtils.getInstance().put(KEY_RECORDS, GSON.toJson(records));
    }

    public static List<StkResBean> getFavorites() {
        return read(KEY_FAVORITES, new TypeToken<List<StkResBean>>() {
        }.getType());
    }

    public static void saveFavorites(List<StkResBean> favorites) {
        SPUtils.getInstance().put(KEY_FAVORITES, GSON.toJson(favorites));
    }

    public static List<String> getSearchKeys() {
        return read(KEY_SEARCH_KEYS, new TypeToken<List<String>>() {
        }.getType());
    }

    public static void saveSearchKeys(List<String> keys) {
        SPUtils.getInstance().put(KEY_SEARCH_KEYS, GSON.toJson(keys));
    }

    private static <T> List<T> read(String key, Type type) {
        String json = SPUtils.getInstance().getString(key, null);
        // A missing key gives null, not an empty list, so callers must check for it. Stored text
        // that is not valid JSON makes Gson throw.
        return json == null ? null : GSON.fromJson(json, type);
    }
}
