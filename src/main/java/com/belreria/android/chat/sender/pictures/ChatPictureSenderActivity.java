package com.belreria.android.chat.sender.pictures;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentToolBarActivity;
import com.belreria.android.core.activity.ResultCode;
import com.belreria.android.file.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Picks pictures from the device's albums (album list, then one album's grid, then a preview) and
 * returns the chosen ones: their paths and descriptions and whether the originals are sent, with
 * result code ResultCode.PIC_SEND_SUBMIT_BACK.
 */
public class ChatPictureSenderActivity extends ParentToolBarActivity {

    public static final String EXT_PATHS = "paths";
    public static final String EXT_DESCS = "descs";
    public static final String EXT_ORIGIN = "origin";

    /**
     * Nine pictures plus the add cell fill the ten cells of the preview grid.
     */
    public static final int MAX_CHOSEN_COUNT = 9;

    /**
     * Albums by folder path, newest pictures first, in the order their first picture was met.
     */
    private final LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
    private final ArrayList<FileInfo> chosenPictures = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat_picture_sender;
    }

    @Override
    protected int getBarOptionMenu() {
        return R.menu.file_sender_menu;
    }

    /**
     * The toolbar's send goes on to the preview of the chosen pictures; on the preview it sends
     * them.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.confirm && getChosenCount() > 0) {
            Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
            if (shown instanceof ChatPictureSubmitFragment) {
                submit(((ChatPictureSubmitFragment) shown).checkOrigin.isChecked());
            } else {
                showSubmitFragment();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored steps are dropped, as a restored grid has lost its files; the chosen pictures
        // are kept below and the album list is shown again.
        super.onCreate(null);
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained instanceof ArrayList) {
            for (Object picture : (ArrayList<?>) retained) {
                chosenPictures.add((FileInfo) picture);
            }
        }
        new AsyncTask<Void, Void, LinkedHashMap<String, Album>>() {
            @Override
            protected LinkedHashMap<String, Album> doInBackground(Void... params) {
                return loadAlbums();
            }

            @Override
            protected void onPostExecute(LinkedHashMap<String, Album> result) {
                albums.putAll(result);
                // The album list reads getAlbums() when it is created, so it comes after loading.
                commitFragmentChanged(getSupportFragmentManager().beginTransaction().add(R.id.container, AlbumFragment.newInstance()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return chosenPictures;
    }

    /**
     * Groups the media store's images by their folder; the folder name is the album name.
     */
    final LinkedHashMap<String, Album> loadAlbums() {
        LinkedHashMap<String, Album> result = new LinkedHashMap<>();
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(imagesUri,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String path = cursor.getString(1);
                    if (path == null) {
                        continue;
                    }
                    File folder = new File(path).getParentFile();
                    String folderPath = folder != null ? folder.getAbsolutePath() : "";
                    Album album = result.get(folderPath);
                    if (album == null) {
                        album = new Album(folder != null ? folder.getName() : "", folderPath);
                        result.put(folderPath, album);
                    }
                    album.addFile(FileInfo.from(ContentUris.withAppendedId(imagesUri, id)));
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public Collection<Album> getAlbums() {
        return albums.values();
    }

    public void switchToPictureGridFragment(Album album) {
        showFragment(PictureGridFragment.newInstance(album.name, album.fileInfos));
        setTitle(album.name);
    }

    public void showSubmitFragment() {
        showFragment(new ChatPictureSubmitFragment());
    }

    /**
     * Back returns to the previous step.
     */
    private void showFragment(Fragment fragment) {
        commitFragmentChanged(getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null));
    }

    public int getChosenCount() {
        return chosenPictures.size();
    }

    public FileInfo getChosenPicture(int position) {
        return position >= 0 && position < chosenPictures.size() ? chosenPictures.get(position) : null;
    }

    private int indexOfChosen(FileInfo fileInfo) {
        for (int i = 0; i < chosenPictures.size(); i++) {
            String path = chosenPictures.get(i).getPath();
            if (path != null && path.equals(fileInfo.getPath())) {
                return i;
            }
        }
        return -1;
    }

    public boolean hasChosenPicture(FileInfo fileInfo) {
        return indexOfChosen(fileInfo) > -1;
    }

    /**
     * False, with a toast, once MAX_CHOSEN_COUNT pictures are chosen.
     */
    public boolean choosePicture(FileInfo fileInfo) {
        if (chosenPictures.size() >= MAX_CHOSEN_COUNT) {
            Toast.makeText(this, getString(R.string.chat_picture_choose_limit, MAX_CHOSEN_COUNT), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!hasChosenPicture(fileInfo)) {
            chosenPictures.add(fileInfo);
        }
        return true;
    }

    public void deleteChosenPicture(int position) {
        if (position >= 0 && position < chosenPictures.size()) {
            chosenPictures.remove(position);
        }
    }

    public void deleteChosenPicture(FileInfo fileInfo) {
        deleteChosenPicture(indexOfChosen(fileInfo));
    }

    public void submit(boolean origin) {
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<String> descs = new ArrayList<>();
        for (FileInfo fileInfo : chosenPictures) {
            paths.add(fileInfo.getPath());
            descs.add(fileInfo.getDesc());
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(EXT_PATHS, paths);
        data.putStringArrayListExtra(EXT_DESCS, descs);
        data.putExtra(EXT_ORIGIN, origin);
        setResult(ResultCode.PIC_SEND_SUBMIT_BACK, data);
        finish();
    }

    public void cancelSend() {
        chosenPictures.clear();
        setResult(RESULT_CANCELED);
        finish();
    }
}
