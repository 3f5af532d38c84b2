/*
 * Static helpers for local files and media: reading files into byte arrays, classifying content
 * types, formatting sizes, making temp files under the SDK session storage, resolving an app
 * folder on external storage or the cache dir, and registering images with the system media store.
 * Several helpers take the application context from the BelreriaSdk singleton instead of a
 * parameter, so the SDK must be initialized first. Most failures are logged or printed and
 * reported as null or false. getTempFile and its two wrappers instead propagate IOException.
 */
package com.belreria.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.sdk.Logger;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.util.UMSStringUtils;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static final Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String IMAGE_MIME_TYPE = "image/png";

    /**
     * The bounds-only decode reads just the header to learn the MIME type without loading pixels.
     * outMimeType stays null when the file cannot be decoded. The scan then lets the media store
     * pick up the file. An empty path or a missing application context makes the call a no-op.
     */
    public static void forceRefreshSystemAlbum(String file) {
        if (TextUtils.isEmpty(file) || BelreriaSdk.getInstance().getApplicationContext() == null)
            return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        String mimeType = options.outMimeType;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
            MediaScannerConnection.scanFile(BelreriaSdk.getInstance().getApplicationContext(), new String[]{file}, new String[]{mimeType}, null);
    }

    /**
     * Copies the file in 1000-byte chunks into a growing in-memory buffer until read returns -1.
     * An IOException is logged and leaves the result null. The quiet close in finally covers the
     * path where an exception skipped the explicit close.
     */
    public static byte[] getBytes(String filePath) {
        byte[] buffer = null;
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            Logger.error("get bytes of file path error", e);
        } finally {
            IOUtils.closeQuietly(fis);
        }
        return buffer;
    }

    /**
     * Sizes the array from available() and fills it with a single read call. Any exception while
     * opening or reading is printed and makes the result null.
     */
    public static byte[] path2Bytes(String filepath) {

        byte[] data = null;
        FileInputStream fis = null;
        try {
            try {
                File file = new File(filepath);
                fis = new FileInputStream(file);
                int fileLength = fis.available();
                data = new byte[fileLength];
                fis.read(data);
            } catch (Exception e) {
                data = null;
                e.printStackTrace();
            }
        } finally {
            try{
                fis.close();
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
        return data;
    }

    /**
     * True only for a non-null type whose primary part is "image" in any letter case, such as
     * "IMAGE/png".
     */
    public static boolean isImage(UMSContentType contentType) {
        return contentType != null && contentType.getPrimaryType() != null && contentType.getPrimaryType().equalsIgnoreCase("image");
    }

    public static boolean isAudio(UMSContentType contentType) {
        return contentType != null && contentType.getPrimaryType() != null && contentType.getPrimaryType().equalsIgnoreCase("audio");
    }

    /**
     * The string is parsed through UMSContentType.valueOf and then checked like the typed
     * overload.
     */
    public static boolean isImage(String type) {
        return isImage(UMSContentType.valueOf(type));
    }

    /**
     * Requires exactly text/plain, ignoring case. Unlike isImage, it expects a non-null type with
     * non-null primary and sub parts.
     */
    public static boolean isText(UMSContentType contentType) {
        return contentType.getPrimaryType().equalsIgnoreCase("text") && contentType.getSubType().equalsIgnoreCase("plain");
    }

    /**
     * Divides by 1024 per unit step and rounds to two decimals via Math.round(x*100)/100. For
     * example, 1234567 bytes gives 1205.63 K, which is not below 1024, so it moves on to 1.177 M
     * and yields "1.18M". 999 gives "999.0B", and 1536 gives "1.5 K". Only the K suffix has a
     * leading space.
     */
    public static String getBriefFileSize(long fileSize) {
        if (fileSize < 1024) {
            return Math.round(fileSize * 100.0) / 100.0 + "B";
        } else {
            double kSize = fileSize / 1024.0;
            if (kSize < 1024) {
                return Math.round(kSize * 100.0) / 100.0 + " K";
            } else {
                double mSize = kSize / 1024.0;
                if (mSize < 1024) {
                    return Math.round(mSize * 100.0) / 100.0 + "M";
                } else {
                    double gSize = mSize / 1024;
                    return Math.round(gSize * 100.0) / 100.0 + "G";
                }
            }

        }
    }

    /**
     * Files go in a "tmp" subfolder of the session storage folder. If that folder is missing and
     * cannot be created, the storage folder itself is used. The prefix must be non-blank because
     * File.createTempFile rejects a null prefix. A blank ext gives a null suffix, which
     * File.createTempFile turns into ".tmp". For example, ("image", "jpg") gives a name like
     * "image_<random>.jpg".
     */
    public static File getTempFile(String prefix, String ext) throws IOException {
        File path = BelreriaSdk.getInstance().getSessionStorage().getStorageFolder();
        File userStoreFolder = path;
        path = new File(path, "tmp");
        if(!path.exists() && !path.mkdir()) {
            path = userStoreFolder;
        }

        return File.createTempFile(UMSStringUtils.isNotBlank(prefix) ? prefix + "_" : null,
                UMSStringUtils.isNotBlank(ext) ? "." + ext : null, path);
    }

    /**
     * Returns the app root path with a trailing slash so callers can append a file name directly.
     */
    public static String getCameraPath(Context context) {
        String filePath = FileUtil.getAppRootPath(context) + "/";
        File file = new File(filePath);
        if (!file.isDirectory()) {
            file.mkdirs();
        }

        return filePath;
    }

    /**
     * Uses "/belreria" under external storage when it is mounted, otherwise under the app cache dir.
     * Creates the folder if needed, plus a ".nomedia" file so the media scanner skips its
     * contents.
     */
    public static String getAppRootPath(Context context) {
        String filePath = "/belreria";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = Environment.getExternalStorageDirectory() + filePath;

        } else {
            filePath = context.getCacheDir() + filePath;
        }

        File file = new File(filePath);
        // mkdirs' result is not checked. If it fails, the .nomedia creation below throws an
        // IOException, which is logged, and the path is still returned.
        if (!file.exists()) {
            file.mkdirs();
        }

        File nomedia = new File(filePath + "/.nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                Logger.error("getAppRootPath error", e);
            }
        }

        return filePath;
    }

    public static File getTempImageFile() throws IOException {
        return getTempFile("image", "jpg");
    }

    /**
     * With no extension, the audio temp file gets the default ".tmp" suffix.
     */
    public static File getTempAudioFile() throws IOException {
        return getTempFile("audio", null);
    }

    /**
     * Returns null at once when DeviceUtil.checkSDCard() reports false. Otherwise it inserts a
     * MediaStore image row tagged image/png with an empty title and description, the current time
     * as date taken, and any EXIF rotation. It then streams the file's bytes into that row and
     * returns the row's content URI as a string.
     */
    public static String savePicToPhoneRAM(String filePath) {

        if (!DeviceUtil.checkSDCard()) {
            return null;
        }
        Context context = BelreriaSdk.getInstance().getApplicationContext();
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, "");
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, IMAGE_MIME_TYPE);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
        Uri url = null;

        try {
            ExifInterface exifInterface = null;
            int orientation = 0;
            exifInterface = new ExifInterface(filePath);
            // A missing orientation tag reads as ORIENTATION_NORMAL, so the switch below adds no
            // ORIENTATION column.
            orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // orientation is only stored when the image is rotated
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    values.put(MediaStore.Images.ImageColumns.ORIENTATION, 270);
                    break;
            }
            // The row must exist before its output stream can be opened. A null URI skips the copy
            // and makes the method return null.
            url = cr.insert(STORAGE_URI, values);
            if (url != null) {

                OutputStream imageOut = cr.openOutputStream(url);
                byte[] buffer = new byte[4096];
                InputStream ios = null;
                try {
                    ios = new FileInputStream(new File(filePath));

                    int size;
                    // Copies in 4096-byte chunks until read returns -1.
                    while ((size = ios.read(buffer)) != -1) {
                        imageOut.write(buffer, 0, size);
                    }
                } finally {
                    // The nested finally closes the output stream even if closing the input stream
                    // throws.
                    try {
                        if (ios != null) {
                            ios.close();
                        }
                    } finally {
                        imageOut.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // Open and copy failures are only printed. If the row was already inserted, its URI is
            // still returned below.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (url != null)
            return url.toString();
        return null;
    }

    /**
     * Works only while external storage is mounted. The current time in milliseconds becomes the
     * image title, and the description is empty. True means no FileNotFoundException was thrown.
     * The value returned by insertImage is not checked.
     */
    public static boolean insertImgToSysPhotoPath(Context context, String filePath) {
        boolean isSuccess = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), filePath,
                        String.valueOf(System.currentTimeMillis()),
                        "");
                isSuccess = true;
            } catch (FileNotFoundException e) {
                Logger.error("insertImgToSysPhotoPath error", e);
            }
        }
        return isSuccess;
    }

    /**
     * Registers an existing file in place through the DATA column, tagged image/jpeg, with a
     * description of "belreria" plus the current time in milliseconds. Any exception during
     * insert, decode or delete is swallowed.
     */
    public static void insertContentResolver(Context context, File cameraPicFile) {
        ContentResolver cr = context.getContentResolver();
        ContentValues secondvalues = new ContentValues();
        secondvalues.put(MediaStore.Images.Media.TITLE, cameraPicFile.getName());
        secondvalues.put(MediaStore.Images.Media.DESCRIPTION, "belreria"
                + System.currentTimeMillis());
        secondvalues.put(MediaStore.Images.Media.DATA, cameraPicFile.getAbsolutePath());
        secondvalues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, secondvalues);
            Bitmap source = BitmapFactory.decodeFile(cameraPicFile.getAbsolutePath());
            // drop the entry again if the file is not a decodable image
            if (source == null) {
                cr.delete(url, null, null);
            }
        } catch (Exception e) {
        }

    }

    public static String getMimeType(File file)
    {
        return getMimeType(file.getAbsolutePath());
    }

    /**
     * Derives the extension from the string and looks it up. For example, "/sdcard/a.jpg" gives
     * "jpg" and then "image/jpeg". An unknown or missing extension yields null.
     */
    public static String getMimeType(String url)
    {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type;
    }

}
