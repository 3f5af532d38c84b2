/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belreria.android.util;

class BelreriaHrefUtils$1 {
}
