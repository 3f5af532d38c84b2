package com.belreria.android.upgrade;

import com.belreria.android.sdk.session.http.UMSOkHttpClient;
import com.squareup.okhttp.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchDebugTest extends UpgradeTest {
    @Test
    public void scratch() throws Exception {
        server.publishRelease("1.2.5", 155, "First release");
        System.out.println("HIST=" + UMSOkHttpClient.getInstance().executeAsString(new Request.Builder().url("http://fir.im/api/v2/app//versions?token=")));
        System.out.println("VER=" + UMSOkHttpClient.getInstance().executeAsString(new Request.Builder().url(UpgradeUtils.QINIU_DEBUG_HOST + "/version.json")));
    }
}
