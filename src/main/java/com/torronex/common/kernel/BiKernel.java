/*
 * Holds two strings in a singleton created when the class loads; both stay null until their
 * setters run, and the setters overwrite without checks.
 */
package com.torronex.common.kernel;

/**
 * Process-wide settings: the server base URL (ends in "/", set by MyApplication) and the cached MAC.
 */
public class BiKernel {
    private static final BiKernel instance = new BiKernel();

    private String baseUrl;
    private String mac;

    public static BiKernel getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
