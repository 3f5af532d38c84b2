/*
 * Carries the result of a folder checkout: the most recent change plus an array of sync items,
 * with conversions to and from JSON and protobuf. The decoders and encoders mirror each other
 * field for field. Equality compares the change and every item in order.
 */
package com.dorviren.core.sync;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSObject;
import com.dorviren.proto.DorviRenProto.UMSProtoSyncCheckoutResult;

import java.util.Arrays;

public class SyncCheckoutResult extends UMSObject<UMSProtoSyncCheckoutResult> {

    private SyncChange latestChange;
    private SyncItem[] items;

    public SyncCheckoutResult() {
    }

    public SyncCheckoutResult(SyncChange latestChange, SyncItem[] items) {
        this.latestChange = latestChange;
        this.items = items;
    }

    public SyncChange getLatestChange() {
        return latestChange;
    }

    public void setLatestChange(SyncChange latestChange) {
        this.latestChange = latestChange;
    }

    public SyncItem[] getItems() {
        return items;
    }

    public void setItems(SyncItem[] items) {
        this.items = items;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // SyncItem.valueOfJSON returns the shared empty array for a missing or empty list, so
        // items is non-null after decoding.
        latestChange = new SyncChange(jsonObject.getJSONObject("latestChange"));
        items = SyncItem.valueOfJSON(jsonObject.getJSONArray("items"));
    }

    @Override
    public void initWithProto(UMSProtoSyncCheckoutResult pbObject) {
        // SyncItem.valueOfProto also returns the shared empty array for an empty list.
        latestChange = new SyncChange(pbObject.getLatestChange());
        items = SyncItem.valueOfProto(pbObject.getItemsList());
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = new UMSJSONObject();
        // Both latestChange and items must be set before encoding.
        jsonObject.append("latestChange", latestChange.toJSONObject());
        jsonObject.append("items", new UMSJSONArray(items));
        return jsonObject;
    }

    @Override
    public UMSProtoSyncCheckoutResult toProto() {
        UMSProtoSyncCheckoutResult.Builder b = UMSProtoSyncCheckoutResult.newBuilder();
        b.setLatestChange(latestChange.toProto());
        for (SyncItem item : items) {
            b.addItems(item.toProto());
        }
        return b.build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SyncCheckoutResult)) return false;

        SyncCheckoutResult that = (SyncCheckoutResult) o;

        // Arrays.equals compares element by element, so order matters. Two null arrays count as
        // equal.
        if (!Arrays.equals(items, that.items)) return false;
        if (latestChange != null ? !latestChange.equals(that.latestChange) : that.latestChange != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = latestChange != null ? latestChange.hashCode() : 0;
        // Standard 31-multiplier combination. A null field contributes 0, matching equals, which
        // treats two nulls as equal.
        result = 31 * result + (items != null ? Arrays.hashCode(items) : 0);
        return result;
    }

    @Override
    public SyncCheckoutResult mock() {
        // Produces one mocked change and a single mocked item.
        latestChange = new SyncChange().mock();
        items = new SyncItem[]{new SyncItem().mock()};
        return this;
    }
}
