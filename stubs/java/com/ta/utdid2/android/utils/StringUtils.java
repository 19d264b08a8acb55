// Stand-in for the UTDID SDK's StringUtils (com.ta.utdid2.android.utils): the empty-text test.
package com.ta.utdid2.android.utils;

public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
