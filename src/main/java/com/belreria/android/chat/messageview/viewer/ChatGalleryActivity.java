/*
 * show() packs the URL list and start index into the intent, and onCreate reads them back.
 * onCreate pairs each URL with a full-load flag, hands the pairs to ChatGalleryViewPagerAdapter
 * and jumps to the start page. The urls field is the one list shared by the pages and the save
 * path: showMoreOption and saveToGallery turn a page index back into its URL through it, so it
 * must keep the order the adapter was given.
 */
package com.belreria.android.chat.messageview.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.activity.ParentActivity;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.util.FileUtil;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;

/**
 * Full-screen pager over a chat's pictures, opened at the tapped one. A tap closes it; a long press
 * offers to save the picture to the gallery.
 */
public class ChatGalleryActivity extends ParentActivity {

    public static final String EXT_URLS = "urls";
    public static final String EXT_POSITION = "position";

    private ArrayList<String> urls;

    public static void show(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, ChatGalleryActivity.class);
        intent.putStringArrayListExtra(EXT_URLS, urls);
        intent.putExtra(EXT_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_chat_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves an empty list, so the pager opens with no pages rather than
        // failing on null.
        urls = getIntent().getStringArrayListExtra(EXT_URLS);
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ChatGalleryViewPagerAdapter adapter = new ChatGalleryViewPagerAdapter(this, viewPager);
        ArrayList<AbstractMap.SimpleEntry<String, Boolean>> entries = new ArrayList<>();
        for (String url : urls) {
            // Each picture loads in full as soon as its page is shown.
            entries.add(new AbstractMap.SimpleEntry<>(url, true));
        }
        adapter.setData(entries);
        viewPager.setAdapter(adapter);
        // The same adapter object also receives the pager's page changes.
        viewPager.addOnPageChangeListener(adapter);
        // Without the position extra the pager opens at the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXT_POSITION, 0));
    }

    public void showMoreOption(final int position) {
        new AlertDialog.Builder(this)
                .setItems(new CharSequence[]{getString(R.string.save_to_gallery)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The page index picks its URL from the same list the pages were built
                        // from.
                        saveToGallery(urls.get(position));
                    }
                })
                .show();
    }

    /**
     * Only a picture already in the disk cache, that is one that has been shown, can be saved.
     */
    final void saveToGallery(String url) {
        File cache = FileLoader.getInstance().getFromDiskCache(url);
        // A null result means the picture is not cached yet, so the failure toast is shown and
        // nothing is written.
        if (cache != null) {
            FileUtil.insertContentResolver(this, cache);
            Toast.makeText(this, R.string.downloaded_to_gallery, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.file_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
