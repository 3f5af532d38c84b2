/*
 * A serializable group of options identified by id and shown under a title, each Option holding a
 * title, a value and a selected flag. The options list is built lazily by add when not given.
 */
package com.belreria.android.view;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Selector implements Serializable{

    public String id;

    public String title;

    public List<Option> options;

    public Selector(String id, String title, List<Option> options) {
        this.id = id;
        this.title = title;
        this.options = options;
    }

    /**
     * Options stay null until add is called; SingleSelector.setSelector ignores a selector whose
     * options are null.
     */
    public Selector(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public Selector(String id, String title, Option[] options) {
        // Arrays.asList returns a fixed-size list backed by the array, so calling add on a
        // selector built this way throws UnsupportedOperationException.
        this(id, title, Arrays.asList(options));
    }

    public void add(Option option){
        if(options == null){
            options = new ArrayList<>();
        }
        options.add(option);
    }

    public static class Option implements Serializable{

        public String title;

        public String value;

        /**
         * False unless the three-argument constructor sets it; SingleSelector pre-selects options
         * whose flag is true.
         */
        public boolean selected;

        public Option(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public Option(String title, String value, boolean selected){
            this.selected = selected;
            this.title = title;
            this.value = value;
        }
    }
}
