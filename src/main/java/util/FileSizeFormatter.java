package util;

import com.blankj.utilcode.util.ConvertUtils;

/** Byte counts as text ("1.5MB"), through utilcodex's ConvertUtils. */
public class FileSizeFormatter {

    public static String formatSize(long bytes, int precision) {
        return ConvertUtils.byte2FitMemorySize(bytes, precision);
    }
}
