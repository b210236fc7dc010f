package jp.bellezo.SW2idget;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
