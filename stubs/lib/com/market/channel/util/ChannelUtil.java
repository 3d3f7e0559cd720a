package com.market.channel.util;

import android.content.Context;

/** Stand-in for the market-channel reader (no registry serves it): the channel of this build. */
public class ChannelUtil {
    public static String getMarketName(Context context) {
        return com.channel.reader.util.ChannelUtil.getChannel(context);
    }
}
