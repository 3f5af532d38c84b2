package com.dorviren.core.util;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Date formatting: format(millis, pattern) and the rest of commons-lang DateFormatUtils.
 */
public class UMSDateFormatUtils extends DateFormatUtils {
}
