/*
 * Shows images in ImageViews through the Universal Image Loader singleton, and provides Bitmap
 * helpers plus intents for camera capture and gallery picking. Every display and load call passes
 * its address through checkUri, which prefixes the current environment's file host to any
 * non-empty address lacking "://". The size-taking overloads also append an "s" query parameter.
 * All display overloads end in the five-argument displayImage. decodeBitmap runs a bounds-only
 * decode, then calculateInSampleSize, then the real decode. The camera helpers start activities
 * with request code 10039 and the gallery helpers with 10040, so the caller's result handling must
 * check those codes.
 */
package com.belreria.android.core.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.belreria.android.R;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.util.DeviceUtil;
import com.belreria.android.util.FileUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.dorviren.core.UMSContentType;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.util.UMSStringUtils;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * UniversalImageLoader是一个快速开发一个带缓存处理,异步加载网络图片的类库
 * UniversalImageLoader,全局类设置Image缓存策略,单独加载图片可以自定义参数
 */
public class ImageUtil {

    /**
     * displayFileIcon passes this as the size, so every file icon is requested with "s=200"
     * appended.
     */
    public static final int ICON_IMAGE_THUMB_SIZE = 200;
    public static final int CHAT_IMAGE_THUMB_SIZE = 500;
    public static final int GROUP_AVATAR_RES_DEFAULT = R.drawable.group_avatar_default;
    public static final int USER_AVATAR_RES_DEFAULT = R.drawable.user_avatar_default;
    public static final int IMAGE_SIZE_AUTO_LOAD_LIMIT = 300 * 1024;

    /**
     * Evaluated once, when the class is first loaded, from BelreriaSdk's application context at that
     * moment: 1000 dp converted to pixels for the device density.
     */
    public static final int THUMBNAIL_SIZE = DeviceUtil.dip2px(BelreriaSdk.getInstance().getApplicationContext(), 1000);
    /**
     * Computed the same way as THUMBNAIL_SIZE; both decodeBitmap overloads fall back to it when a
     * requested width or height is zero or negative.
     */
    public static final int COMPRESS_SIZE = DeviceUtil.dip2px(BelreriaSdk.getInstance().getApplicationContext(), 1000);

    /**
     * Shared by every displayUserAvatar call: one default drawable covers an empty URI, loading
     * and failure, and RGB_565 stores two bytes per pixel with no alpha channel.
     */
    private static final DisplayImageOptions userAvatarLoadOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(USER_AVATAR_RES_DEFAULT)
            .showImageOnLoading(USER_AVATAR_RES_DEFAULT)
            .showImageOnFail(USER_AVATAR_RES_DEFAULT)
            .displayer(new RoundedBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * Same settings as the user avatar options, but with the group default drawable.
     */
    private static final DisplayImageOptions groupAvatarLoadOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(GROUP_AVATAR_RES_DEFAULT)
            .showImageOnLoading(GROUP_AVATAR_RES_DEFAULT)
            .showImageOnFail(GROUP_AVATAR_RES_DEFAULT)
            .displayer(new RoundedBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * 加载图片入口 <br>
     * 根据图片地址,绑定到ImageView <br>
     */
    public static void displayImage(String uri, int size, ImageView imageView, DisplayImageOptions options) {
        // The size is applied here, before delegating. The five-argument overload runs checkUri
        // again, which leaves the address unchanged once it contains "://".
        uri = checkUri(uri, size);
        displayImage(uri, imageView, options);
    }

    /**
     * 载入Image,可以自定义Options <br>
     * */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        displayImage(uri, imageView, null, imageLoadingListener, null);
    }

    public static void displayImage(String url, int size, ImageView imageView) {
        url = checkUri(url, size);
        displayImage(url, imageView, null, null, null);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener) {
        displayImage(uri, imageView, null, imageLoadingListener, imageLoadingProgressListener);
    }

    public static void displayImage(String uri, ImageView imageView, ImageLoadingProgressListener imageLoadingProgressListener) {
        displayImage(uri, imageView, null, null, imageLoadingProgressListener);
    }

    public static void displayImage(String uri, ImageView imageView) {
        displayImage(uri, imageView, null, null, null);
    }

    /**
     * All display overloads end here. Null options and listeners are handed to ImageLoader
     * unchanged.
     */
    public static void displayImage(String uri, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener, ImageLoadingProgressListener progressListener) {
        uri = checkUri(uri);
        ImageLoader.getInstance().displayImage(uri, imageView, options, listener, progressListener);
    }

    public static void loadImage(String url, ImageLoadingListener listener) {
        // No size is appended, so ImageLoader chooses the decode target itself.
        url = checkUri(url);
        ImageLoader.getInstance().loadImage(url, listener);
    }

    public static void loadImage(String uri, int size, ImageLoadingListener listener) {
        uri = checkUri(uri, size);
        // The size is used twice: as the "s" query parameter and as the square decode target
        // passed to ImageLoader.
        ImageLoader.getInstance().loadImage(uri, new ImageSize(size, size), listener);
    }

    /**
     * 载入头像类Image <br>
     * 
     * @param uri
     * @param imageView
     */
    public static void displayUserAvatar(String uri, ImageView imageView) {
        displayImage(uri, imageView, userAvatarLoadOptions);
    }

    public static void displayGroupAvatar(String uri, ImageView imageView) {
        displayImage(uri, imageView, groupAvatarLoadOptions);
    }

    /**
     * Chooses the icon address in this order: the attachment's thumbnail, the file itself for
     * images, a bundled drawable for audio, a "/t/" path built from the extension, and finally
     * "/t/bin".
     */
    public static void displayFileIcon(ImageView fileThumb, FileAttachmentBody attachment) {
        String iconUrl = null;
        if (attachment != null) {
            if (UMSStringUtils.isNotBlank(attachment.getThumbnailUrl())) {
                iconUrl = attachment.getThumbnailUrl();
            } else {
                UMSContentType contentType = attachment.getContentType();
                if (FileUtil.isImage(contentType)) {
                    iconUrl = attachment.getUrl();
                } else if (FileUtil.isAudio(contentType)) {
                    // Because this address contains "://", checkUri leaves it untouched and
                    // ImageLoader reads the drawable resource directly.
                    iconUrl = "drawable://" + R.drawable.play;
                } else {
                    // The extension is taken from the URL first, and from the MIME type only when
                    // the URL yields none.
                    String ext = MimeTypeMap.getFileExtensionFromUrl(attachment.getUrl());
                    if (UMSStringUtils.isBlank(ext)) {
                        ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(attachment.getContentType().toString());
                    }
                    if (UMSStringUtils.isNotBlank(ext)) {
                        // For example, extension "PDF" becomes "/t/pdf"; the call below then turns
                        // it into the file host plus "/t/pdf?s=200".
                        iconUrl = "/t/" + ext.toLowerCase();
                    }
                }
            }
        }

        // Covers a null attachment and any case where no extension could be found.
        if (UMSStringUtils.isBlank(iconUrl)) {
            iconUrl = "/t/bin";
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .build();
        ImageUtil.displayImage(iconUrl, ImageUtil.ICON_IMAGE_THUMB_SIZE, fileThumb, options);
    }

    /**
     * 如果图片已经cache,就显示图片 <br>
     * 如果没有cache,不加载图片 <br>
     * 
     * @param url
     * @param imageView
     * @return true 命中cache<br>
     *         false 未命中
     */
    public static boolean displayCacheImage(String url, ImageView imageView) {
        boolean cache = false;
        // 判断是否在本地cache已经存在
        File file = ImageLoader.getInstance().getDiscCache().get(checkUri(url));
        if (null != file && file.exists()) {
            // With two null arguments this resolves to the listener/progress-listener overload, so
            // the image is shown with default options.
            displayImage(url, imageView, null, null);
            cache = true;
        }
        return cache;
    }

    public static boolean canBitmapRead(String imagePath) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bitmapOptions);
        // Only the header is parsed. Zero or negative dimensions mean the file is missing,
        // unreadable or not a decodable image.
        return (bitmapOptions.outWidth > 0 && bitmapOptions.outHeight > 0);
    }

    /**
     * 检查URL
     * 
     * @param uri
     * @param size
     */
    public static String checkUri(String uri, int size) {
        // Empty or null addresses and addresses that already contain "://" (http, drawable and so
        // on) are returned as given, without a size parameter.
        if (!TextUtils.isEmpty(uri) && !UMSStringUtils.contains(uri, "://")) {
            uri = BelreriaSdk.getInstance().currentEnv().getFileHost() + uri;

            // For example, "/t/pdf" with size 200 becomes host + "/t/pdf?s=200", while "/f/1?v=2"
            // becomes host + "/f/1?v=2&s=200". A size of zero or less adds nothing.
            if (size > 0) {
                if (uri.contains("?")) {
                    uri += "&s=" + size;
                } else {
                    uri += "?s=" + size;
                }
            }
        }

        return uri;
    }

    /**
     * 给不含://的Uri地址前面加上文件服务器地址
     * 
     * @param uri
     */
    public static String checkUri(String uri) {
        if (!TextUtils.isEmpty(uri) && !UMSStringUtils.contains(uri, "://")) {
            uri = BelreriaSdk.getInstance().currentEnv().getFileHost() + uri;
        }

        return uri;
    }

    public static Bitmap zoomBitmap(Bitmap bm, final int w, final int h) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix(); // 创建操作图片用的矩阵对象
        float scaleWidth, scaleHeight;
        scaleWidth = ((float) w / width);
        scaleHeight = ((float) h / height);
        // Taking the larger factor makes the result cover at least w×h. For example, 400×200
        // scaled to 100×100 uses factors 0.25 and 0.5; 0.5 is chosen, giving 200×100.
        float scale = Math.max(scaleWidth, scaleHeight);
        matrix.postScale(scale, scale);
        Bitmap newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true); // 创建新的图片
        return newBm;
    }

    /**
     * Re-encodes as JPEG at quality 100, 95, 90 and so on, until the output is smaller than
     * maxLength. There are at most 20 attempts, the last at quality 5.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm, long maxLength) {
        ByteArrayOutputStream baos = null;
        int i = 100;
        int step = 5;
        do {
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, i, baos);
            i -= step;
        } while (baos.toByteArray().length >= maxLength && i > 0);
        return baos.toByteArray();
    }

    /**
     * Bitmap转字节数组
     * 
     * @param bm
     * @return
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 with no size limit, unlike the overload above.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static BitmapFactory.Options getImageSize(File image) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The returned options carry outWidth, outHeight and outMimeType from decoding the file.
        BitmapFactory.decodeFile(image.getAbsolutePath(), opts);
        return opts;
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, int requestWidth, int requestHeight) {
        Bitmap bitmap = null;
        try {

            int reqWidth = requestWidth;
            int reqHeight = requestHeight;
            if (requestWidth <= 0) {
                reqWidth = COMPRESS_SIZE;
            }
            if (requestHeight <= 0) {
                reqHeight = COMPRESS_SIZE;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // First pass: with inJustDecodeBounds set, only the dimensions are read into options.
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, options);
            } finally {
                IOUtils.closeQuietly(in);
            }
            // 计算inSampleSize的值
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // A fresh stream is opened for the second pass because the first stream was consumed
            // and closed. Clearing this flag makes that pass decode pixels at the chosen sample
            // size.
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                IOUtils.closeQuietly(in);
            }
        } catch (FileNotFoundException e) {
            // A URI the resolver cannot open is logged, and the method returns null.
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 从文件里读取Bitmap
     * 
     * @param filePath
     * @param requestWidth
     *            小于等于0时使用默认压缩尺寸<br>
     * @param requestHeight
     *            小于等于0时使用默认压缩尺寸<br>
     * @return Bitmap
     */
    public static Bitmap decodeBitmap(String filePath, int requestWidth, int requestHeight) {
        int reqWidth = requestWidth;
        int reqHeight = requestHeight;

        if (requestWidth <= 0) {
            reqWidth = COMPRESS_SIZE;
        }

        if (requestHeight <= 0) {
            reqHeight = COMPRESS_SIZE;
        }

        // Same two-pass decode as the Uri overload, but reading from a path; decodeFile yields
        // null if the file cannot be decoded.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // 计算inSampleSize的值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算缩放值
     * 
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Both requested sizes must be positive; the decodeBitmap callers ensure this by
        // substituting COMPRESS_SIZE.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }

        // Ratios up to 8 are rounded up to a power of two, so 3 becomes 4 and 5 becomes 8.
        if (inSampleSize <= 8) {
            int pow2 = 1;
            while (pow2 < inSampleSize) {
                pow2 <<= 1;
            }
            inSampleSize = pow2;
        } else {
            // Larger ratios are rounded up to a multiple of 8; for example, 10 becomes (10 + 7) /
            // 8 * 8 = 16.
            inSampleSize = (inSampleSize + 7) / 8 * 8;
        }

        // The result is never 1, so even an image already within the request, such as 800×600
        // against 1000×1000, is decoded at half size.
        return inSampleSize == 1 ? 2 : inSampleSize;
    }

    /**
     * 裁剪剪切图片
     * 
     * @param path
     */
    boolean cropImagePath(String path) {
        /*
         * 创建一个启动裁剪工具应用的意图
         */
        Intent intent = new Intent("com.android.camera.action.CROP");
        File f = new File(path);
        intent.setDataAndType(Uri.fromFile(f), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);// x:y=1:1
        intent.putExtra("outputX", 140);
        intent.putExtra("outputY", 140);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        return true;
    }

    public static File takeFromCamera(Fragment fragment) {
        // 照相
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File cropFile = null;
        try {
            // If the temp file cannot be created, the exception is logged, null is returned and no
            // camera is launched.
            cropFile = FileUtil.getTempImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (null != cropFile) {
            Uri cropUri = Uri.fromFile(cropFile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            getImageByCamera.putExtra("return-data", false);
            // The camera writes the photo into the returned file rather than into the result data;
            // the fragment gets the result under request code 10039.
            fragment.startActivityForResult(getImageByCamera, 10039);
        }
        return cropFile;
    }

    public static File takeFromCamera(Activity activity) {
        // 照相
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        // The file name is a millisecond timestamp under the camera path; this overload always
        // launches the camera.
        String imgfilepath = FileUtil.getCameraPath(activity) + System.currentTimeMillis() + ".jpg";
        File imgfile = new File(imgfilepath);
        if (null != imgfile) {
            Uri cropUri = Uri.fromFile(imgfile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            activity.startActivityForResult(getImageByCamera, 10039);
        }
        return imgfile;
    }

    public static void pickImage(Fragment fragment, boolean multiPick) {
        /*
         * 使用Action为Intent.ACTION_GET_CONTENT的Intent来启动图库应用,
         * 这样就可以启动系统图库进行图片的查找操作 也可以截取返回的数据来显示被客户选中的图片
         */
        Intent loadImageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            if (multiPick) {
                // Asks the gallery to allow selecting more than one image; the selected items come
                // back in the result.
                loadImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // The result comes back under request code 10040. If no app can handle the intent, a
            // toast with the exception message is shown instead of crashing.
            fragment.startActivityForResult(loadImageIntent, 10040);
        } catch (ActivityNotFoundException e) {
            // On some devices, there is no app to view the images
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void pickImage(Activity activity, boolean multiPick) {
        /*
         * 使用Action为Intent.ACTION_GET_CONTENT的Intent来启动图库应用,
         * 这样就可以启动系统图库进行图片的查找操作 也可以截取返回的数据来显示被客户选中的图片
         */
        Intent loadImageIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            if (multiPick) {
                loadImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // Same request code 10040 as the fragment overload, reported to the activity's result
            // handler.
            activity.startActivityForResult(loadImageIntent, 10040);
        } catch (ActivityNotFoundException e) {
            // On some devices, there is no app to view the images
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
