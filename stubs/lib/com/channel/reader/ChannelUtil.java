package com.channel.reader;

import android.content.Context;

/**
 * Stand-in for the channel reader under its shrunk name: a = getChannel (see
 * com.channel.reader.util.ChannelUtil).
 */
public class ChannelUtil {
    public static String a(Context context) {
        return com.channel.reader.util.ChannelUtil.getChannel(context);
    }
}
