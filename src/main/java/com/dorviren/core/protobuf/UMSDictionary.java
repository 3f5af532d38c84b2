/*
 * Presents an immutable protobuf dictionary message as a mutable String-to-String Map. The field
 * dic always holds the latest message. put, entry-set removal, clear and iterator removal each
 * build a replacement from dic.toBuilder() and swap it in. AbstractMap's get, containsKey and
 * remove reach the pairs through entrySet() and StringKeyValueIterator. Lookups scan the pair list
 * in order, so they take linear time and find the first pair whose key matches.
 */
package com.dorviren.core.protobuf;

import com.dorviren.core.collections.UMSStringKeyValue;
import com.dorviren.core.util.UMSValidate;
import com.dorviren.proto.DorviRenProto;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class UMSDictionary extends AbstractMap<String, String> implements UMSProtoable<DorviRenProto.UMSProtoDictionary>, Map<String, String> {

    DorviRenProto.UMSProtoDictionary dic;

    public UMSDictionary(DorviRenProto.UMSProtoDictionary dic) {
        this.dic = dic;
    }

    public UMSDictionary() {
        this.dic = DorviRenProto.UMSProtoDictionary.newBuilder().build();
    }

    public UMSDictionary(String key, String value) {
        UMSValidate.notNull(key);
        UMSValidate.notNull(value);

        this.dic = DorviRenProto.UMSProtoDictionary.newBuilder()
                .addPairs(DorviRenProto.UMSProtoKeyValuePair.newBuilder().setKey(key).setValue(value).build())
                .build();
    }

    @Override
    public DorviRenProto.UMSProtoDictionary toProto() {
        return dic;
    }

    @Override
    public String put(String key, String value) {
        UMSValidate.notNull(key);
        UMSValidate.notNull(value);

        String result = null;
        // An existing pair is removed first, through AbstractMap.remove and the iterator below,
        // and the new pair is then appended, so a replaced key moves to the end of the pair order.
        // Example: pairs [a=1, b=2] with put(a, 3) become [b=2, a=3] and the call returns 1.
        if (containsKey(key)) {
            result = remove(key);
        }

        this.dic = dic.toBuilder().addPairs(DorviRenProto.UMSProtoKeyValuePair.newBuilder().setKey(key).setValue(value).build()).build();
        return result;
    }

    /**
     * Created on first use and then reused; the view reads dic on every call, so it stays current
     * after dic is replaced.
     */
    Set<Entry<String, String>> entrySet;

    public Set<Entry<String, String>> entrySet() {
        Set<Entry<String, String>> es = entrySet;
        return (es != null) ? es : (entrySet = new EntrySet());
    }

    /**
     * Returns a fresh UMSStringKeyValue copy of the first pair whose key is set and equals key, or
     * null when none matches; a key of another type never matches.
     */
    final Entry<String, String> getEntry(Object key) {
        Entry<String, String> result = null;

        for (DorviRenProto.UMSProtoKeyValuePair pair : dic.getPairsList()) {
            if (pair.hasKey() && pair.getKey().equals(key)) {
                result = new UMSStringKeyValue(pair.getKey(), pair.getValue());
                break;
            }
        }
        return result;
    }

    final Iterator<Entry<String, String>> newEntryIterator() {
        // The iterator walks the pair list of dic as it is now; later replacements of dic do not
        // change what it visits.
        return new StringKeyValueIterator(dic.getPairsList().iterator());
    }

    final class EntrySet extends AbstractSet<Entry<String, String>> {

        @Override
        public Iterator<Entry<String, String>> iterator() {
            return newEntryIterator();
        }

        public boolean contains(Object o) {
            boolean result = false;
            if (o instanceof Entry) {
                Entry e = (Entry) o;
                // Membership needs both the key lookup and an equals match against the found
                // entry, so an entry with the right key but another value is not contained.
                Entry<String, String> candidate = getEntry(e.getKey());
                if (candidate != null && candidate.equals(e)) {
                    result = true;
                }
            }
            return result;
        }

        public boolean remove(Object o) {
            boolean result = false;
            if (o instanceof Entry) {
                Entry e = (Entry) o;
                if (contains(e) && UMSDictionary.this.remove(e.getKey()) != null) {
                    result = true;
                }
            }
            return result;
        }

        public int size() {
            return dic.getPairsCount();
        }

        public void clear() {
            // Assigns to the outer field, so the map and every later iterator see the emptied
            // message.
            UMSDictionary.this.dic = dic.toBuilder().clearPairs().build();
        }
    }

    final class StringKeyValueIterator implements Iterator<Entry<String, String>> {
        DorviRenProto.UMSProtoKeyValuePair current;
        /**
         * Position of current within the live dic, not within the list being walked; it starts at
         * -1 so the first next() points at 0.
         */
        int index;


        Iterator<DorviRenProto.UMSProtoKeyValuePair> iterator;

        StringKeyValueIterator(Iterator iterator) {
            this.index = -1;
            this.iterator = iterator;
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public Entry<String, String> next() {
            current = iterator.next();
            index++;
            return new UMSStringKeyValue(current);
        }


        public void remove() {
            // Calling remove before next(), or twice in a row, does nothing, because current is
            // cleared after each removal.
            if (current != null) {
                UMSDictionary.this.dic = dic.toBuilder().removePairs(index).build();
                // the underlying list still holds the removed pair, so step back to stay aligned with dic
                index--;
                current = null;
            }
        }
    }
}
