/*
 * Maps logical ids to a backing ArrayList shifted by a movable offset: id i sits at position i
 * minus offset, and ids below the offset read as null. set pads with nulls at the tail or, by
 * lowering the offset, at the head, while size, indexOf and subList report logical ids. Inserting
 * or removing by index or object throws.
 */
package com.dorviren.core;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 带有偏移值的List， 可直接设置指定ID的值
 * 此List仅支持添加，更新，及遍历操作
 */
public class IndexOffsetList<E> extends ArrayList<E> {

    /**
     * ID偏移值
     */
    private int offset = 0;

    public IndexOffsetList(int offset) {
        this.offset = offset;
    }

    private int getIndex(int index) {
        return index >= 0 ? (index - offset) : index;
    }

    private int returnIndex(int index) {
        return index >= 0 ? (index + offset) : index;
    }

    @Override
    public synchronized E get(int index) {
        index = getIndex(index);
        return index < 0 ? null : super.get(index);
    }

    @Override
    public synchronized E set(int index, E element) {

        int offsetIndex = getIndex(index);

        //如果更新值大于当前数组大小，则填充null
        if (offsetIndex >= super.size()) {
            // Pads through the target slot: with offset 0 and size 2, set(4, x) appends nulls at
            // 2, 3 and 4.
            for (int i = super.size(); i <= offsetIndex; i++) {
                super.add(null);
            }
        }

        //如果更新值小于偏移值，则减小偏移值并在头部填充null
        if (offsetIndex < 0) {
            // Example: offset 10, set(7, x) gives offsetIndex -3, so offset becomes 7, three nulls
            // go to the head, and the recomputed position is 0.
            offset += offsetIndex;
            for (int i = offsetIndex; i < 0; i++) {
                super.add(0, null);
            }
            offsetIndex = getIndex(index);
        }

        return super.set(offsetIndex, element);
    }

    @Override
    public synchronized boolean add(E e) {
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public synchronized List<E> subList(int fromIndex, int toIndex) {

        // Builds a detached copy in which ids below the offset become null and the end is clipped
        // to the backing size.
        fromIndex = getIndex(fromIndex);
        toIndex = getIndex(toIndex);

        if (toIndex > super.size()) {
            toIndex = super.size();
        }

        List<E> sublist = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            if (i < 0) {
                sublist.add(null);
            } else {
                sublist.add(super.get(i));
            }
        }
        return sublist;
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        int idx = getIndex(index);
        if (idx < 0) {
            idx = 0;
        }
        return super.listIterator(idx);
    }

    @Override
    public int size() {
        // Counts logical ids from 0, so offset 5 with three stored elements gives 8.
        return super.size() + offset;
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty() && offset == 0;
    }

    @Override
    public int indexOf(Object o) {
        // -1 for not found passes through returnIndex unchanged.
        return returnIndex(super.indexOf(o));
    }

    @Override
    public int lastIndexOf(Object o) {
        return returnIndex(super.lastIndexOf(o));
    }
}
