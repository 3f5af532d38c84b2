package com.dorviren.core.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * DorviRen password helper class.
 */
public class UMSPasswordUtils {

    /**
     * Salt the password.
     *
     * @param uid user id
     * @param password user's password
     * @return salted password
     */
    public static String saltPassword(String uid, String password) {
        String salt = DigestUtils.md5Hex(uid);
        String saltedPassword = new StringBuilder(password.length() + 32 + uid.length())
                .append(salt)
                .append(password)
                .append(uid).toString();
        return DigestUtils.md5Hex(saltedPassword);
    }
}
