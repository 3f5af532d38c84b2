/*
 * Shows the account's sessions in a vertical list and lets the user end the other sessions.
 * onCreate builds the shared progress dialog and the adapter before calling loadDevices, which
 * fetches the sessions, orders them and hands them to the adapter. The toolbar menu kicks every
 * listed device except this one in a single request and then reloads. Single kicks from a row go
 * through MyViewHolder, which uses this activity's progressDialog and runOnUiThread. Server
 * callbacks are posted to the UI thread before they touch views or adapter data.
 */
package com.belreria.android.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.packages.ClientSessionInfo;
import com.dorviren.core.packages.DeviceInfo;
import com.dorviren.core.util.UMSStringUtils;

import java.util.ArrayList;

public class MyDeviceListActivity extends ParentToolBarActivity {

  RecyclerView recyclerView;
  DeviceAdapter deviceAdapter;
  ProgressDialog progressDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    setTitle(R.string.myDevice_text_view_title);

    // Created once here and shared with the holders. loadDevices and the kick calls show and
    // dismiss this same instance, so it must exist before loadDevices runs.
    progressDialog = new ProgressDialog(this);

    recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(linearLayoutManager);
    // The activity is passed both as owner, so holders can reach the dialog, and as the Context
    // used to inflate rows.
    deviceAdapter = new DeviceAdapter(this, this);
    recyclerView.setAdapter(deviceAdapter);

    loadDevices();
  }

  /** Lists the sessions the server holds for this account. */
  void loadDevices() {
    // Shown before the request; the always callback below dismisses it whether the fetch succeeds
    // or fails.
    progressDialog.show();

    BelreriaSdk.getInstance()
      .getMyDeviceList()
      .done(new UMSDoneCallback<ClientSessionInfo[]>() {

        @Override
        public void onDone(final ClientSessionInfo[] sessionInfos) {

          // Moved to the UI thread because the adapter and its views are changed here.
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              ArrayList<ClientSessionInfo> clientSessionInfos = new ArrayList<ClientSessionInfo>();
              for (ClientSessionInfo sessionInfo : sessionInfos) {
                // Null entries in the server array are dropped.
                if (sessionInfo != null) {
                  // sessions with status 4 are listed first
                  if (sessionInfo.getStatus() == 4) {
                    // Inserting at 0 reverses the status-4 entries among themselves. Arrivals
                    // A(4), B(1), C(4) become C, A, B.
                    clientSessionInfos.add(0, sessionInfo);
                  } else {
                    clientSessionInfos.add(sessionInfo);
                  }
                }
              }
              deviceAdapter.setData(clientSessionInfos);
            }
          });

        }
      })
      .always(new UMSAlwaysCallback<ClientSessionInfo[]>() {
        @Override
        public void onResponse(UMSPromise.State state, ClientSessionInfo[] resolved, Throwable rejected) {
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              progressDialog.dismiss();
            }
          });
        }
      });
  }

  public static boolean isIOS(DeviceInfo deviceInfo) {

    // Case-insensitive prefix match, so an OS string such as "iOS 12.1" counts as iOS. isAndroid
    // works the same way with "ANDROID".
    return UMSStringUtils.startsWithIgnoreCase(deviceInfo.getDeviceOS(), "IOS");
  }

  public static boolean isAndroid(DeviceInfo deviceInfo) {

    return UMSStringUtils.startsWithIgnoreCase(deviceInfo.getDeviceOS(), "ANDROID");
  }

  @Override
  protected int getLayoutResource() {
    // This layout must contain the recycler_view that onCreate looks up.
    return R.layout.activity_my_device_list;
  }

  @Override
  protected int getBarOptionMenu() {

    return R.menu.my_device_item_list_bar_menu;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any selected menu item opens this confirmation, since item is not checked.
    new AlertDialog.Builder(this).setMessage(R.string
      .close_all_other_session_proxy_message).setPositiveButton(
      R.string.confirm_positive_text, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          // every listed device but this one, kicked as a row's first option kicks one
          ArrayList<String> others = new ArrayList<String>();
          for (int i = 0; i < deviceAdapter.getItemCount(); i++) {
            // Each row's UDID is compared with this device's, so only the current device's session
            // is left out.
            String udid = deviceAdapter.getItem(i).getDeviceInfo().getUdid();
            if (!udid.equals(DeviceUtil.getUDID(MyDeviceListActivity.this))) {
              others.add(udid);
            }
          }
          progressDialog.show();
          // The UDIDs travel comma-joined in one request, so [a, b] becomes "a,b".
          BelreriaSdk.getInstance().kickDevice(UMSStringUtils.join(others, ","))
            .always(new UMSAlwaysCallback<Boolean>() {
              @Override
              public void onResponse(UMSPromise.State state, Boolean resolved, Throwable rejected) {
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // Reloads whatever the kick's outcome. loadDevices shows the dialog again and
                    // its own always callback dismisses it, so the dialog shown above stays up
                    // until the fresh list arrives.
                    loadDevices();
                  }
                });
              }
            });
        }
      }).setNegativeButton(R.string.confirm_negative_text, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    }).show();
    // Returns false whatever the choice, so the event is reported as not consumed.
    return false;
  }
}
