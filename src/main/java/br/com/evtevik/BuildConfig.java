package br.com.evtevik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
