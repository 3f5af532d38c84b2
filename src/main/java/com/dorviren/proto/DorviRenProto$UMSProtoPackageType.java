package com.dorviren.proto;

import com.google.b.dl;
import com.google.b.dm;
import com.google.b.fj;
import com.google.b.gi;

/**
 * Position and number diverge from REQUEST onward. REQUEST is position 3 but number 5, and PONG is
 * position 8 but number 10.
 */
public enum DorviRenProto$UMSProtoPackageType
        implements gi {
    HEARTBEAT(0, 0),
    HANDSHAKE(1, 1),
    HANDSHAKE_ACK(2, 2),
    /**
     * Because of this gap, use getNumber, never the position, as the number.
     */
    REQUEST(3, 5),
    RESPONSE(4, 6),
    NOTICE(5, 7),
    CLUSTER_NOTICE(6, 8),
    PING(7, 9),
    PONG(8, 10);

    public static final int CLUSTER_NOTICE_VALUE = 8;
    public static final int HANDSHAKE_ACK_VALUE = 2;
    public static final int HANDSHAKE_VALUE = 1;
    public static final int HEARTBEAT_VALUE = 0;
    public static final int NOTICE_VALUE = 7;
    public static final int PING_VALUE = 9;
    public static final int PONG_VALUE = 10;
    public static final int REQUEST_VALUE = 5;
    public static final int RESPONSE_VALUE = 6;
    private static fj<DorviRenProto$UMSProtoPackageType> internalValueMap;
    private static final DorviRenProto$UMSProtoPackageType[] VALUES;
    private final int index;
    private final int value;

    static {
        internalValueMap = new DorviRenProto$UMSProtoPackageType$1();
        VALUES = values();
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * This returns null for 3, 4, negatives and anything above 10.
     */
    public static DorviRenProto$UMSProtoPackageType valueOf(int value) {
        switch (value) {
            default:
                return null;
            case 0:
                return HEARTBEAT;
            case 1:
                return HANDSHAKE;
            case 2:
                return HANDSHAKE_ACK;
            case 5:
                return REQUEST;
            case 6:
                return RESPONSE;
            case 7:
                return NOTICE;
            case 8:
                return CLUSTER_NOTICE;
            case 9:
                return PING;
            // Case 10 leaves the switch and reaches the return below.
            case 10:
        }
        return PONG;
    }

    public static fj<DorviRenProto$UMSProtoPackageType> internalGetValueMap() {
        return internalValueMap;
    }

    public final dm getValueDescriptor() {
        return getDescriptor().e().get(this.index);
    }

    public final dl getDescriptorForType() {
        return getDescriptor();
    }

    public static final dl getDescriptor() {
        // Entry 0 of DorviRenProto's list must be this enum.
        return DorviRenProto.getDescriptor().h().get(0);
    }

    /**
     * VALUES is indexed by descriptor.a(), which must be the position, so an a() of 3 yields
     * REQUEST even though its number is 5. A descriptor of another enum, compared by identity,
     * throws.
     */
    public static DorviRenProto$UMSProtoPackageType valueOf(dm descriptor) {
        if (descriptor.f() != getDescriptor()) {
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }
        return VALUES[descriptor.a()];
    }

    private DorviRenProto$UMSProtoPackageType(int index, int value) {
        this.index = index;
        this.value = value;
    }
}
