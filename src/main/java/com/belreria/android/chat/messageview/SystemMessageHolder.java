/*
 * Row cache kept in the view tag; its text field is assigned after construction.
 */
package com.belreria.android.chat.messageview;

import com.belreria.android.util.format.FormatTextView;

class SystemMessageHolder{
	final SystemMessageConvertViewer viewer;
	FormatTextView text;

	SystemMessageHolder(SystemMessageConvertViewer viewer) {
       this.viewer = viewer;
    }
}
