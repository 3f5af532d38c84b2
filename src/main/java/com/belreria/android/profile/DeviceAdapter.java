/*
 * Renders each account session as one row showing a status icon, a device-type icon, the
 * last-active time and the device model. The activity fills the adapter's data. Every holder
 * created here gets this adapter, so its click handler can read items, remove them and reach the
 * activity's progress dialog. On each bind the holder's position is updated before any view is
 * filled, and the click handler relies on that.
 */
package com.belreria.android.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belreria.android.R;
import com.belreria.android.util.TimeUtil;
import com.belreria.android.view.AbstractRecyclerViewAdapter;
import com.dorviren.core.packages.ClientSessionInfo;
import com.dorviren.core.packages.DeviceInfo;

class DeviceAdapter extends AbstractRecyclerViewAdapter<ClientSessionInfo, MyViewHolder> {

  /**
   * Kept so holders can show and dismiss the activity's progress dialog and post work to its UI
   * thread.
   */
  final MyDeviceListActivity activity;

  protected DeviceAdapter(MyDeviceListActivity deviceListActivity, Context context) {

    super(context);
    this.activity = deviceListActivity;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false because the RecyclerView adds the row itself; parent is still passed
    // so the layout's params resolve against it.
    View itemView = LayoutInflater.from(context).inflate(R.layout.view_device_my_item, parent, false);
    MyViewHolder myViewHolder = new MyViewHolder(this, itemView);
    return myViewHolder;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, int position) {

    // Stored before the null checks, so a click reads the row this holder last showed even when
    // that row's views were blanked.
    holder.position = position;
    ClientSessionInfo sessionInfo = getItem(position);
    if (sessionInfo != null) {
      if (sessionInfo.getDeviceInfo() != null) {
        // Status 4 picks the online icon; any other value picks the offline one.
        if (sessionInfo.getStatus() == 4) {
          holder.status.setImageResource(R.drawable.device_online_icon);
        } else {
          holder.status.setImageResource(R.drawable.device_offline_icon);
        }
        DeviceInfo deviceInfo = sessionInfo.getDeviceInfo();
        switch (deviceInfo.getDeviceType()) {
          case unknown:
            holder.icon.setImageResource(R.drawable.webhook);
            break;
          case web:
            holder.icon.setImageResource(R.drawable.pageview);
            break;
          case pad:
            // Tablets show the generic phone icon on Android and the iPad icon on iOS, matched by
            // OS-string prefix.
            if (MyDeviceListActivity.isAndroid(deviceInfo)) {
              holder.icon.setImageResource(R.drawable.phone);
            } else if (MyDeviceListActivity.isIOS(deviceInfo)) {
              holder.icon.setImageResource(R.drawable.ipad);
            }
            break;
          case phone:
            if (MyDeviceListActivity.isAndroid(deviceInfo)) {
              holder.icon.setImageResource(R.drawable.phone);
            } else if (MyDeviceListActivity.isIOS(deviceInfo)) {
              holder.icon.setImageResource(R.drawable.iphone);
            }
            break;
          case desktop:
            holder.icon.setImageResource(R.drawable.desktop);
            break;
          case webhook:
            holder.icon.setImageResource(R.drawable.webhook);
            break;
          // These types share the webhook icon, as do unknown and webhook.
          case server:
          case smart:
          case mock:
            holder.icon.setImageResource(R.drawable.webhook);
            break;
          case email:
            holder.icon.setImageResource(R.drawable.email);
            break;
        }
        holder.lastActiveDate.setText(TimeUtil.genBriefTime(sessionInfo.getLastActiveDate()));
        holder.deviceName.setText(deviceInfo.getDeviceModel());
      } else {
        // A session without device info blanks every view, so a recycled holder does not keep the
        // previous row's content.
        holder.status.setImageDrawable(null);
        holder.icon.setImageDrawable(null);
        holder.lastActiveDate.setText("");
        holder.deviceName.setText("");
      }
    }
  }

}
