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

/** Builds a fresh State from the one data file, stubs/backend/seed.json (read from the project root). */
final class Seed {
    static final String FILE = "stubs/backend/seed.json";

    static State load() {
        try {
            File f = new File(System.getProperty("stub.seed", FILE));
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            State st = new State();
            st.seed = seed;
            JSONArray users = seed.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                user(st, users.getJSONObject(i));
            }
            return st;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend: cannot read " + FILE, e);
        }
    }

    private static void user(State st, JSONObject j) throws Exception {
        State.User u = newUser(st, j.getString("phone"), j.optString("password", null));
        u.tradePwd = j.optString("trade_pwd", null);
        u.realname = j.optString("realname");
        u.idNumber = j.optString("id_number");
        u.verifiedAt = u.identified() ? State.now() : "";
        u.nickname = j.optString("nickname");
        u.gender = j.optString("gender");
        u.level = j.optString("level");
        u.assessment = j.optString("assessment");
        u.fmActive = j.optInt("fm_active_status");
        u.balance = j.optDouble("balance", 0);
        u.score = j.optInt("score");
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
        JSONArray tpl = st.seed.optJSONArray("welcome_coupons");
        for (int i = 0; i < tpl.length(); i++) {
            coupon(st, u, tpl.optJSONObject(i));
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
        c.effectiveEnd = java.time.LocalDate.now().plusDays(t.optInt("days", 30)).format(State.DAY) + " 23:59:59";
        u.coupons.add(c);
        u.newCoupon = true;
        return c;
    }

    /** A message for u from a template {mtype, title, content, url, jump_type}, sent daysAgo days ago. */
    static State.Msg message(State st, State.User u, JSONObject t, int daysAgo) {
        State.Msg m = new State.Msg();
        m.id = st.nextId("");
        m.mtype = t.optInt("mtype", 3);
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
