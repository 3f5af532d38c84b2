/*
 * Builds a description of a local file from a Uri in the static factory, once and in a fixed
 * order. Values come first from the media store row, if there is one. Name, size and type that are
 * still missing are then filled from the file at the resolved path, and image sizes are read last.
 * After that, only the description can be changed, through its setter; everything else is
 * read-only.
 */
package com.belreria.android.file;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.util.FileUtil;

import java.io.File;

/**
 * A local file picked for sending. A media store file keeps its row id as id; any other file uses
 * its path as id.
 */
public class FileInfo {

    private String id;
    private String path;
    private String name;
    /**
     * In bytes; 0 when neither the provider nor the file gives a size.
     */
    private long size;
    private String contentType;
    /**
     * Width and height are set only for image types and stay 0 for any other file.
     */
    private int width;
    private int height;
    private String desc;

    public FileInfo() {
    }

    /**
     * Reads a "content://" uri through the content resolver and a "file://" uri from the file
     * itself; whatever the provider leaves out is taken from the file.
     */
    public static FileInfo from(Uri uri) {
        FileInfo fileInfo = new FileInfo();
        if ("content".equals(uri.getScheme())) {
            // The null projection asks for every column, so a provider that lacks one of the
            // columns below just yields null through getString.
            Cursor cursor = BelreriaSdk.getInstance().getApplicationContext().getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        fileInfo.id = getString(cursor, MediaStore.MediaColumns._ID);
                        fileInfo.path = getString(cursor, MediaStore.MediaColumns.DATA);
                        fileInfo.name = getString(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
                        fileInfo.contentType = getString(cursor, MediaStore.MediaColumns.MIME_TYPE);
                        String size = getString(cursor, MediaStore.MediaColumns.SIZE);
                        fileInfo.size = size != null ? Long.parseLong(size) : 0;
                    }
                } finally {
                    cursor.close();
                }
            }
        } else {
            fileInfo.path = uri.getPath();
        }

        if (fileInfo.path != null) {
            File file = new File(fileInfo.path);
            if (fileInfo.id == null) {
                fileInfo.id = fileInfo.path;
            }
            if (fileInfo.name == null) {
                fileInfo.name = file.getName();
            }
            // Also covers a provider that reports no size; File.length gives 0 when the file does
            // not exist.
            if (fileInfo.size <= 0) {
                fileInfo.size = file.length();
            }
            if (fileInfo.contentType == null) {
                fileInfo.contentType = FileUtil.getMimeType(file);
            }
            if (fileInfo.contentType != null && FileUtil.isImage(fileInfo.contentType)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is decoded to read the dimensions, so no pixel memory is
                // allocated.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileInfo.path, options);
                fileInfo.width = options.outWidth;
                fileInfo.height = options.outHeight;
            }
        }
        // Reached both when no type was found and when no path was resolved, so contentType is
        // never null on return.
        if (fileInfo.contentType == null) {
            fileInfo.contentType = "application/octet-stream";
        }
        return fileInfo;
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 when the cursor has no such column.
        return index > -1 ? cursor.getString(index) : null;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    /**
     * The path as a "file://" uri, the form the image loader reads.
     */
    public String getWrapPath() {
        return path != null ? Scheme.FILE.wrap(path) : null;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getContentType() {
        return contentType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
