package cn.udesk;

/**
 * Stand-in for the Udesk customer-service chat SDK, which no registry serves. There is no chat
 * server here, so there are never unread messages.
 */
public class UdeskSDKManager {
    private static final UdeskSDKManager INSTANCE = new UdeskSDKManager();

    public static UdeskSDKManager getInstance() {
        return INSTANCE;
    }

    public int getCurrentConnectUnReadMsgCount() {
        return 0;
    }

    public void isShowLog(boolean show) {
    }
}
