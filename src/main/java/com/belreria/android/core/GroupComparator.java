/*
 * Provides a singleton comparator for groups. It returns 0 when the groups are equal or share a
 * non-null object ID, and 1 otherwise, so it never orders one group before another.
 */
package com.belreria.android.core;

import com.dorviren.core.object.UMSGroup;

import java.util.Comparator;

public class GroupComparator  implements Comparator<UMSGroup> {
    private static GroupComparator ourInstance = new GroupComparator();

    public static GroupComparator getInstance() {
        return ourInstance;
    }

    private GroupComparator() {
    }


    @Override
    public int compare(UMSGroup o1, UMSGroup o2) {
        if (!o1.equals(o2) && (o1.getObjectID() == null
                || o2.getObjectID() == null
                || !(o2.getObjectID()
                .equals(o1.getObjectID())))) {
            return 1;
        }
        return 0;
    }
}
