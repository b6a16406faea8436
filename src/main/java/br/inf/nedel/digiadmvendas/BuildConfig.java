package br.inf.nedel.digiadmvendas;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
