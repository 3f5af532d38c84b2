/*
 * Receives notice broadcasts for one notice type. It parses the protobuf bytes in the "notice"
 * extra and passes the resulting UMSNotice to onNoticeReceive. Missing, empty or unparsable bytes
 * produce no callback, and a parse failure is only printed.
 */
package com.belreria.android.core.receiver;

import android.content.Context;
import android.content.Intent;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;
import com.dorviren.proto.DorviRenProto;

public abstract class NoticeBroadcastReceiver extends AbstractBroadcastReceiver {

    public NoticeBroadcastReceiver(UMSNoticeType noticeType) {
        // The action is built from the notice type's name, so each subclass hears only its own
        // type.
        super(IntentActions.getNoticeAction(noticeType));
    }

    @Override
    public void onReceive(Context context, Intent intent, String action) {
        // get proto notice bytes
        byte[] data = intent.getByteArrayExtra("notice");
        if (data != null && data.length > 0) {
            DorviRenProto.UMSProtoNotice protoNotice = null;
            try {
                protoNotice = DorviRenProto.UMSProtoNotice.parseFrom(data);
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            if (protoNotice != null) {
                // Copies the proto into the core UMSNotice model, so subclasses receive the domain
                // object rather than the wire message.
                UMSNotice notice = new UMSNotice();
                notice.initWithProto(protoNotice);
                onNoticeReceive(context, intent, notice);
            }
        }
    }

    public abstract void onNoticeReceive(Context context, Intent intent, UMSNotice notice);
}
