/*
 * Stand-in for the maker's SDK resource server client (not served; the server can't be had): it pages
 * the small catalogue in StkResCatalog by the tag id at the end of the URL, with the page (counted
 * from 1) and page size asked for, and calls back on the main thread unless the owner is gone. No
 * network.
 */
package stark.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.ResultCallback;
import stark.common.bean.StkResBean;

public class StkResApi {

    private static final String KEY_PAGE = "page";
    private static final String KEY_PAGE_SIZE = "pageSize";

    public static Map<String, String> createParamMap(int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put(KEY_PAGE, String.valueOf(page));
        params.put(KEY_PAGE_SIZE, String.valueOf(pageSize));
        return params;
    }

    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, String> params,
                                          boolean useCache, ResultCallback<List<StkResBean>> callback) {
        String tagId = url.substring(url.lastIndexOf('/') + 1);
        List<StkResBean> tagged = StkResCatalog.tagged(tagId);
        int size = Integer.parseInt(params.get(KEY_PAGE_SIZE));
        int from = Math.max(0, (Integer.parseInt(params.get(KEY_PAGE)) - 1) * size);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (tagged == null) {
                callback.onResult(false, "unknown tag " + tagId, null);
            } else if (from >= tagged.size()) {
                callback.onResult(true, "", new ArrayList<>());
            } else {
                callback.onResult(true, "", new ArrayList<>(tagged.subList(from, Math.min(from + size, tagged.size()))));
            }
        });
    }
}
