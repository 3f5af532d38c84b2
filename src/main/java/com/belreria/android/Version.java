package com.belreria.android;

/**
 * An app release as the download host's version.json announces it: version name, build number,
 * change log and the apk download address. All fields are set once in the constructor.
 */
public class Version {

    private final String version;
    private final int build;
    private final String changeLog;
    private final String apkUrl;

    public Version(String version, int build, String changeLog, String apkUrl) {
        this.version = version;
        this.build = build;
        this.changeLog = changeLog;
        this.apkUrl = apkUrl;
    }

    public String getVersion() {
        return version;
    }

    public int getBuild() {
        return build;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
