package com.bytedance.applog;

/**
 * Stand-in for ByteDance's AppLog logger callback (ad statistics SDK, not served).
 */
public interface ILogger {
    void log(String s, Throwable throwable);
}
