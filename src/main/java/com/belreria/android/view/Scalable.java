/*
 * Views that take one fixed dimension and derive the other from a scale factor.
 */
package com.belreria.android.view;

public interface Scalable {

    void scaleWidth(int width, double scaleFactor);

    void scaleHeight(int height, double scaleFactor);

}
