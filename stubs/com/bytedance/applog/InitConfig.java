/*
 * Holds the app id, channel and logger that AppLog reads; values from the other setters are stored
 * but never read.
 */
package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog init config (ad statistics SDK, not served): keeps what it is given.
 */
public class InitConfig {

    private final String aid;
    private final String channel;
    private ILogger logger;
    private int uriConfig;
    private boolean enablePlay, autoStart, macEnable, androidIdEnabled;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() { return aid; }

    public String getChannel() { return channel; }

    public ILogger getLogger() { return logger; }

    public void setLogger(ILogger logger) { this.logger = logger; }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }

    public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }

    public void setAutoStart(boolean autoStart) { this.autoStart = autoStart; }

    public void setMacEnable(boolean macEnable) { this.macEnable = macEnable; }

    public void setAndroidIdEnabled(boolean androidIdEnabled) { this.androidIdEnabled = androidIdEnabled; }
}
