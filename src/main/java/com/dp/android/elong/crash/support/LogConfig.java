/*
 * Public fields with defaults that the integrating app can set: on/off flags plus a numeric code
 * for where logs are written.
 */
package com.dp.android.elong.crash.support;

/**
 * 应用接入需要设置的属性，有默认值，控制日志的开关与输出位置
 */
public class LogConfig {

    /** 监测将异常发回的http https联接 */
    public boolean openSendHttpException = false;

    public boolean openMonitor = false;

    public boolean openDebug = true;

    public boolean openAutoTest = false;

    /**
     * 写日志输出到哪个位置
     */
    public int WRITE_LOG_TO_WHERE = 3;
}
