package com.growingio.android.sdk.collection;

/** Stand-in for GrowingIO's start options (see GrowingIO). */
public class Configuration {
    public Configuration useID() {
        return this;
    }

    public Configuration trackAllFragments() {
        return this;
    }

    public Configuration setChannel(String channel) {
        return this;
    }
}
