/*
 * Shows the signed-in user's profile inside UserInfoActivity and lets the user edit their display
 * name, an unset gender and their avatar, and log out. onCreateView looks up the views, and
 * onActivityCreated fills them from the host's user and attaches the click handlers. Each edit
 * sends one BelreriaSdk request while a shared progress dialog is showing. On success the returned
 * user goes back to the host through updateUser, and the dialog is always dismissed on the
 * handler. Changing the avatar takes three activity results in turn: picking or taking an image,
 * cropping it to a square, then uploading the cropped file.
 */
package com.belreria.android.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.image.ImageUtil;
import com.belreria.android.util.FileUtil;
import com.belreria.android.util.WebViewUtils;
import com.soundcloud.android.crop.Crop;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.object.UMSUser;

import java.io.File;
import java.io.IOException;

public class MyProfileFragment extends Fragment {
    /**
     * The host activity, set in onCreateView. It supplies the current user and the avatar view,
     * and it receives every updated user through updateUser.
     */
    UserInfoActivity activity;
    TextView fullname;
    /**
     * Created in onCreateView, which runs on the main thread, so posted Runnables run there. This
     * is how dialogs are dismissed from SDK callbacks.
     */
    Handler handler;
    /**
     * One dialog is shared by every request here. Each request shows it first and dismisses it in
     * its always callback, whether the request succeeds or fails.
     */
    ProgressDialog progressDialog;
    private TextView belreriaEmail;
    private TextView email;
    private TextView gender;
    private View genderLayout;
    private View fullnameLayout;
    private View integrationLayout;
    private ImageView genderArrow;
    /**
     * Destination of the crop step, filled in by crop. When request 6709 returns, this same file
     * is what gets uploaded.
     */
    private File avatarFile;
    private LayoutInflater inflater;
    private View deviceListLayout;
    /**
     * Source file read when request 10039 returns. Nothing in this class assigns it.
     */
    File tempFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        handler = new Handler();
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than UserInfoActivity.
        activity = (UserInfoActivity) getActivity();
        View view = inflater.inflate(R.layout.profile_user_info_content, container, false);

        progressDialog = new ProgressDialog(getActivity());

        gender = (TextView) view.findViewById(R.id.gender);
        genderLayout = view.findViewById(R.id.genderLayout);
        genderArrow = (ImageView) view.findViewById(R.id.genderArrow);
        fullname = (TextView) view.findViewById(R.id.uname);

        email = (TextView) view.findViewById(R.id.email);
        belreriaEmail = (TextView) view.findViewById(R.id.groukemail);

        Button logoutBtn = (Button) view.findViewById(R.id.logout);
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        fullnameLayout = view.findViewById(R.id.nameLayout);
        deviceListLayout = view.findViewById(R.id.deviceListLayout);
        integrationLayout = view.findViewById(R.id.integration);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so every view field used below is already
        // assigned.
        UMSUser user = activity.user;

        activity.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateAvatar();
            }
        });

        fullnameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFullName();
            }
        });

        fullname.setText(user.getDisplayName());
        UMSUser.Gender g = user.getGender();
        // Only an unset gender can be edited from this screen. Once a gender is set, its name is
        // shown, the arrow is hidden and the row's listener is cleared, so tapping the row does
        // nothing.
        if (g == UMSUser.Gender.NONE) {
            genderArrow.setVisibility(View.VISIBLE);
            genderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateGender();
                }
            });
        } else {
            gender.setText(user.getGender().name());
            genderArrow.setVisibility(View.GONE);
            genderLayout.setOnClickListener(null);
        }
        email.setText(user.getEmail());
        // The second address is built by appending a fixed suffix to the user's email.
        belreriaEmail.setText(user.getEmail() + ".chatservice.example");

        deviceListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyDeviceListActivity.class);
                startActivity(intent);
            }
        });
        integrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtils.load(getActivity(), "https://chatservice.example/dashboard.html");
            }
        });
    }

    /**
     * Asks twice: the first dialog picks an item, and a confirmation dialog sends the update.
     * Cancelling the confirmation sends nothing.
     */
    final void updateGender() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_dialog_select_gender_title)
                .setItems(new CharSequence[]{
                                getString(R.string.profile_gender_male),
                                getString(R.string.profile_gender_female)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, final int which) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(R.string.profile_dialog_select_gender_message)
                                        .setPositiveButton(R.string.profile_dialog_positive_btn,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which2) {
                                                        progressDialog.show();
                                                        // gender codes are the item index plus one
                                                        BelreriaSdk.getInstance()
                                                                .updateUser(null, which + 1, null)
                                                                .done(new UMSDoneCallback<UMSUser>() {
                                                                    @Override
                                                                    public void onDone(UMSUser user) {
                                                                        activity.updateUser(user);
                                                                    }
                                                                }).always(new UMSAlwaysCallback<UMSUser>() {
                                                            @Override
                                                            public void onResponse(UMSPromise.State state, UMSUser resolved, Throwable rejected) {
                                                                // Dismissal is posted to the handler so it runs on
                                                                // the main thread whatever thread the SDK calls back
                                                                // on.
                                                                handler.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                });
                                                            }
                                                        });
                                                    }
                                                })
                                        .setNegativeButton(R.string.profile_dialog_negative_btn, null)
                                        .show();
                            }
                        })
                .show();
    }

    /**
     * Opens an edit dialog pre-filled with the displayed name. A request is sent only if the
     * confirmed text differs from it.
     */
    final void updateFullName() {
        final View view = inflater.inflate(R.layout.dialog_edit, null);
        final EditText edit = (EditText) view.findViewById(R.id.edit);
        edit.setText(fullname != null ? fullname.getText() : "");

        new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(R.string.profile_user_scree_name)
                .setPositiveButton(R.string.dialog_positive_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = edit.getText().toString();
                        // The comparison is exact. Confirming unchanged text sends nothing and
                        // never shows the progress dialog, while an added trailing space counts as
                        // a change.
                        if (!text.equals(fullname != null ? fullname.getText().toString() : "")) {
                            progressDialog.show();

                            // Passes 0 in the gender slot, where updateGender passes 1 or 2.
                            BelreriaSdk.getInstance()
                                    .updateUser(text, 0, null)
                                    .done(new UMSDoneCallback<UMSUser>() {
                                        @Override
                                        public void onDone(UMSUser user) {
                                            activity.updateUser(user);
                                        }
                                    }).always(new UMSAlwaysCallback<UMSUser>() {
                                @Override
                                public void onResponse(UMSPromise.State state, UMSUser resolved, Throwable rejected) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                    }
                }).setNegativeButton(R.string.dialog_negative_btn, null).show();
    }

    /**
     * ChangeAvatarActivity lets the user pick an existing image or take a photo, and hands the
     * image's Uri back under request 10040 to onActivityResult, which sends it on to crop.
     */
    final void updateAvatar() {
        startActivityForResult(new Intent(getActivity(), ChangeAvatarActivity.class), 10040);
    }

    /**
     * Creates a fresh temporary file for the result and starts a square crop of the given image.
     * The crop screen reports back to this fragment's onActivityResult.
     */
    private void crop(Uri uri) {

        try {
            avatarFile = FileUtil.getTempImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // open the crop screen, writing the result into avatarFile
        Crop.of(uri, Uri.fromFile(avatarFile))
                .asSquare()
                .start(getActivity(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 10040: picked image, 10039: camera photo, 6709: cropped image
        if (requestCode == 10040 && resultCode == Activity.RESULT_OK) {
            // ChangeAvatarActivity returns the chosen image's Uri as the result Intent's data.
            Uri uri = data.getData();
            crop(uri);
        } else if (requestCode == 10039) {
            Uri uri = Uri.fromFile(tempFile);
            crop(uri);
        }
        // This is a separate if, not part of the chain above, so the crop result is checked on its
        // own. It reaches here only after crop has set avatarFile.
        if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
            progressDialog.show();
            BelreriaSdk.getInstance()
                    .UpdateAvatar(avatarFile)
                    .done(new UMSDoneCallback<String>() {
                        @Override
                        public void onDone(String url) {
                            // The upload returns the new avatar URL. The host's user object is
                            // changed in place and then passed back to the host so the avatar view
                            // refreshes.
                            UMSUser user = activity.user;
                            user.setAvatar(url);
                            activity.updateUser(user);
                        }
                    }).always(new UMSAlwaysCallback<String>() {
                        @Override
                        public void onResponse(UMSPromise.State state, String resolved, Throwable rejected) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Only dismisses the progress dialog when logout finishes, whatever the result. Any navigation
     * away from this screen happens outside this method.
     */
    final void logout() {
        progressDialog.show();
        BelreriaSdk.getInstance()
                .logout()
                .always(new UMSAlwaysCallback<Boolean>() {
                    @Override
                    public void onResponse(UMSPromise.State state, Boolean resolved, Throwable rejected) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                    }
                });
    }

}
