/*
 * Holds one session row's views and handles taps on it. Views are looked up once in the
 * constructor, and the adapter sets position on each bind. Tapping the row of another device opens
 * an options list whose first entry kicks that device. On a true result the session is removed
 * from the adapter, and on any outcome the activity's progress dialog is dismissed.
 */
package com.belreria.android.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.DeviceUtil;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.packages.ClientSessionInfo;

public class MyViewHolder extends RecyclerView.ViewHolder {

  final TextView deviceName;
  final ImageView icon;
  final ImageView status;
  final TextView lastActiveDate;
  /**
   * Gives the click handler the items and removal, and through adapter.activity the progress
   * dialog and the UI thread.
   */
  final DeviceAdapter adapter;
  /**
   * Set on every bind. The click handler reads the item at the last bound position; the removal
   * looks that item up again, since the holder may be rebound before the kick returns.
   */
  int position;

  public MyViewHolder(final DeviceAdapter deviceAdapter, View itemView) {
    super(itemView);
    this.adapter = deviceAdapter;
    deviceName = (TextView) itemView.findViewById(R.id.device_name_text_view);
    icon = (ImageView) itemView.findViewById(R.id.img_view);
    status = (ImageView) itemView.findViewById(R.id.status_img_view);
    lastActiveDate = (TextView) itemView.findViewById(R.id.last_active_date_text_view);

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // item is captured as final so the kick and the removal both refer to this session, not to
        // whatever the holder shows later.
        final ClientSessionInfo item = adapter.getItem(position);
        // the current device cannot be kicked
        if (!item.getDeviceInfo().getUdid().equals(DeviceUtil.getUDID(adapter.context))) {
          new AlertDialog.Builder(adapter.context).setItems(R.array.my_device_array_options,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // Only the first option of my_device_array_options acts; any other choice just
                // closes the list.
                if (which == 0) {
                  adapter.activity.progressDialog.show();
                  BelreriaSdk.getInstance()
                    .kickDevice(item.getDeviceInfo().getUdid())
                    .done(new UMSDoneCallback<Boolean>() {
                      @Override
                      public void onDone(Boolean aBoolean) {
                        // Only a true result removes the row; false leaves the list unchanged
                        // while the dialog is still dismissed below.
                        if (aBoolean) {
                          adapter.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                              for (int i = 0; i < adapter.getItemCount(); i++) {
                                // Identity comparison finds the captured session even if rows
                                // above it were removed in the meantime. If it is no longer in the
                                // adapter, nothing is removed.
                                if (adapter.getItem(i) == item) {
                                  adapter.remove(i);
                                  break;
                                }
                              }
                            }
                          });
                        }
                      }
                    })
                    .always(new UMSAlwaysCallback<Boolean>() {
                      @Override
                      public void onResponse(UMSPromise.State state, Boolean resolved, Throwable rejected) {
                        adapter.activity.runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                            // Dismissed on success and failure alike, on the UI thread where the
                            // dialog belongs.
                            adapter.activity.progressDialog.dismiss();
                          }
                        });
                      }
                    });
                }
              }
            }).create().show();
        }
      }
    });
  }

}
