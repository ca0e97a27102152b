package app.config;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.book.keep.auto";
    public static final String BUILD_TYPE = "release";
}
