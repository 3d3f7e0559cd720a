/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** Builds a fresh State from the one data file, stubs/backend/seed.json (read from the project root). */
final class Seed {
    static final String FILE = "stubs/backend/seed.json";

    static State load() {
        try {
            File f = new File(System.getProperty("stub.seed", FILE));
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            State st = new State();
            st.seed = seed;
            JSONArray products = seed.getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                product(st, products.getJSONObject(i));
            }
            JSONArray users = seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                user(st, users.getJSONObject(i));
            }
            return st;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend: cannot read " + FILE, e);
        }
    }

    private static void product(State st, JSONObject j) throws Exception {
        State.Product p = new State.Product();
        p.id = j.getString("id");
        p.kind = j.getString("kind");
        p.name = j.getString("name");
        p.shortName = j.optString("short_name");
        p.period = j.optInt("period");
        p.periodDay = j.optInt("period_day");
        p.rate = j.getDouble("rate");
        p.activityRate = j.optDouble("activity_rate", 0);
        p.activityName = j.optString("activity_name");
        p.total = j.getDouble("total");
        p.ordered = j.optDouble("ordered", 0);
        p.payMethodNum = j.optInt("pay_method_num", 1);
        p.limitAmount = j.optInt("limit_amount");
        p.novice = j.optBoolean("novice");
        p.appExclusive = j.optBoolean("app_exclusive");
        p.transferable = j.optBoolean("transferable", true);
        p.step = j.optInt("step", p.kind.equals("standard") ? 100 : 1000);
        p.state = j.optInt("state", 1);
        p.warrantCompany = j.optString("warrant_company");
        p.end = LocalDateTime.now().plusDays(j.optInt("days_left", 5)).withNano(0);
        p.interestDate = p.state == 1 ? "出借成功当日计息" : LocalDate.now().minusDays(j.optInt("days_ago", 60)).format(State.DAY);
        st.products.add(p);
    }

    private static void user(State st, JSONObject j) throws Exception {
        State.User u = newUser(st, j.getString("phone"), j.optString("password", null));
        u.tradePwd = j.optString("trade_pwd", null);
        u.realname = j.optString("realname");
        u.idNumber = j.optString("id_number");
        u.verifiedAt = u.identified() ? LocalDateTime.now().minusDays(200).format(State.TIME) : "";
        u.nickname = j.optString("nickname");
        u.gender = j.optString("gender");
        u.level = j.optString("level");
        u.assessment = j.optString("assessment");
        u.fmActive = j.optInt("fm_active_status");
        u.score = j.optInt("score");
        JSONArray cards = j.optJSONArray("cards");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            State.Card c = new State.Card();
            c.cardno = cards.getJSONObject(i).getString("cardno");
            c.phone = cards.getJSONObject(i).optString("phone", u.phone);
            c.bankId = st.bankOfCard(c.cardno).getString("id");
            c.channelId = st.bankOfCard(c.cardno).getJSONArray("channels").getJSONObject(0).getString("channel_id");
            c.recharged = true;
            u.cards.add(c);
        }
        JSONObject tpl = st.seed.getJSONObject("coupon_templates");
        JSONArray coupons = j.optJSONArray("coupons");
        for (int i = 0; coupons != null && i < coupons.length(); i++) {
            coupon(st, u, tpl.getJSONObject(coupons.getString(i))).fresh = false;
        }
        JSONArray msgs = j.optJSONArray("messages");
        for (int i = 0; msgs != null && i < msgs.length(); i++) {
            message(st, u, msgs.getJSONObject(i), msgs.getJSONObject(i).optInt("days_ago")).read = msgs.getJSONObject(i).optBoolean("read");
        }
        // the money: one recharge before everything, then the holdings in date order, each term
        // paid when due; the balance left is the seed's balance
        JSONArray holds = j.optJSONArray("holdings");
        List<JSONObject> hs = new ArrayList<>();
        double invested = 0;
        int oldest = 0;
        for (int i = 0; holds != null && i < holds.length(); i++) {
            hs.add(holds.getJSONObject(i));
            invested += holds.getJSONObject(i).getDouble("amount");
            oldest = Math.max(oldest, holds.getJSONObject(i).getInt("days_ago"));
        }
        hs.sort((a, b) -> b.optInt("days_ago") - a.optInt("days_ago"));
        double cash = j.optDouble("balance", 0) + invested;
        if (cash > 0) {
            u.balance = cash;
            Books.record(st, u, 1, cash, 0, null, LocalDateTime.now().minusDays(oldest + 1).withHour(10));
        }
        for (JSONObject h : hs) {
            LocalDate day = LocalDate.now().minusDays(h.getInt("days_ago"));
            Books.settle(st, u, day.minusDays(1));
            State.Holding held = Books.hold(st, u, st.product(h.getString("product")), h.getDouble("amount"), day, null);
            u.balance -= held.amount;
            Books.record(st, u, 2, held.amount, 0, null, day.atTime(11, 0));
            if (h.has("transfer")) {
                Books.settle(st, u, LocalDate.now());
                Books.putUp(st, u, held, Books.unpaid(held, true), h.getJSONObject("transfer").getDouble("price"));
            }
        }
        Books.settle(st, u, LocalDate.now());
        // transactions that failed (status "400", their reason in the detail); the money stayed
        JSONArray failed = j.optJSONArray("failed");
        for (int i = 0; failed != null && i < failed.length(); i++) {
            JSONObject f = failed.getJSONObject(i);
            LocalDateTime at = LocalDateTime.now().minusDays(f.getInt("days_ago")).withHour(15).withNano(0);
            State.Record r = Books.record(st, u, f.getInt("type"), f.getDouble("amount"), f.optDouble("fee", 0), null, at);
            r.status = "400";
            r.error = f.getString("error");
            for (State.Record before : u.records) {
                r.after = before.time.compareTo(r.time) < 0 ? before.after : r.after;
            }
        }
        JSONArray exp = j.optJSONArray("experience");
        for (int i = 0; exp != null && i < exp.length(); i++) {
            State.Experience e = new State.Experience();
            e.id = st.nextId("E");
            e.amount = exp.getDouble(i);
            e.end = LocalDate.now().plusDays(7).format(State.DAY);
            u.experience.add(e);
        }
        JSONArray addresses = j.optJSONArray("addresses");
        for (int i = 0; addresses != null && i < addresses.length(); i++) {
            JSONObject a = addresses.getJSONObject(i);
            Rpc.put(a, "id", Integer.parseInt(st.nextId("")));
            u.addresses.add(a);
        }
    }

    /** A user as signing up makes one: an invite code, welcome gifts from the seed. */
    static State.User newUser(State st, String phone, String password) {
        State.User u = new State.User();
        u.id = st.nextId("");
        u.phone = phone;
        u.password = password;
        u.inviteCode = "I" + u.id;
        u.nickname = "";
        JSONObject n = st.seed.optJSONObject("notification_defaults");
        for (String k : n.keySet()) {
            Rpc.put(u.notify, k, n.opt(k));
        }
        st.users.put(phone, u);
        return u;
    }

    /** What a new account gets: the seed's welcome coupons, experience gold and message. */
    static void welcome(State st, State.User u) {
        JSONArray names = st.seed.optJSONArray("welcome_coupons");
        for (int i = 0; i < names.length(); i++) {
            coupon(st, u, st.seed.optJSONObject("coupon_templates").optJSONObject(names.optString(i)));
        }
        JSONObject award = st.seed.optJSONObject("register_award");
        State.Experience e = new State.Experience();
        e.id = st.nextId("E");
        e.amount = award.optDouble("amount");
        e.end = java.time.LocalDate.now().plusDays(award.optInt("days")).format(State.DAY);
        u.experience.add(e);
        message(st, u, st.seed.optJSONObject("welcome_message"), 0);
    }

    /** A coupon for u from a template: name, type, item_type, amount, rate, max_amount, threshold, days, limit_desc. */
    static State.Coupon coupon(State st, State.User u, JSONObject t) {
        State.Coupon c = new State.Coupon();
        c.id = st.nextId("");
        c.name = t.optString("name");
        c.type = t.optInt("type", 1);
        c.itemType = t.optInt("item_type", c.type);
        c.amount = t.optDouble("amount", 0);
        c.rate = t.optDouble("rate", 0);
        c.maxAmount = t.optDouble("max_amount", 0);
        c.threshold = t.optDouble("threshold", 0);
        c.limitDesc = t.optString("limit_desc");
        c.continuousDays = t.optInt("continuous_days");
        c.effectiveEnd = java.time.LocalDate.now().plusDays(t.optInt("days", 30)).format(State.DAY);
        u.coupons.add(c);
        u.newCoupon = true;
        return c;
    }

    /** A message for u from a template {mtype, title, content, url, jump_type}, sent daysAgo days ago. */
    static State.Msg message(State st, State.User u, JSONObject t, int daysAgo) {
        State.Msg m = new State.Msg();
        m.id = st.nextId("");
        m.mtype = t.optString("mtype", "system");
        m.jump = t.optString("jump");
        m.title = t.optString("title");
        m.content = t.optString("content");
        m.url = t.optString("url");
        m.jumpType = t.optString("jump_type");
        m.createdAt = java.time.LocalDateTime.now().minusDays(daysAgo).format(State.TIME);
        u.messages.add(0, m);
        return m;
    }

    private Seed() {
    }
}
