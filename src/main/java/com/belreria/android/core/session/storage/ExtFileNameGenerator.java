/*
 * Turns a URL into a disk-cache key, chosen by its scheme. File and content URIs map to an
 * MD5-of-path name plus the file name. HTTP and HTTPS URLs whose last path segment contains a dot
 * keep that segment after the MD5 key. Cache and slice URIs are cropped by their own scheme.
 * Everything else uses the plain MD5 name from the parent class.
 */
package com.belreria.android.core.session.storage;

import android.net.Uri;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.L;
import com.belreria.android.core.fileloader.Scheme;
import com.belreria.android.file.FileInfo;
import com.dorviren.core.util.UMSStringUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ExtFileNameGenerator extends Md5FileNameGenerator {

    @Override
    public String generate(String url) {
        Scheme scheme = Scheme.ofUri(url);
        switch (scheme) {
            case FILE:
            case CONTENT:
                FileInfo fileInfo = FileInfo.from(Uri.parse(url));
                String cacheUri = generateCacheUri(fileInfo);
                return Scheme.CACHE.crop(cacheUri);
            case HTTPS:
            case HTTP:
                Uri uri = Uri.parse(url);
                // The last path segment after "/" is kept as the file name, so a URL ending in
                // "a/b.png" yields the MD5 key + "/b.png"; a segment with no dot falls through to
                // the plain MD5 key.
                String fileName = UMSStringUtils.substringAfterLast(uri.getPath(), "/");
                if (fileName.contains(".")) {
                    return super.generate(url) + "/" + fileName;
                }
                break;
            case CACHE:
            case SLICE:
                return scheme.crop(url);
        }
        return super.generate(url);
    }

    public static String generateCacheUri(FileInfo fileInfo) {
        // The hash covers the full path, so equal file names in different folders get different
        // directories.
        String hex = getMD5(fileInfo.getPath());
        return Scheme.CACHE.wrap(hex + "/" + fileInfo.getName());
    }

    private static String getMD5(String info) {
        try {
            byte[] value = info.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(value);
            byte[] digest = md.digest();
            // The digest is read as a signed number, so abs() drops the sign before base-36
            // encoding; the result is null if MD5 is unavailable.
            return new BigInteger(digest).abs().toString(36);
        } catch (NoSuchAlgorithmException ex) {
            L.e(ex);
        }
        return null;
    }

}
