package com.belreria.android.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.core.image.ImageUtil;

import java.io.File;

/**
 * Picks the image for a new avatar (started for result by MyProfileFragment.updateAvatar): item 0
 * of avatar_array picks an existing image, item 1 takes a photo. The image's Uri comes back as the
 * result data; cancelling the dialog or the picker finishes with RESULT_CANCELED.
 */
public class ChangeAvatarActivity extends ParentActivity {

    private File tempFile;

    /**
     * Has no layout of its own (getLayoutResource returns 0): it only shows the source dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
        new AlertDialog.Builder(this)
                .setItems(R.array.avatar_array, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                        case 0:
                            ImageUtil.pickImage(ChangeAvatarActivity.this, false);
                            break;
                        case 1:
                            // Stored because onActivityResult reads it back for request 10039 and
                            // hands that file back.
                            tempFile = ImageUtil.takeFromCamera(ChangeAvatarActivity.this);
                            break;
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                }).show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10040: picked image, 10039: camera photo
        Uri uri = null;
        if (resultCode == RESULT_OK && requestCode == 10040) {
            uri = data.getData();
        } else if (resultCode == RESULT_OK && requestCode == 10039) {
            uri = Uri.fromFile(tempFile);
        }
        if (uri != null) {
            setResult(RESULT_OK, new Intent().setData(uri));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
