package com.dorviren.core.util;

/**
 * Number parsing helpers: toInt, toLong and isNumber of commons-lang.
 */
public class NumberUtils extends org.apache.commons.lang.math.NumberUtils {
}
