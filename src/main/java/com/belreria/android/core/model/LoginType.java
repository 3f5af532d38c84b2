package com.belreria.android.core.model;

public enum LoginType {
    code,
    password;

    /**
     * Returns null for an unrecognized name. Matching is case-sensitive, so "Code" is not code.
     */
    public static LoginType parse(String loginType) {
        LoginType type = null;
        try {
            type = LoginType.valueOf(loginType);
        } catch (IllegalArgumentException e) {
        }
        return type;
    }
}
