/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * OPERATE_INFO_URL (/rpc/operate): what the platform shows: start page, welcome text, banners and
 * icon sets, pop-ups, notices (and noticeDotInfo, the notice dot MainActivity asks for), update
 * info, share settings, the gift box, exchange codes, feedback, the recharge quota check.
 * Picture addresses point at this server's /img/, pages at /h5/.
 */
final class OperateEndpoint implements Rpc.Endpoint {

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        JSONObject seed = st.seed;
        switch (c.method) {
            case "appStartpages": {
                JSONObject sp = seed.getJSONObject("start_page");
                String bucket = c.s("value").isEmpty() ? "2" : c.s("value");
                return ok(obj("img", url(sp.getString("img") + "_" + bucket + ".png"), "Etag", sp.getString("etag") + "-" + bucket,
                        "offline_time", LocalDate.now().plusDays(sp.getInt("days")).atTime(23, 59, 59).format(State.TIME)));
            }
            case "getWelcomes": {
                State.User u = c.userOrNull();
                int h = LocalDateTime.now().getHour();
                String hello = h < 6 ? "夜深了" : h < 12 ? "早上好" : h < 18 ? "下午好" : "晚上好";
                String who = u == null ? "" : "," + (u.nickname.isEmpty() ? u.phone.substring(0, 3) + "****" + u.phone.substring(7) : u.nickname);
                return ok(obj("enable", 1, "content", hello + who + "。" + seed.getJSONObject("welcome").getString("content")));
            }
            case "bannerList": {
                if (c.s("position").equals("index_icon")) {
                    JSONObject icons = seed.getJSONObject("icons").optJSONObject(c.s("tag"));
                    if (icons == null) {
                        return ok(obj("utag", "", "list", new JSONArray()));
                    }
                    JSONArray list = new JSONArray();
                    for (int i = 0; i < icons.getJSONArray("list").length(); i++) {
                        JSONObject it = icons.getJSONArray("list").getJSONObject(i);
                        // the home tab's four shortcuts play their icons as GIFs
                        String ext = it.optBoolean("gif") ? ".gif" : ".png";
                        list.put(obj("name", it.getString("name"), "img_path", url("img/icon_" + it.getString("icon") + ext),
                                "desc", url("img/icon_" + it.getString("icon") + "_on.png"), "img_url", url(it.optString("page")),
                                "short_des", it.optString("share").isEmpty() ? "0" : "1"));
                    }
                    return ok(obj("utag", icons.getString("utag"), "list", list));
                }
                return ok(obj("list", banners(st, c.s("position"))));
            }
            case "activityPop": {
                JSONObject p = seed.getJSONObject("activity_pop");
                return ok(obj("img_path", url(p.getString("img")), "img_url", url(p.getString("page")),
                        "type", p.getString("type"), "view_frequency", p.getString("view_frequency")));
            }
            case "appDepositoryPop": {
                State.User u = c.userOrNull();
                // no pop: no data at all (the home tab shows no pop for a missing or empty data object)
                if (u == null || u.fmActive == 2) {
                    return ok();
                }
                // the home tab's pop opens the screen its button name says: 立即开通 or 立即激活
                return ok(obj("img_path", url("img/depository_pop.png"), "name", u.fmActive == 0 ? "立即开通" : "立即激活"));
            }
            case "getRegisterAwardInfo":
                return ok(obj("tiyanjin", obj("amount", ProductEndpoint.num(seed.getJSONObject("register_award").getDouble("amount")))));
            case "xjdbInfo": {
                State.User u = c.userOrNull();
                boolean game = seed.getJSONObject("gift_box").getJSONArray("positions").toString().contains("\"" + c.s("position") + "\"");
                boolean mine = u != null && !st.draws.contains(u.id + ":" + LocalDate.now());
                return ok(obj("game", obj("available", game), "user", obj("available", mine || u == null)));
            }
            case "xjdbDraw":
                return draw(st, c);
            case "moneyShareByRecordID": {
                State.User u = c.user();
                State.Holding h = u.holding(c.s("recordId"));
                JSONObject share = seed.getJSONObject("share");
                int enable = h != null && h.amount >= share.getDouble("packet_min_amount") ? 1 : 0;
                double money = h == null ? 0 : Math.min(share.getDouble("packet_max"), Math.max(10, Math.floor(h.amount / 1000) * 2));
                return ok(obj("enable", enable, "share", obj("title", share.getString("title"), "content", share.getString("content"),
                        "img_path", url("img/share_packet.png"), "img_url", url("h5/share_packet?id=" + c.s("recordId")),
                        "photo_url", url("img/share_photo.png"), "total_money", ProductEndpoint.num(money), "type", "1",
                        "uri", url("h5/share_packet?id=" + c.s("recordId")))));
            }
            case "sendCodeAward": {
                State.User u = c.user();
                String code = c.req("code", "兑换码").toUpperCase();
                JSONObject award = seed.getJSONObject("exchange_codes").optJSONObject(code);
                if (award == null) {
                    throw new Rpc.Error(1700, "兑换码无效");
                }
                if (!st.codesUsed.add(u.id + ":" + code)) {
                    throw new Rpc.Error(1701, "该兑换码已使用");
                }
                Seed.coupon(st, u, seed.getJSONObject("coupon_templates").getJSONObject(award.getString("coupon")));
                return Rpc.res(0, "福利券兑换成功");
            }
            case "noticeList":
            case "noticeDotInfo":
                return notices(st, c.i("page", 1));
            case "opinionAdd": {
                String text = c.req("content", "反馈内容");
                State.User u = c.userOrNull();
                st.feedback.add(obj("content", text, "platform", c.s("platform"), "user", u == null ? "" : u.id, "time", State.now()));
                return Rpc.res(0, "您的反馈已提交,感谢您的支持");
            }
            case "currentAppConfig": {
                JSONObject app = seed.getJSONObject("app");
                String mine = c.s("version");
                boolean force = !mine.isEmpty() && mine.compareTo(app.getString("force_below")) < 0;
                return ok(obj("version", app.getString("version"), "force", force ? "1" : "0", "url", url(app.getString("url")),
                        "size", app.getString("size"), "description", app.getString("description")));
            }
            case "getIdiomList":
                return ok(seed.getJSONArray("idioms"));
            case "incomeStatementStatus": {
                State.User u = c.user();
                boolean any = false;
                for (State.Record r : u.records) {
                    any |= r.type == 4;
                }
                return ok(any);
            }
            case "shareConfig": {
                JSONObject s = seed.getJSONObject("share");
                return ok(obj("name", s.getString("title"), "desc", s.getString("content"), "url", url("h5/invite_reward"),
                        "img_path", url("img/share_icon.png"), "short_desc", s.getString("content"), "position", c.s("position")));
            }
            case "rechargeQuotaCheck": {
                State.User u = c.user();
                State.Card card = AccountEndpoint.card(u, u.cards.isEmpty() ? "" : u.cards.get(0).cardno);
                JSONObject ch = AccountEndpoint.channel(st, card, card.channelId);
                double amount = c.d("amount");
                if (amount > ch.getInt("times_quota")) {
                    throw new Rpc.Error(1672, "超出银行单笔限额" + ch.getInt("times_quota") + "元,请分次充值");
                }
                return Rpc.res(0, "可以充值");
            }
            default:
                return null;
        }
    }

    static String url(String path) {
        return path.startsWith("http") ? path : StubBackend.BASE + path;
    }

    /** The seed's banners of a position (mobile, cast_finish, assets ...): {id, name, img_path, img_url, type}. */
    static JSONArray banners(State st, String position) throws Exception {
        JSONArray src = st.seed.getJSONObject("banners").optJSONArray(position), a = new JSONArray();
        for (int i = 0; src != null && i < src.length(); i++) {
            JSONObject b = src.getJSONObject(i);
            a.put(obj("id", b.getString("id"), "name", b.getString("name"), "img_path", url("img/banner_" + b.getString("id") + ".png"),
                    "img_url", url(b.getString("page")), "type", b.getInt("type")));
        }
        return a;
    }

    /**
     * Notices, newest first; etag changes whenever a notice is added. read: false, the app remembers
     * which notices its user opened (prefs notice_memery).
     */
    private static JSONObject notices(State st, int page) throws Exception {
        JSONArray src = st.seed.getJSONArray("notices");
        List<JSONObject> all = new ArrayList<>();
        int newest = 0;
        for (int i = 0; i < src.length(); i++) {
            JSONObject n = src.getJSONObject(i);
            newest = Math.max(newest, n.getInt("id"));
            all.add(obj("id", String.valueOf(n.getInt("id")), "title", n.getString("title"), "link", url("h5/notice?id=" + n.getInt("id")),
                    "release_at", LocalDate.now().minusDays(n.getInt("days_ago")).format(State.DAY), "read", false));
        }
        all.sort((a, b) -> b.optString("release_at").compareTo(a.optString("release_at")));
        return ok(obj("etag", "n" + newest + "-" + src.length(), "data", Rpc.arr(Rpc.page(all, page, 10)),
                "total_pages", Rpc.pages(all.size(), 10)));
    }

    /** The gift box: one draw a day, the prize by the user's count of draws (the seed's prize list). */
    private static JSONObject draw(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        if (!st.draws.add(u.id + ":" + LocalDate.now())) {
            throw new Rpc.Error(1702, "今天已经抽过了,明天再来吧");
        }
        JSONArray prizes = st.seed.getJSONObject("gift_box").getJSONArray("prizes");
        int n = 0;
        for (String d : st.draws) {
            n += d.startsWith(u.id + ":") ? 1 : 0;
        }
        JSONObject prize = prizes.getJSONObject((n - 1) % prizes.length());
        double amount = prize.getDouble("amount");
        if (prize.getInt("awardType") == 3) {
            State.Experience e = new State.Experience();
            e.id = st.nextId("E");
            e.amount = amount;
            e.end = LocalDate.now().plusDays(7).format(State.DAY);
            u.experience.add(e);
        } else {
            u.balance += amount;
            Books.record(st, u, 4, amount, 0, null, LocalDateTime.now()).name = "活动奖励";
        }
        String money = ProductEndpoint.num(amount);
        return ok(obj("amount", money, "awardType", prize.getInt("awardType"), "host", StubBackend.BASE,
                "msg", "恭喜您获得" + money + (prize.getInt("awardType") == 3 ? "元体验金" : "元现金奖励")));
    }
}
