/*
 * Names a conversation by type and two endpoints. equals and hashCode compare the string from
 * ConvIdUtils.generate, so a direct conversation from "a" to "b" equals one from "b" to "a".
 */
package com.dorviren.core.message;

public class ConvId {
    private UMSConvType convType;
    private String from;
    private String to;

    public ConvId(UMSConvType convType, String from, String to) {
        this.convType = convType;
        this.from = from;
        this.to = to;
    }

    public UMSConvType getConvType() {
        return convType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getTo(String currentUid) {
        // In a direct conversation from "a" to "b", getTo("b") returns "a" and getTo("a") returns
        // "b"; group conversations always return to.
        return convType == UMSConvType.DIRECT && to.equals(currentUid) ? from : to;
    }

    @Override
    public String toString() {
        return ConvIdUtils.generate(this.convType, this.from, this.to);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConvId)) return false;

        ConvId convId = (ConvId) o;

        return this.toString().equals(convId.toString());

    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }
}
