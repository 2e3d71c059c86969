package app.config;

public final class BuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.sj.mmjy";
    public static final String buildType = "release";
    public static final int versionCode = 200;
    public static final String versionName = "2.0.0";
}
