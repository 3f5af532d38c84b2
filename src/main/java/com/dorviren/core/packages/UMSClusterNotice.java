/*
 * Pairs one notice with a set of device IDs and converts the pair to and from JSON and protobuf.
 * Each decoder writes a field only when the source carries it, so fields absent from the input
 * keep their prior value, which is null on a fresh object. Each encoder skips null fields, and
 * equals and hashCode compare both fields, treating two nulls as equal.
 */
package com.dorviren.core.packages;

import com.google.common.collect.Sets;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.proto.DorviRenProto;

import java.util.Set;

import org.apache.commons.lang.RandomStringUtils;

public class UMSClusterNotice extends UMSObject<DorviRenProto.UMSProtoClusterNotice> {

    private UMSNotice notice;
    private Set<String> deviceIDs;

    public void setNotice(UMSNotice notice) {
        this.notice = notice;
    }

    public UMSNotice getNotice() {
        return notice;
    }

    public Set<String> getDeviceIDs() {
        return deviceIDs;
    }

    public void setDeviceIDs(Set<String> deviceIDs) {
        this.deviceIDs = deviceIDs;
    }


    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {

        // A missing "notice" key leaves the notice field untouched. A present one is decoded
        // through UMSNotice, which picks the body decoder from its type.
        UMSJSONObject noticeJSON = jsonObject.getJSONObject("notice");

        if (noticeJSON != null) {

            UMSNotice notice = new UMSNotice();
            notice.initWithJSON(noticeJSON);
            this.notice = notice;
        }

        UMSJSONArray deviceIdsJSON = jsonObject.getJSONArray("deviceIDs");
        if (deviceIdsJSON != null) {

            // The raw cast lets the newly built set be stored as Set<String>; its elements are
            // whatever the JSON array yields.
            this.deviceIDs = (Set) Sets.newHashSet(deviceIdsJSON);
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {

        UMSJSONObject jsonObject = UMSJSONObject.newObject();
        if (notice != null) {

            jsonObject.append("notice", notice.toJSONObject());
        }
        if (deviceIDs != null) {

            jsonObject.append("deviceIDs", deviceIDs);
        }
        return jsonObject;
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoClusterNotice pbObject) {

        if (pbObject.hasNotice()) {

            UMSNotice notice = new UMSNotice();
            notice.initWithProto(pbObject.getNotice());
            this.notice = notice;
        }
        int deviceInfosCount = pbObject.getDeviceIDsCount();
        // An empty repeated field is skipped, so decoding a proto written from an empty set leaves
        // deviceIDs null rather than empty.
        if (deviceInfosCount > 0) {

            // The list is copied into a HashSet, so duplicate IDs such as [a, a, b] become {a, b}.
            this.deviceIDs = Sets.newHashSet(pbObject.getDeviceIDsList());
        }
    }

    @Override
    public DorviRenProto.UMSProtoClusterNotice toProto() {

        DorviRenProto.UMSProtoClusterNotice.Builder builder = DorviRenProto.UMSProtoClusterNotice.newBuilder();
        if (notice != null) {

            builder.setNotice(notice.toProto());
        }
        if (deviceIDs != null) {

            builder.addAllDeviceIDs(deviceIDs);
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (!(o instanceof UMSClusterNotice)) return false;

        UMSClusterNotice that = (UMSClusterNotice) o;

        if (notice != null ? !notice.equals(that.notice) : that.notice != null) return false;
        return !(deviceIDs != null ? !deviceIDs.equals(that.deviceIDs) : that.deviceIDs != null);

    }

    @Override
    public int hashCode() {

        // Hashes the same two fields that equals compares, with null counting as 0, so equal
        // objects get equal hashes.
        int result = notice != null ? notice.hashCode() : 0;
        result = 31 * result + (deviceIDs != null ? deviceIDs.hashCode() : 0);
        return result;
    }

    @Override
    public UMSClusterNotice mock() {

        // Overwrites both fields with a mocked notice and one random five-letter ID, and returns
        // this for chaining.
        notice = new UMSNotice().mock();
        deviceIDs = Sets.newHashSet(new String[]{RandomStringUtils.randomAlphabetic(5)});
        return this;
    }
}
