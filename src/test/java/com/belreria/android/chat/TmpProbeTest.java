package com.belreria.android.chat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import android.os.SystemClock;

@RunWith(RobolectricTestRunner.class)
public class TmpProbeTest extends ChatTestBase {
    @Test
    public void probe() throws Exception {
        logInAliceAndBob();
        send(bob, alice, "First");
        send(bob, alice, "Second");
        ChatActivity chat = openChat(direct);
        System.out.println("PROBE before t=" + SystemClock.uptimeMillis());
        row(chat, "First");
        System.out.println("PROBE row1 t=" + SystemClock.uptimeMillis());
        row(chat, "Second");
        System.out.println("PROBE row2 t=" + SystemClock.uptimeMillis());
        client("alice@example.com", "alice-pass");
        System.out.println("PROBE after t=" + SystemClock.uptimeMillis());
    }
}
