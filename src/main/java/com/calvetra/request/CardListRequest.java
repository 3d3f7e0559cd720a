package com.calvetra.request;

import android.content.Context;
import android.os.Handler;

import com.calvetra.cfg.Config;
import com.calvetra.entity.HistoryBankEntity;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;

import java.util.Map;

/**
 * The user's bound cards for the older trade-password screens, asked of the backend. handler gets
 * REQUEST_BANDCARD_OK with the HistoryBankEntity the answer holds, REQUEST_BANDCARD_ERROR when
 * the answer cannot be had or read, REQUEST_BANDCARD_TIMEOUT when it does not come in time.
 */
public class CardListRequest implements HttpRequest.RequestCallback {

    public static final int REQUEST_BANDCARD_OK = 0X1003;
    public static final int REQUEST_BANDCARD_ERROR = 0X1004;
    public static final int REQUEST_BANDCARD_TIMEOUT = 0X1005;

    private final Context context;
    private final Handler handler;
    /** Extra form parameters; null asks with none. */
    private final Map<String, String> params;

    public CardListRequest(Context context, Handler handler, Map<String, String> params) {
        this.context = context;
        this.handler = handler;
        this.params = params;
    }

    public void execute() {
        HttpRequest.request(context, Config.PHP_BASE_URL + "api/pay/cnp/list_new/", params, this, REQUEST_BANDCARD_OK);
    }

    @Override
    public void result(int code, String result) {
        HistoryBankEntity entity = null;
        try {
            entity = GsonUtils.fromJson(result, HistoryBankEntity.class);
        } catch (Exception e) {
        }
        if (entity == null) {
            handler.sendEmptyMessage(REQUEST_BANDCARD_ERROR);
        } else {
            handler.sendMessage(handler.obtainMessage(REQUEST_BANDCARD_OK, entity));
        }
    }

    @Override
    public void timeOut(int code, String message) {
        handler.sendEmptyMessage(REQUEST_BANDCARD_TIMEOUT);
    }

    @Override
    public void error(int code, String message) {
        handler.sendEmptyMessage(REQUEST_BANDCARD_ERROR);
    }
}
