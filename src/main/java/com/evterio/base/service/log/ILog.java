package com.evterio.base.service.log;

/**
 * 行为日志服务
 */
public interface ILog {
    /** Sends the start-up log of the signed-in user with the place it was started from. */
    void addActionLogByLogin(StatisticsInfo info);
}
