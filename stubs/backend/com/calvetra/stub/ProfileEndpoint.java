/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static com.calvetra.stub.Rpc.fmt;
import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * USER_INFO_URL (/rpc/user), the rest of the account: coupons, experience gold (EXPERIENCE_GOLD,
 * /rpc/experience), risk assessment, notification settings, address, nickname and avatar, WeChat,
 * the platform total, and goldAndRedPack (the red-packet and experience-gold figures MainActivity shows).
 */
final class ProfileEndpoint implements Rpc.Endpoint {

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        switch (c.method) {
            case "neededAssessment": {
                // pop: remind a user with no assessment once; after that the buy goes on
                State.User u = c.user();
                boolean pop = u.assessment.isEmpty() && !u.assessReminded;
                u.assessReminded = true;
                return ok().put("pop", pop).put("assessment", u.assessment);
            }
            case "personCoupon": {
                State.User u = c.user();
                int type = c.i("type", 1);
                List<JSONObject> rows = new ArrayList<>();
                for (int i = u.coupons.size() - 1; i >= 0; i--) {
                    State.Coupon cp = u.coupons.get(i);
                    int state = cp.used ? 2 : cp.expired() ? 3 : 1;
                    if (state == type) {
                        rows.add(coupon(cp, false));
                    }
                }
                if (type == 1) {
                    u.newCoupon = false;
                    for (State.Coupon cp : u.coupons) {
                        cp.fresh = false;
                    }
                }
                return ok(Rpc.arr(Rpc.page(rows, c.i("page", 1), 20))).put("total_pages", Rpc.pages(rows.size(), 20));
            }
            case "selectCoupon": {
                State.User u = c.user();
                State.Product p = st.product(c.s("project_id"));
                JSONArray a = new JSONArray();
                State.Coupon best = null;
                for (State.Coupon cp : u.coupons) {
                    if (!cp.used && !cp.expired() && p != null && (best == null || value(cp, p) > value(best, p))) {
                        best = cp;
                    }
                }
                for (State.Coupon cp : u.coupons) {
                    if (!cp.used && !cp.expired() && p != null) {
                        a.put(coupon(cp, cp == best));
                    }
                }
                return ok(a);
            }
            case "haveNewCoupon":
                return ok().put("have_new", String.valueOf(c.user().newCoupon));
            case "dialogCoupon": {
                State.User u = c.user();
                JSONArray a = new JSONArray();
                for (State.Coupon cp : u.coupons) {
                    if (!cp.popped && !cp.used && !cp.expired()) {
                        a.put(coupon(cp, false));
                        cp.popped = true;
                    }
                }
                // is_pop as the text "true"/"false": the home tab's coupon entity keeps it as a string
                return ok(a).put("is_pop", String.valueOf(a.length() > 0));
            }
            case "getExperienceAmountIdsByUser": {
                State.User u = c.user();
                StringBuilder ids = new StringBuilder();
                double amount = 0;
                for (State.Experience e : u.experience) {
                    if (!e.used && !LocalDate.parse(e.end).isBefore(LocalDate.now())) {
                        ids.append(ids.length() == 0 ? "" : ",").append(e.id);
                        amount += e.amount;
                    }
                }
                return ok().put("ids", ids.toString()).put("amount", ProductEndpoint.num(amount));
            }
            case "goldAndRedPack": {
                State.User u = c.userOrNull();
                double packets = 0, gold = 0;
                int count = 0;
                for (State.Coupon cp : u == null ? new ArrayList<State.Coupon>() : u.coupons) {
                    if (!cp.used && !cp.expired() && cp.itemType != 1) {
                        packets += cp.type == 2 ? cp.maxAmount : cp.amount;
                        count++;
                    }
                }
                for (State.Experience e : u == null ? new ArrayList<State.Experience>() : u.experience) {
                    gold += e.used ? 0 : e.amount;
                }
                return ok(obj("hongbao", obj("amount", ProductEndpoint.num(packets), "count", count),
                        "tiyanjin", obj("amount", ProductEndpoint.num(gold))));
            }
            case "getNotificationSetting": {
                JSONObject n = new JSONObject();
                for (String k : c.user().notify.keySet()) {
                    n.put(k, String.valueOf(c.user().notify.get(k)));
                }
                return ok(n);
            }
            case "storeNotificationSetting": {
                State.User u = c.user();
                for (String k : st.seed.getJSONObject("notification_defaults").keySet()) {
                    if (c.p.has(k)) {
                        u.notify.put(k, c.i(k, 0) == 0 ? 0 : 1);
                    }
                }
                return Rpc.res(0, "设置已保存");
            }
            case "wechatBind": {
                State.User u = c.user();
                c.req("open_id", "微信授权");
                u.wechat = true;
                return Rpc.res(0, "绑定成功");
            }
            case "invalidCacheData":
                return Rpc.res(0, "清除成功");
            case "uploadHeadImg": {
                State.User u = c.user();
                byte[] img;
                try {
                    img = Base64.getMimeDecoder().decode(c.req("head_img", "头像"));
                } catch (IllegalArgumentException e) {
                    throw new Rpc.Error(1000, "头像图片格式不正确");
                }
                String name = "avatar_" + u.id + "_" + st.nextId("") + ".png";
                st.images.put(name, img);
                u.avatar = StubBackend.BASE + "img/" + name;
                return Rpc.res(0, "头像上传成功").put("data", obj("avatar", u.avatar));
            }
            case "upNameByUserId": {
                State.User u = c.user();
                String name = c.req("new_nickname", "昵称");
                // the nickname screen's limit: 20 bytes, a Chinese character counting 3
                if (name.getBytes(java.nio.charset.StandardCharsets.UTF_8).length > 20) {
                    throw new Rpc.Error(1000, "昵称不能超过20个字符");
                }
                u.nickname = name;
                return Rpc.res(0, "昵称修改成功").put("data", obj("nickname", name));
            }
            case "addressList": {
                JSONArray a = Rpc.arr(c.user().addresses);
                // the address entity's list: sent under both names the app's readers may use
                return ok(a).put("addressList", a);
            }
            case "editAddress": {
                State.User u = c.user();
                JSONObject a = obj("name", c.req("name", "收货人"), "address", c.req("address", "详细地址"),
                        "phone_number", UserEndpoint.mobile(c.s("phone_number")));
                JSONObject old = address(u, c.s("id"));
                if (old != null) {
                    for (String k : a.keySet()) {
                        old.put(k, a.get(k));
                    }
                    return Rpc.res(0, "地址修改成功");
                }
                a.put("id", Integer.parseInt(st.nextId("")));
                u.addresses.add(0, a);
                return Rpc.res(0, "地址添加成功");
            }
            case "delAddress": {
                State.User u = c.user();
                JSONObject a = address(u, c.s("id"));
                if (a == null) {
                    throw new Rpc.Error(300, "地址不存在");
                }
                u.addresses.remove(a);
                return Rpc.res(0, "删除成功");
            }
            case "platTradeAmount": {
                double total = st.seed.getJSONObject("platform").getDouble("trade_amount_before");
                for (State.Product p : st.products) {
                    total += p.ordered;
                }
                return ok().put("totalTradeAmount", fmt(total));
            }
            case "getStandRedPacektDetails": {
                State.User u = c.user();
                JSONArray a = new JSONArray();
                for (State.Coupon cp : u.coupons) {
                    if (cp.used && cp.itemType != 1) {
                        a.put(obj("amount", fmt(cp.amount), "withdraw_amount", fmt(cp.amount),
                                "withdraw_create_time", cp.effectiveEnd, "withdraw_update_time", cp.effectiveEnd));
                    }
                }
                return ok(a);
            }
            default:
                return null;
        }
    }

    /** What a coupon is worth on 10000 lent for p's term: the one selectCoupon recommends is the best. */
    private static double value(State.Coupon cp, State.Product p) {
        double years = p.periodDay > 0 ? p.periodDay / 365.0 : p.period / 12.0;
        if (cp.itemType == 1) {
            return 10000 * cp.rate / 100 * (cp.continuousDays > 0 ? Math.min(years, cp.continuousDays / 365.0) : years);
        }
        return cp.threshold > 10000 ? 0 : Books.couponValue(cp, 10000);
    }

    private static JSONObject address(State.User u, String id) {
        for (JSONObject a : u.addresses) {
            if (a.optString("id").equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A coupon row. */
    static JSONObject coupon(State.Coupon cp, boolean recommend) {
        return obj("id", cp.id, "name", cp.name, "type", String.valueOf(cp.type), "item_type", cp.itemType,
                "amount", ProductEndpoint.num(cp.amount), "rate", ProductEndpoint.num(cp.rate), "max_amount", ProductEndpoint.num(cp.maxAmount),
                "investment_threshold", (long) cp.threshold, "effective_end", cp.effectiveEnd, "limit_desc", cp.limitDesc,
                "platform", cp.platform, "is_used", cp.used ? "1" : "0", "is_recommend", recommend ? 1 : 0,
                "_new", cp.fresh, "is_new", cp.fresh, "continuous_days", cp.continuousDays);
    }
}
