package com.dorviren.core.util;

import org.apache.commons.lang.Validate;

/**
 * Argument checks that throw IllegalArgumentException: notNull, notEmpty and the rest of
 * commons-lang Validate.
 */
public class UMSValidate extends Validate {
}
