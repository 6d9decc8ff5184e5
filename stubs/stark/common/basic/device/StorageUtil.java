/*
 * Stand-in for the maker's SDK storage helper (not served): the file-system figures of the phone's
 * internal storage (the data partition).
 */
package stark.common.basic.device;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtil {

    public static StatFs getInternalMemory() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }
}
