/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.calvetra.stub.Rpc.fmt;
import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * TRANSACTION_DETAIL_URL (/rpc/transaction): the money history. type 0 all, 1 recharge, 2 lend,
 * 3 repay, 4 income, 5 withdraw; a page's records are grouped by month ("yyyy-MM"), newest first; a
 * failed one (status "400") moved no money ("none").
 */
final class TransactionEndpoint implements Rpc.Endpoint {
    static final int PAGE = 15;

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        switch (c.method) {
            case "tradeRecord": {
                State.User u = c.user();
                int type = c.i("type", 0);
                List<State.Record> rs = new ArrayList<>();
                for (State.Record r : u.records) {
                    if (type == 0 || r.type == type) {
                        rs.add(r);
                    }
                }
                rs.sort((a, b) -> b.time.compareTo(a.time));
                JSONObject list = new JSONObject();
                for (State.Record r : Rpc.page(rs, c.i("page", 1), PAGE)) {
                    String month = r.time.substring(0, 7);
                    if (!list.has(month)) {
                        list.put(month, new JSONArray());
                    }
                    list.getJSONArray(month).put(obj("record_id", r.id, "type_to_cn", name(r), "action", !r.status.equals("200") ? "none" : r.type == 2 || r.type == 5 ? "sub" : "add",
                            "amount", fmt(r.amount), "after_avaliable_amount", fmt(r.after), "create_time", r.time, "status", r.status));
                }
                return ok(obj("list", list, "pageTotal", String.valueOf(Rpc.pages(rs.size(), PAGE))));
            }
            case "tradeRecordDetail": {
                for (State.Record r : c.user().records) {
                    if (r.id.equals(c.s("record_id"))) {
                        return ok(obj("record_id", r.id, "type_to_cn", name(r), "amount", fmt(r.amount), "fee", fmt(r.fee),
                                "order_id", r.orderId, "create_time", r.time, "error_message", r.error,
                                "after_avaliable_amount", fmt(r.after)));
                    }
                }
                throw new Rpc.Error(300, "记录不存在");
            }
            default:
                return null;
        }
    }

    static String name(State.Record r) {
        return r.name != null ? r.name : Books.TYPES[r.type];
    }
}
