/*
 * Stand-in for the Xiaomi push SDK's LoggerInterface (com.xiaomi.channel.commonutils.logger),
 * written from this project's calls: where the push client's log lines go.
 */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {

    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
