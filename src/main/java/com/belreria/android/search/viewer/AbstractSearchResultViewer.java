/*
 * Base for the search result viewers: keeps the context and gets the layout inflater from it once,
 * so each subclass can inflate rows without looking it up again.
 */
package com.belreria.android.search.viewer;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class AbstractSearchResultViewer implements SearchResultViewer {

    final Context context;

    final LayoutInflater layoutInflater;

    public AbstractSearchResultViewer(Context context) {
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
