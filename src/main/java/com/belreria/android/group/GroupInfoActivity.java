/*
 * Base screen for one group's details: a collapsing header with avatar and name, plus description,
 * member count, email and a private-group marker, with a subclass adding its own content and
 * deciding how updates are shown. A subclass loads data through fetchGroup and passes the result
 * to showGroup, which caches group and groupUser, fills the views and picks the options menu by
 * role. Every edit and menu action reads those cached fields, so showGroup must have run first;
 * canEdit admits only ADMIN and CREATOR. A new avatar goes from gallery or camera through a square
 * crop to an upload, all joined by request codes in onActivityResult. Remote group-list changes,
 * ownership transfer and type changes reach the subclass through onGroupUpdate.
 */
package com.belreria.android.group;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belreria.android.MainActivity;
import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.receiver.SyncFolderUpdateReceiver;
import com.belreria.android.file.SyncFolderFragment;
import com.belreria.android.util.CircleTransform;
import com.belreria.android.util.FileUtil;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.dorviren.core.concurrent.UMSAlwaysCallback;
import com.dorviren.core.concurrent.UMSDefaultPromise;
import com.dorviren.core.concurrent.UMSDoneCallback;
import com.dorviren.core.concurrent.UMSDonePipe;
import com.dorviren.core.concurrent.UMSFailCallback;
import com.dorviren.core.concurrent.UMSPromise;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.object.GroupUser;
import com.dorviren.core.object.UMSGroup;
import com.dorviren.core.sync.FolderID;
import com.dorviren.core.sync.SyncFolderType;
import com.dorviren.core.sync.SyncItem;
import com.dorviren.core.sync.SyncObject;
import com.dorviren.core.sync.SyncObjectType;

import java.io.File;
import java.io.IOException;

public abstract class GroupInfoActivity extends ParentToolBarActivity{

    ImageView avatar;
    TextView groupEmail;
    TextView desc;
    TextView memberCount;
    ImageView privateIcon;
    FloatingActionButton floatingActionButton;
    CollapsingToolbarLayout collapsingToolbarLayout;
    LinearLayout container;
    private RelativeLayout extLayout;
    protected ProgressDialog progressDialog;
    protected LayoutInflater inflater;
    /**
     * Assigned only in showGroup, and only when both it and groupUser are non-null; until then
     * group is null and groupUser is null, which canEdit treats as no edit rights.
     */
    UMSGroup group;
    GroupUser groupUser;
    /**
     * The camera writes its picture to this file; it is kept across recreation through
     * onSaveInstanceState and onCreate, so the TAKE_FROM_CAMERA result can still locate the image.
     */
    File avatarTempFile;
    /**
     * Crop output file, created anew by crop and uploaded when the crop result returns OK.
     */
    private File avatarFile;

    /**
     * Runs once, at the first draw pass after container has a height, and stretches the header to
     * at least half the screen. Example: screen height 1920 gives minHeight 960; a container 600
     * tall gives scale 0.625 and topMargin 360 for both extLayout and container. A container of
     * 960 or more changes nothing, but the listener is still removed.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            int height = container.getHeight();
            if (height > 0) {
                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                int minHeight = size.y / 2;
                if (height < minHeight) {
                    // Always between 0 and 1 here because height < minHeight, so a shorter
                    // container gets a smaller parallax multiplier.
                    float scale = height / (float) minHeight;
                    CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) extLayout.getLayoutParams();
                    lp.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
                    lp.setParallaxMultiplier(scale);
                    lp.topMargin = minHeight - height;
                    CollapsingToolbarLayout.LayoutParams lp1 = (CollapsingToolbarLayout.LayoutParams) container.getLayoutParams();
                    lp1.topMargin = lp.topMargin;
                    // Collapsing stops at the action bar height, and the scrim appears 20 px
                    // before reaching it, so the bar stays readable over the pinned header.
                    collapsingToolbarLayout.setMinimumHeight(getSupportActionBar().getHeight());
                    collapsingToolbarLayout.setScrimVisibleHeightTrigger(getSupportActionBar().getHeight() + 20);
                    collapsingToolbarLayout.requestLayout();
                }
                // Removed right away so later layouts keep the margins set here instead of adding
                // them again.
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                // Cancels this frame, whose layout params were just changed, and lets the next
                // pass draw with the new layout.
                return false;
            }
            // Height is still 0 before the first layout, so drawing goes on and the check repeats
            // on the next pass.
            return true;
        }
    };

    /////////////////////////////
    // Android components
    /////////////////////////////
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Final so the base wiring always runs; subclasses hook in through the two-argument
        // onCreate. The findViewById calls below need the content view to be set by this point.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the camera output file so a TAKE_FROM_CAMERA result arriving after
            // recreation can still be cropped.
            avatarTempFile = (File) savedInstanceState.getSerializable("avatarTempFile");
        }

        progressDialog = new ProgressDialog(this);
        inflater = LayoutInflater.from(this);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        container = (LinearLayout) findViewById(R.id.info_container);
        // Registered before the first layout so the listener sees the container's first measured
        // height.
        container.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        extLayout = (RelativeLayout) findViewById(R.id.info_content_ext);
        avatar = (ImageView) findViewById(R.id.avatar);
        privateIcon = (ImageView) findViewById(R.id.ic_private);

        memberCount = (TextView) findViewById(R.id.member_count);
        desc = (TextView) findViewById(R.id.desc);
        View groupMember = findViewById(R.id.layout_group_member);
        // group and groupUser are read when the tap happens, so this works only after showGroup
        // has run.
        groupMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMemberListActivity.show(GroupInfoActivity.this, group,groupUser);
            }
        });
        groupEmail = (TextView) findViewById(R.id.group_email);
        // Editors change the avatar, the name (the title of toolbar_layout) and the description
        // by tapping them; the email opens its QR code screen.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAvatar();
            }
        });
        collapsingToolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateName();
            }
        });
        desc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDesc();
            }
        });
        groupEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupEmailActivity.show(GroupInfoActivity.this, group);
            }
        });
        findViewById(R.id.layout_shared_files).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder ID is derived from the group's ID, which again relies on group having
                // been set.
                SyncFolderFragment.startFragment(GroupInfoActivity.this
                                ,FolderID.groupFileFolderID(group.getObjectID())
                                ,getString(R.string.group_shared_files)
                );
            }
        });

        // Called after every base view is bound and every listener attached, so the subclass can
        // rely on them; it receives extLayout to fill with its own views.
        onCreate(savedInstanceState,extLayout);

        // The receiver is constructed for GROUP_LIST folders, and the callback checks the type
        // again before refetching. The refetch reads the cached group's ID, so it relies on
        // showGroup having set group.
        registerReceiver(new SyncFolderUpdateReceiver(this, SyncFolderType.GROUP_LIST) {
            @Override
            protected void onRemoteFolderUpdate(final FolderID folderID) {
                if (folderID.getFolderType() == SyncFolderType.GROUP_LIST) {
                    // The shown group is fetched again. onGroupUpdate can receive a
                    // null pair here when the group no longer resolves, and fetchGroup shows the
                    // progress dialog for every remote update.
                    fetchGroup(group.getObjectID()).done(new UMSDoneCallback<Pair<UMSGroup, GroupUser>>() {
                        @Override
                        public void onDone(final Pair<UMSGroup, GroupUser> pair) {
                            onGroupUpdate(pair);
                        }
                    });
                }
            }
        });

    }

    /**
     * Subclass hook called exactly once, from the final onCreate, with the header area into which
     * extra views go.
     */
    protected abstract void onCreate(Bundle savedInstanceState, ViewGroup extLayout);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key onCreate reads back.
        outState.putSerializable("avatarTempFile", avatarTempFile);
    }

    @Override
    protected final int getLayoutResource() {
        // Final because every findViewById ID in onCreate belongs to this layout.
        return R.layout.activity_info_group;
    }

    /////////////////////////////
    // Permission specified methods should be in this block
    /////////////////////////////
    final boolean canEdit() {
        // Only ADMIN and CREATOR roles return true; a null groupUser, a null role, MEMBER or any
        // other role returns false, so nothing is editable before showGroup.
        if (groupUser != null) {
            GroupUser.Role role = groupUser.getRole();
            if (role != null) {
                if (role == GroupUser.Role.ADMIN || role == GroupUser.Role.CREATOR) {
                    return true;
                }
            }
        }
        return false;
    }

    final void updateAvatar() {
        // Non-editors get no dialog. Item 0 picks from the gallery, item 1 uses the camera; both
        // results come back to onActivityResult, go through crop, and the crop result triggers the
        // upload.
        if (canEdit()) {
            new AlertDialog.Builder(this).setItems(R.array.choose_image_source,new DialogInterface.OnClickListener() {
                /**
                 * This method will be invoked when an item in the dialog is clicked.
                 *
                 * @param dialog The dialog where the selection was made.
                 * @param which  The position of the item in the list that was clicked.
                 */
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent;
                    switch (which) {
                        case 0:
                            //从相册中选择
                            intent = new Intent("android.intent.action.GET_CONTENT");
                            intent.setType("image/*");
                            startActivityForResult(intent, PICK_FROM_GALLERY);
                            break;
                        case 1:
                            //拍照
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            try {
                                avatarTempFile = FileUtil.getTempImageFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // putExtra将图片转码到相册文件路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarTempFile));
                            startActivityForResult(intent, TAKE_FROM_CAMERA);
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * The three request codes differ so onActivityResult can tell which step of the avatar flow
     * returned.
     */
    private static final int PICK_FROM_GALLERY = 10040;
    private static final int TAKE_FROM_CAMERA = 10039;
    private static final int UCROP_REQUEST_CODE = 6709;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results chain as gallery or camera, then crop, then upload, plus the member-selection
        // result; a non-OK result stops the chain at that step and changes nothing.
        switch (requestCode) {
            case UCROP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // showProgress
                    progressDialog.show();
                    // UploadAvatar
                    BelreriaSdk.getInstance().UpdateGroupAvatar(group.getObjectID(),avatarFile).done(new UMSDoneCallback<UMSGroup>()
                    {
                        @Override
                        public void onDone(final UMSGroup input) {
                            Logger.i("update avatar %s", input);
                            // set icon
                            // (Picasso and the dialog must be used on the UI thread)
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Picasso.with(GroupInfoActivity.this)
                                            .load(input.getAvatar())
                                            .transform(new CircleTransform())
                                            .into(avatar);
                                }
                            });
                       }
                    }).fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    });

                }
                break;
            case PICK_FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    // select photo
                    Uri imageUri = data.getData();
                    crop(imageUri);
                }
                break;

            case TAKE_FROM_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera returns no Uri for EXTRA_OUTPUT captures, so the file chosen
                    // before launching it is the source.
                    Uri imageUri = Uri.fromFile(avatarTempFile);
                    crop(imageUri);
                }
                break;

            // Acts only on an OK result whose "member" extra holds a JSON object with a user.
            // After confirmation, the group's ownership is transferred to that user. Any other
            // result is ignored.
            case 10045: // Alert info
                if(resultCode == RESULT_OK) {
                    String jsonStr = data.getStringExtra("member");
                    if (jsonStr != null && UMSJSONObject.isJSONObject(jsonStr)) {
                        final GroupUser member = new GroupUser();
                        member.initWithJSON(UMSJSONObject.fromString(jsonStr));
                        if (member.getUser() != null) {
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.revoke_identity_sure, member.getUser().getDisplayName()))
                                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends the selected member's uid as the new owner;
                                            // the outcome only matters when the promise resolves
                                            // to true.
                                            BelreriaSdk.getInstance().transferGroup(group.getObjectID(), member.getUid()).done(new UMSDoneCallback<Boolean>() {
                                                @Override
                                                public void onDone(final Boolean aBoolean) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (aBoolean) {
                                                                // Re-sends the cached group and groupUser; the group
                                                                // is not fetched again after transferring.
                                                                onGroupUpdate(Pair.create(group,groupUser));
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .show();
                        }
                    }
                }
                break;
        }
    }

    // CROP
    private void crop(Uri sourceUri) {
        // Each crop writes to a new temp file, remembered in avatarFile for the upload step.
        try {
            avatarFile = FileUtil.getTempImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // asSquare forces a 1:1 crop; the result returns to this activity's onActivityResult.
        Crop.of(sourceUri, Uri.fromFile(avatarFile))
                .asSquare().start(this);
    }

    /**
     * Receives refreshed data from the remote-update receiver (the pair may be null there), after
     * an ownership transfer and after a type change; the subclass chooses how to redisplay,
     * usually through showGroup.
     */
    protected abstract void onGroupUpdate(Pair<UMSGroup, GroupUser> pair);

    /**
     * Does nothing unless both group and groupUser are non-null. The fields are set on the calling
     * thread and the views on the UI thread, so callers may pass promise results directly. The
     * floating button's icon and click action come from the caller, so each subclass defines its
     * own main action.
     */
    protected void showGroup(final UMSGroup group, GroupUser groupUser, final int floatingActionDrawable, final View.OnClickListener floatActionClickListener) {
        if (group != null && groupUser != null) {
            this.group = group;
            this.groupUser = groupUser;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // check if have icon
                    String avatar = group.getAvatar();
                    // A null or empty URL keeps whatever image the avatar already shows.
                    if (null != avatar && !avatar.isEmpty()) {
                        Picasso.with(GroupInfoActivity.this)
                                .load(avatar)
                                .transform(new CircleTransform())
                                .into(GroupInfoActivity.this.avatar);
                    }

                    collapsingToolbarLayout.setTitle(group.getName());

                    // MUC is treated as private; the menu title logic below pairs MUC with the
                    // option to make the group public.
                    privateIcon.setVisibility(group.getType() == UMSGroup.GroupType.MUC ? View.VISIBLE : View.GONE);

                    memberCount.setText(String.valueOf(group.getMemberCount()));

                    // Null text fields become empty strings so a previous group's text is not left
                    // behind.
                    desc.setText(group.getDescription() != null ? group.getDescription() : "");

                    groupEmail.setText(group.getGroupEmail() != null ? group.getGroupEmail() : "");

                    floatingActionButton.setImageResource(floatingActionDrawable);
                    floatingActionButton.setOnClickListener(floatActionClickListener);

                    // Runs last so the menu is rebuilt for the role just cached.
                    showMenu();

                }
            });
        }
    }

    final void updateName() {
        // Non-editors get no dialog. The input starts with the group's current name.
        if (canEdit()) {
            final View v = inflater.inflate(R.layout.dialog_edit_text_input, null);
            final EditText ev = (EditText) v.findViewById(R.id.edittext);
            ev.setText(group.getName());

            final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setView(v)
                    .setTitle(R.string.group_rename);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String newGroupName = ev.getText().toString();
                    // The new name is set on the cached group before the request, because
                    // updateGroup sends its name and description. Empty input is sent as it is. The title
                    // refreshes only on success; a failed request restores the previous name.
                    final String oldGroupName = group.getName();
                    group.setName(newGroupName);
                    progressDialog.show();
                    // always dismisses the progress dialog on either outcome; done then shows the
                    // name already stored in group, while fail only restores the field, since the
                    // title was never changed.
                    BelreriaSdk.getInstance().updateGroup(group.getObjectID(), group.getName(), group.getDescription()).always(new UMSAlwaysCallback<UMSGroup>() {
                        @Override
                        public void onResponse(UMSPromise.State state, UMSGroup umsGroup, Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }).done(new UMSDoneCallback<UMSGroup>() {
                        @Override
                        public void onDone(UMSGroup umsGroup) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    collapsingToolbarLayout.setTitle(group.getName());
                                }
                            });
                        }
                    }).fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            group.setName(oldGroupName);
                        }
                    });
                }
            });

            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        }   // end update group name
    }

    final void updateDesc() {
        // Non-editors get no dialog. The input starts from the TextView, so a null description
        // shows as empty text.
        if(canEdit()) {
            final View v = inflater.inflate(R.layout.dialog_edit_text_input, null);
            final EditText ev = (EditText) v.findViewById(R.id.edittext);
            ev.setText(desc.getText());

            final android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setView(v)
                    .setTitle(R.string.group_desc);
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    String newDesc = ev.getText().toString();
                    // As with the name, the cached group is changed before the request is sent,
                    // and a failed request restores the previous description.
                    final String oldDesc = group.getDescription();
                    group.setDescription(newDesc);
                    progressDialog.show();
                    // Sends the cached name together with the new description, so both values go
                    // in every update.
                    BelreriaSdk.getInstance().updateGroup(group.getObjectID(), group.getName(), group.getDescription()).always(new UMSAlwaysCallback<UMSGroup>() {
                        @Override
                        public void onResponse(UMSPromise.State state, UMSGroup umsGroup, Throwable throwable) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }).done(new UMSDoneCallback<UMSGroup>() {
                        @Override
                        public void onDone(UMSGroup umsGroup) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the value stored in group, which the request has just
                                    // confirmed.
                                    desc.setText(group.getDescription());
                                }
                            });
                        }
                    }).fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            group.setDescription(oldDesc);
                        }
                    });
                }
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.show();
        }
    }

    /**
     * Looks for the group in the local sync store first and asks the server via showGroup only
     * when nothing is stored. The current user's membership comes the same way: from the local
     * group-user folder item, else from the server. A failed membership lookup still resolves,
     * with the role NONMEMBER; a null group resolves to null; a failed group lookup rejects. The
     * returned promise is the always-chained one, so callers' done callbacks follow the dialog
     * dismissal setup.
     */
    protected UMSPromise<Pair<UMSGroup,GroupUser>> fetchGroup(final String gid) {
        progressDialog.show();
        final UMSDefaultPromise<Pair<UMSGroup,GroupUser>> fetchPromise = new UMSDefaultPromise<>();
        UMSPromise<UMSGroup> groupPromise =
        BelreriaSdk.getInstance().getSyncManager()
                .fetchObject(SyncObjectType.GROUP, gid)
                .pipe(new UMSDonePipe<SyncObject, UMSGroup>() {
                    @Override
                    public UMSPromise<UMSGroup> pipeDone(SyncObject input) {
                        if (input != null) {
                            // Objects fetched with SyncObjectType.GROUP are cast directly to
                            // UMSGroup.
                            return UMSDefaultPromise.resolvedPromise((UMSGroup) input);
                        } else {
                            return BelreriaSdk.getInstance().showGroup(gid);
                        }
                    }
                });
        groupPromise.done(new UMSDoneCallback<UMSGroup>() {
            @Override
            public void onDone(final UMSGroup group) {
                if (null != group) {
                    UMSPromise<GroupUser> groupUserPromise = null;
                    SyncItem groupUserItem = BelreriaSdk.getInstance().getSyncManager().getSyncFolderItemStore()
                            .getFolderItem(FolderID.groupUserFolderID(gid), BelreriaSdk.getInstance().currentUid());
                    if (null != groupUserItem) {
                        GroupUser groupUser = new GroupUser(gid, groupUserItem);
                        groupUserPromise = UMSDefaultPromise.resolvedPromise(groupUser);
                    }
                    else {
                        groupUserPromise = BelreriaSdk.getInstance().showGroupUser(gid, BelreriaSdk.getInstance().currentUid());
                    }
                    groupUserPromise.done(new UMSDoneCallback<GroupUser>() {
                        @Override
                        public void onDone(GroupUser groupUser) {
                            fetchPromise.resolve(Pair.create(group, groupUser));
                        }
                    })
                    .fail(new UMSFailCallback() {
                        @Override
                        public void onFail(Throwable throwable) {
                            // Treating a failed lookup as NONMEMBER lets the screen still open for
                            // someone outside the group; canEdit then refuses edits.
                            fetchPromise.resolve(Pair.create(group, new GroupUser(gid, BelreriaSdk.getInstance().currentUid(), GroupUser.Role.NONMEMBER)));
                        }
                    });
                }
                else {
                    fetchPromise.resolve(null);
                }
            }
        })
        .fail(new UMSFailCallback() {
            @Override
            public void onFail(Throwable throwable) {
                fetchPromise.reject(throwable);
            }
        });

        return fetchPromise.always(new UMSAlwaysCallback<Pair<UMSGroup, GroupUser>>() {
            @Override
            public void onResponse(UMSPromise.State state, Pair<UMSGroup, GroupUser> umsGroupGroupUserPair, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * Menu resource for getBarOptionMenu; 0 until showMenu sets it, and roles other than CREATOR,
     * ADMIN and MEMBER keep the previous value.
     */
    private int menu;

    final void showMenu() {
        GroupUser.Role role = groupUser.getRole();
        // CREATOR gets its own menu; ADMIN and MEMBER share the user menu.
        switch(role) {
            case CREATOR:
                menu = R.menu.menu_group_creator;
                break;
            case ADMIN:
            case MEMBER:
                menu = R.menu.menu_group_user;
                break;
        }
        // Makes the framework rebuild the options menu through onCreateOptionsMenu with the new
        // resource.
        invalidateOptionsMenu();
    }

    @Override
    protected int getBarOptionMenu() {
        return menu;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After the menu is built, the type-toggle item is retitled: a MUC group offers "set
        // public", any other type "set private". The item is looked up by ID, so menus without it
        // are left as they are.
        boolean display = super.onCreateOptionsMenu(menu);
        if (null != group) {
            MenuItem groupType = menu.findItem(R.id.action_modify_group);
            if (null != groupType) {
                groupType.setTitle(group.getType() == UMSGroup.GroupType.MUC ? R.string.set_public_group : R.string.set_private_group);
            }
        }
        return display;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super is still called for every item, including those handled here.
        switch (item.getItemId()) {
            case R.id.action_leave_group:
                leaveGroup();
                break;
            case R.id.action_archive_group:
                archiveGroup();
                break;
            case R.id.action_modify_group:
                updateGroupType();
                break;
            case R.id.action_transfer_group:
                transferGroup();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void transferGroup() {
        // Opens the member list through its select entry point with the cached group and user.
        GroupMemberListActivity.select(this,group, groupUser);
    }

    private void leaveGroup() {
        // Asks for confirmation first. On success the user is sent to the main screen and this
        // activity finishes; on failure only the progress dialog is dismissed and the screen
        // stays.
        if (group != null) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            BelreriaSdk.getInstance().leaveGroup(group.getObjectID())
                                    .done(new UMSDoneCallback<Boolean>() {
                                        @Override
                                        public void onDone(Boolean o) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 2: group tab of the main screen
                                                    MainActivity.redirectToMain(GroupInfoActivity.this,2);
                                                    GroupInfoActivity.this.finish();
                                                }
                                            });
                                        }
                                    })
                                    .always(new UMSAlwaysCallback<Boolean>() {
                                        @Override
                                        public void onResponse(UMSPromise.State state, Boolean aBoolean, Throwable throwable) {
                                            progressDialog.dismiss();
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    private void archiveGroup() {
        // Follows the same confirm, progress, redirect-and-finish sequence as leaveGroup, but
        // archives the group on the server instead.
        if (group != null) {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.confirm)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.show();
                            BelreriaSdk.getInstance().archiveGroup(group.getObjectID())
                                    .done(new UMSDoneCallback<Boolean>() {
                                        @Override
                                        public void onDone(Boolean o) {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // 2: group tab of the main screen
                                                    MainActivity.redirectToMain(GroupInfoActivity.this,2);
                                                    GroupInfoActivity.this.finish();
                                                }
                                            });
                                        }
                                    })
                                    .always(new UMSAlwaysCallback<Boolean>() {
                                        @Override
                                        public void onResponse(UMSPromise.State state, Boolean aBoolean, Throwable throwable) {
                                            progressDialog.dismiss();
                                        }
                                    });
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        }
    }

    // group type can be either public or private
    private void updateGroupType() {
        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int ids) {
                        progressDialog.show();

                        // Toggles between the two types: MUC becomes PUBLIC, and any other type
                        // becomes MUC.
                        UMSGroup.GroupType type = group.getType() == UMSGroup.GroupType.MUC ?
                                UMSGroup.GroupType.PUBLIC : UMSGroup.GroupType.MUC;
                        BelreriaSdk.getInstance().updateGroupType(group.getObjectID(), type)
                                .done(new UMSDoneCallback<UMSGroup>() {
                            @Override
                            public void onDone(UMSGroup o) {
                                // The server's returned group is paired with the cached groupUser,
                                // since the role does not change when the type does.
                                onGroupUpdate(Pair.create(o, groupUser));
                            }
                        })
                        .always(new UMSAlwaysCallback<UMSGroup>() {
                            @Override
                            public void onResponse(UMSPromise.State state, UMSGroup aBoolean, Throwable throwable) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers the case where the container never reached a nonzero height, so the listener
        // never removed itself.
        container.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }
}
