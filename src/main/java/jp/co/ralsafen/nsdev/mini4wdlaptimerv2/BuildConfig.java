package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

public final class BuildConfig {
    public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.mini4wdlaptimerv2";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 43;
    public static final String VERSION_NAME = "1.4.9";
    public static final int iVideoRerwardTimerMillisec = 1000;
    public static final Boolean bDEBUG = Boolean.valueOf(DEBUG);
}
