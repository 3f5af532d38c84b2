package com.belreria.android.core.model;

public enum LoginType {
    code,
    password;

    /**
     * Returns null for a null or unrecognized name. Matching is case-sensitive, so "Code" is not code.
     */
    public static LoginType parse(String loginType) {
        LoginType type = null;
        try {
            type = LoginType.valueOf(loginType);
        } catch (IllegalArgumentException | NullPointerException e) {
        }
        return type;
    }
}
