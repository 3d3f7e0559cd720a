package com.apk.channel.reader;

import android.content.Context;

/** Stand-in for another spelling of the channel reader (see com.channel.reader.util.ChannelUtil). */
public class ChannelUtil {
    public static String getChannel(Context context) {
        return com.channel.reader.util.ChannelUtil.getChannel(context);
    }
}
