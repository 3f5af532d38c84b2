/*
 * Callback that receives a selector and the option chosen in it.
 */
package com.belreria.android.view;

import com.belreria.android.view.Selector.Option;

public interface OnSelectOptionSelectedListener {

    void onOptionSelected(Selector selector, Option selectedOption);

}
