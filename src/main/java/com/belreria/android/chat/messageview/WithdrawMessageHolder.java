/*
 * Row cache stored in the view tag; the text field is set after construction.
 */
package com.belreria.android.chat.messageview;

import android.widget.TextView;

class WithdrawMessageHolder{
	final WithdrawMessageConvertViewer viewer;
	TextView text;

	WithdrawMessageHolder(WithdrawMessageConvertViewer viewer) {
       this.viewer = viewer;
    }
}
