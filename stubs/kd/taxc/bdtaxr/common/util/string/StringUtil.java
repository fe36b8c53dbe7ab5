/*
 * Stand-in for the platform's string helper, handing on to commons-lang3.
 */
package kd.taxc.bdtaxr.common.util.string;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }
}
