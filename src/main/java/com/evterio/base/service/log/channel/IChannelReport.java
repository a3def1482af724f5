package com.evterio.base.service.log.channel;

import com.evterio.base.service.log.StatisticsInfo;

/** Reports how long a channel (home tab) was looked at: start when it is shown, stop when it is left. */
public interface IChannelReport {

    void start(StatisticsInfo info);

    void stop();
}
