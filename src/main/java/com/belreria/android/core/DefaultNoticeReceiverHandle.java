/*
 * Handles server notices. KICK_OUT logs the user out, and TYPING is dropped. Every other type is
 * broadcast on an action chosen by its notice type, with the notice's protobuf bytes under
 * "notice". Null notices and notices without a type are ignored.
 */
package com.belreria.android.core;

import android.content.Intent;

import com.belreria.android.core.receiver.IntentActions;
import com.belreria.android.sdk.session.UMSNoticeReceiverHandler;
import com.dorviren.core.packages.UMSNotice;
import com.dorviren.core.packages.UMSNoticeType;

class DefaultNoticeReceiverHandle implements UMSNoticeReceiverHandler {
    final BelreriaSdk sdk;

    DefaultNoticeReceiverHandle(BelreriaSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onNoticeReceive(UMSNotice notice) {
        if (notice == null) {
            return;
        }

        UMSNoticeType type = notice.getType();
        if (type != null) {
            switch (type) {
                case KICK_OUT:
                    sdk.logout();
                    break;

                case TYPING: /*ignore typing!*/
                    break;

                default:
                    Intent intent = new Intent(IntentActions.getNoticeAction(type));
                    // Receivers must parse these bytes back into the notice themselves.
                    intent.putExtra("notice", notice.toProto().toByteArray());
                    sdk.getApplicationContext().sendBroadcast(intent);
                    break;
            }
        }
    }
}
