package com.dorviren.core.util;

import org.apache.commons.lang.StringUtils;

/**
 * Email address helpers.
 */
public final class UMSEmailUtils {

    /**
     * The mail domain of the service; team mail addresses end in "." plus this domain.
     */
    private static final String BELRERIA_DOMAIN = "chatservice.example";

    private UMSEmailUtils() {
    }

    /**
     * The local part before '@'; text without '@' is returned whole, and null gives null.
     */
    public static String email2Username(String email) {
        return StringUtils.substringBefore(email, "@");
    }

    public static String getBelreriaDomain() {
        return BELRERIA_DOMAIN;
    }

    /**
     * A service mail address "name[+tag]@domain" followed by the service domain suffix, e.g. a
     * group "team" of domain "example.org" with suffix ".chatservice.example" gives
     * "team@example.org.chatservice.example".
     */
    public static class BelreriaEmail {

        public enum EmailType {
            User, Group
        }

        private final String name;

        private final String domain;

        private final EmailType type;

        private final String tag;

        private final String belreriaDomain;

        public BelreriaEmail(String name, String domain, EmailType type, String tag, String belreriaDomain) {
            this.name = name;
            this.domain = domain;
            this.type = type;
            this.tag = tag;
            this.belreriaDomain = belreriaDomain;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(name);
            if (StringUtils.isNotEmpty(tag)) {
                sb.append('+').append(tag);
            }
            return sb.append('@').append(domain).append(belreriaDomain).toString();
        }
    }
}
