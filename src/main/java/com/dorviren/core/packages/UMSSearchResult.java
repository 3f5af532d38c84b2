/*
 * Holds one page of search hits: a total count, the next page index (-1 when there is none) and
 * JSON arrays of message, user and group hits, plus a JSON object for any other result kinds.
 * initWithJSON and toJSONObject read and write the flat keys "totalNum", "nextPage", "message",
 * "user", "group" and "other". The protobuf form carries each list as JSON text, which
 * initWithProto parses back. parseFormSearchResult reads a different layout, where the lists are
 * nested under "result". parseTOMessage and parseTOGroup turn the stored arrays into typed
 * objects.
 */
package com.dorviren.core.packages;

import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.message.UMSMessage;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.object.UMSUser;
import com.dorviren.proto.DorviRenProto;

/**
 * 搜索结果
 */
public class UMSSearchResult extends UMSObject<DorviRenProto.UMSProtoSearchResult> {

    private int totalNum;
    /**
     * Starts at -1 so that an object built with the no-argument constructor reports no next page;
     * totalNum starts at 0.
     */
    private int nextPage = -1;
    private UMSJSONArray messageResult;
    private UMSJSONArray userResult;
    private UMSJSONArray groupResult;
    private UMSJSONObject otherResult;

    public UMSSearchResult(){}

    public UMSSearchResult(int totalNum, int nextPage) {
        this.totalNum = totalNum;
        this.nextPage = nextPage;
    }


    /**
     * 获取总数
     */
    public int getTotalNum() {
        return totalNum;
    }

    /**
     * 获取下一页结果
     * @return 如果返回-1，说明没有下一页结果
     */
    public int getNextPage() {
        return nextPage;
    }

    public UMSJSONObject getOtherResult() {
        return otherResult;
    }

    public void setOtherResult(UMSJSONObject otherResult) {
        this.otherResult = otherResult;
    }

    public UMSJSONArray getUserResult() {
        return userResult;
    }

    public void setUserResult(UMSJSONArray userResult) {
        this.userResult = userResult;
    }

    public UMSJSONArray getGroupResult() {
        return groupResult;
    }

    public void setGroupResult(UMSJSONArray groupResult) {
        this.groupResult = groupResult;
    }

    public UMSJSONArray getMessageResult() {
        return messageResult;
    }

    public void setMessageResult(UMSJSONArray messageResult) {
        this.messageResult = messageResult;
    }

    @Override
    public void initWithJSON(UMSJSONObject jsonObject) {
        this.totalNum = jsonObject.getValueAsInt("totalNum",0);
        // A missing key falls back to the same defaults as the fields: 0 for the total and -1 for
        // the next page.
        this.nextPage = jsonObject.getValueAsInt("nextPage",-1);
        this.messageResult = jsonObject.getJSONArray("message");
        this.userResult = jsonObject.getJSONArray("user");
        this.groupResult = jsonObject.getJSONArray("group");
        this.otherResult = jsonObject.getJSONObject("other");
    }

    @Override
    public void initWithProto(DorviRenProto.UMSProtoSearchResult pbObject) {
        // Both counters are copied every time, but each list is copied only when the proto has it,
        // so absent lists keep whatever this object held before (null on a fresh object).
        this.totalNum = pbObject.getTotalNum();
        this.nextPage = pbObject.getNextPage();

        if (pbObject.hasUser()) {
            this.userResult = UMSJSONArray.fromString(pbObject.getUser());
        }

        if (pbObject.hasGroup()) {
            this.groupResult = UMSJSONArray.fromString(pbObject.getGroup());
        }

        if (pbObject.hasMessage()) {
            this.messageResult = UMSJSONArray.fromString(pbObject.getMessage());
        }

        if (pbObject.hasOther()) {
            this.otherResult = UMSJSONObject.fromString(pbObject.getOther());
        }
    }

    @Override
    public UMSJSONObject toJSONObject() {
        UMSJSONObject json = UMSJSONObject.newObject();
        json.append("totalNum",totalNum);
        json.append("nextPage",nextPage);

        // Null and empty lists are both left out, the same rule toProto follows, so neither
        // encoding carries an empty list.
        if (userResult != null && !userResult.isEmpty()) {
            json.append("user",userResult);
        }
        if (groupResult != null && !groupResult.isEmpty()) {
            json.append("group",groupResult);
        }
        if (messageResult != null && !messageResult.isEmpty()) {
            json.append("message",messageResult);
        }
        if (otherResult != null && !otherResult.isEmpty()) {
            json.append("other",otherResult);
        }
        return json;
    }

    @Override
    public DorviRenProto.UMSProtoSearchResult toProto() {
        DorviRenProto.UMSProtoSearchResult.Builder builder = DorviRenProto.UMSProtoSearchResult.newBuilder();
        builder.setTotalNum(this.totalNum);
        builder.setNextPage(nextPage);

        if (userResult != null && !userResult.isEmpty()) {
            // The proto field holds the array as a JSON string; initWithProto turns it back with
            // UMSJSONArray.fromString.
            builder.setUser(userResult.toJSONString());
        }

        if (groupResult != null && !groupResult.isEmpty()) {
            builder.setGroup(groupResult.toJSONString());
        }

        if (messageResult != null && !messageResult.isEmpty()) {
            builder.setMessage(messageResult.toJSONString());
        }

        if (otherResult != null && !otherResult.isEmpty()) {
            builder.setOther(otherResult.toJSONString());
        }
        return builder.build();
    }

    /**
     * Expects {"totalNum":..,"nextPage":..,"result":{...}}; the "result" object is dereferenced
     * without a null check, so it must be present.
     */
    static public UMSSearchResult parseFormSearchResult(UMSJSONObject searchResult) {
        int totalNum = searchResult.getValueAsInt("totalNum", 0);
        int nextPage = searchResult.getValueAsInt("nextPage", -1);
        UMSJSONObject result = searchResult.getJSONObject("result");
        UMSSearchResult umsSearchResult = new UMSSearchResult(totalNum,nextPage);
        umsSearchResult.setUserResult(result.getJSONArray("user"));
        // Each known key is removed from the caller's "result" object after it is read, so that
        // object is changed in place. Whatever remains becomes otherResult by reference. For
        // example, {"user":[..],"topic":[..]} leaves {"topic":[..]}.
        result.remove("user");
        umsSearchResult.setGroupResult(result.getJSONArray("group"));
        result.remove("group");
        umsSearchResult.setMessageResult(result.getJSONArray("message"));
        result.remove("message");

        // If "result" held only the three known keys, otherResult stays null.
        if (!result.isEmpty()) {
            umsSearchResult.setOtherResult(result);
        }
        return umsSearchResult;
    }


    /**
     * Returns an empty array rather than null when there are no message hits, so callers can loop
     * over it directly. Each element must be a JSON object and is filled through
     * UMSMessage.initWithJSON.
     */
    public UMSMessage[] parseTOMessage() {
        UMSMessage[] messages;
        if (messageResult ==null || messageResult.length()==0) {
            messages = new UMSMessage[0];
        } else {
            messages = new UMSMessage[messageResult.length()];
            for (int i=0;i<messageResult.length();i++) {
                UMSJSONObject json = messageResult.getJSONObject(i);
                UMSMessage message = new UMSMessage();
                message.initWithJSON(json);
                messages[i]=message;
            }
        }
        return messages;
    }

    /**
     * Same conversion as parseTOMessage, for group hits through UMSGroup.initWithJSON.
     */
    public UMSGroup[] parseTOGroup() {
        UMSGroup[] groups;
        if (groupResult ==null || groupResult.length()==0) {
            groups = new UMSGroup[0];
        } else {
            groups = new UMSGroup[groupResult.length()];
            for (int i=0;i<groupResult.length();i++) {
                UMSJSONObject json = groupResult.getJSONObject(i);
                UMSGroup group = new UMSGroup();
                group.initWithJSON(json);
                groups[i]=group;
            }
        }
        return groups;
    }

    public boolean hasMessages() {
        // True only for a non-null list with at least one element.
        return (messageResult !=null && messageResult.size()>0);
    }

    public boolean hasGroups() {
        return (groupResult !=null && groupResult.size()>0);
    }

    /**
     * Overwrites every field with sample data: one mock user, group and message each, with
     * totalNum 2 and nextPage 1. It returns this so the call can be chained.
     */
    @Override
    public UMSSearchResult mock() {
        this.totalNum = 2;
        this.nextPage = 1;
        this.userResult = UMSJSONArray.newArray().append(new UMSUser().mock().toJSONObject());
        this.groupResult = UMSJSONArray.newArray().append(new UMSGroup().mock().toJSONObject());
        this.messageResult = UMSJSONArray.newArray().append(new UMSMessage().mock().toJSONObject());
        this.otherResult = UMSJSONObject.mock();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UMSSearchResult)) return false;

        UMSSearchResult that = (UMSSearchResult) o;

        if (nextPage != that.nextPage) return false;
        if (totalNum != that.totalNum) return false;
        // A null list equals only a null list, so a null list and an empty array compare as
        // unequal.
        if (groupResult != null ? !groupResult.equals(that.groupResult) : that.groupResult != null) return false;
        if (messageResult != null ? !messageResult.equals(that.messageResult) : that.messageResult != null)
            return false;
        if (otherResult != null ? !otherResult.equals(that.otherResult) : that.otherResult != null) return false;
        if (userResult != null ? !userResult.equals(that.userResult) : that.userResult != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals compares, with the usual multiply-by-31 scheme, so
        // equal objects hash alike.
        int result = totalNum;
        result = 31 * result + nextPage;
        result = 31 * result + (otherResult != null ? otherResult.hashCode() : 0);
        result = 31 * result + (userResult != null ? userResult.hashCode() : 0);
        result = 31 * result + (groupResult != null ? groupResult.hashCode() : 0);
        result = 31 * result + (messageResult != null ? messageResult.hashCode() : 0);
        return result;
    }
}
