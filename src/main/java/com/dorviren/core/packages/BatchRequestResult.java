/*
 * Holds the result of a batch request as two id lists and an optional JSON object, and converts it
 * between JSON and the UMSBatchRequestResult protobuf message in both directions. The JSON keys
 * "success", "fail" and "extra" map to the proto's repeated success and fail strings and its extra
 * string, which carries the JSON object as text. Both init methods replace all three fields, so an
 * instance can be refilled. mock puts one random id in each list.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;

/**
 * Outcome of a request that acts on several targets at once (inviting users or group members): the
 * ids that succeeded, the ids that failed, and extra data such as the "new_gid" of a group created
 * by the invite. extra travels as JSON text in the proto.
 */
public class BatchRequestResult extends UMSObject<DorviRenProto.UMSBatchRequestResult> {

    /**
     * Starts empty so toJSONObject and toProto work on a fresh instance; the init methods and mock
     * replace the list instead of adding to it.
     */
    private List<String> success = new ArrayList<String>();

    private List<String> fail = new ArrayList<String>();

    /**
     * Null when absent; toJSONObject and toProto then leave the key or field out.
     */
    private UMSJSONObject extra;

    public BatchRequestResult() {
    }

    public List<String> getSuccess() {
        return success;
    }

    public UMSJSONObject getExtra() {
        return extra;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        // A missing array gives an empty list through toStringList, never null.
        this.success = toStringList(jsonObject.getJSONArray("success"));
        this.fail = toStringList(jsonObject.getJSONArray("fail"));
        this.extra = jsonObject.getJSONObject("extra");
    }

    private static List<String> toStringList(UMSJSONArray array) {
        List<String> result = new ArrayList<String>();
        if (array != null) {
            for (Object item : array) {
                // String.valueOf turns each element into text, so a numeric id 42 becomes "42" and
                // a null element becomes "null".
                result.add(String.valueOf(item));
            }
        }
        return result;
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject jsonObject = UMSJSONObject.newObject();
        jsonObject.append("success", new UMSJSONArray(this.success));
        jsonObject.append("fail", new UMSJSONArray(this.fail));
        if (this.extra != null) {
            jsonObject.append("extra", this.extra);
        }
        return jsonObject;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSBatchRequestResult pbObject) {
        // The proto's repeated-field list is read-only, so it is copied into an ArrayList that can
        // change like the lists from the other paths.
        this.success = new ArrayList<String>(pbObject.getSuccessList());
        this.fail = new ArrayList<String>(pbObject.getFailList());
        // hasExtra tells an unset field from a set one; only a set field is parsed back into a
        // JSON object.
        this.extra = pbObject.hasExtra() ? UMSJSONObject.fromString(pbObject.getExtra()) : null;
    }

    @Override
    public DorviRenProto.UMSBatchRequestResult toProto() {
        DorviRenProto.UMSBatchRequestResult.Builder builder = DorviRenProto.UMSBatchRequestResult.newBuilder();
        builder.addAllSuccess(this.success);
        builder.addAllFail(this.fail);
        if (this.extra != null) {
            // extra is sent as its JSON text, the form initWithProto parses back.
            builder.setExtra(this.extra.toJSONString());
        }
        return builder.build();
    }

    @Override
    public BatchRequestResult mock() {
        this.success = new ArrayList<String>();
        this.success.add(RandomStringUtils.randomAlphanumeric(10));
        this.fail = new ArrayList<String>();
        this.fail.add(RandomStringUtils.randomAlphanumeric(10));
        this.extra = UMSJSONObject.mock();
        return this;
    }
}
