/*
 * Shows another user's name, email, a derived group address and phone numbers. It takes the
 * UMSUser from the hosting UserInfoActivity rather than from fragment arguments, so it only works
 * inside that activity after its user field has been set. Tapping the phone row lists each number
 * and places a call to the one picked.
 */
package com.belreria.android.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belreria.android.R;
import com.dorviren.core.object.UMSUser;

public class UserProfileFragment extends Fragment {

    private TextView name;
    private TextView email;
    private UserInfoActivity activity;
    private TextView tvPhone;
    private View phone;
    private TextView tvGroupEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat_user_profile, container, false);
        // The cast ties this fragment to UserInfoActivity; any other host throws a
        // ClassCastException here.
        activity = (UserInfoActivity) getActivity();
        name = (TextView) view.findViewById(R.id.name);
        email = (TextView) view.findViewById(R.id.email);
        tvGroupEmail = (TextView) view.findViewById(R.id.tv_group_email);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        phone = view.findViewById(R.id.phone);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The user is read from the activity at this point; showUser sets it before adding this
        // fragment.
        final UMSUser user = activity.user;
        name.setText(user.getDisplayName());
        email.setText(user.getEmail());
        // The group address is the user's email with a fixed domain suffix appended.
        tvGroupEmail.setText(user.getEmail() + ".groupmail.example");

        // With no phones, the row keeps its layout text and gets no click handler.
        if (!TextUtils.isEmpty(user.getPhones())) {
            tvPhone.setText(user.getPhones());
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Numbers may be separated by "|" or ","; "123|456,789" becomes the three
                    // choices 123, 456 and 789.
                    final String[] split = user.getPhones().replace("|", ",").split(",");
                    new AlertDialog.Builder(getActivity()).setItems(split, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_CALL dials the chosen number directly instead of opening the
                            // dialer, which needs the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + split[which]));
                            startActivity(intent);
                        }
                    }).show();
                }
            });
        }
    }
}
