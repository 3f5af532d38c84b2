package com.dorviren.core.util;

import org.a.a.a.b.a_2;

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
        String salt = a_2.c(uid);
        String saltedPassword = new StringBuilder(password.length() + 32 + uid.length())
                .append(salt)
                .append(password)
                .append(uid).toString();
        return a_2.c(saltedPassword);
    }
}
