/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the stand-in backend knows, in memory; Seed fills it from seed.json. */
final class State {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** the one SMS / voice / payment confirmation code the stand-in accepts */
    static final String SMS_CODE = "123456";

    private static State current;

    static synchronized State get() {
        if (current == null) {
            current = Seed.load();
        }
        return current;
    }

    static synchronized void reset() {
        current = Seed.load();
    }

    /** the seed file as read: the lists that stay as they are (banks, banners, notices ...) */
    JSONObject seed;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Set<String> kicked = new HashSet<>();
    final Map<String, Integer> loginFails = new HashMap<>();
    /** captcha key -> the code drawn in its picture */
    final Map<String, String> captchas = new LinkedHashMap<>();
    final List<JSONObject> buriedPoints = new ArrayList<>();
    final List<Product> products = new ArrayList<>();
    final List<Transfer> transfers = new ArrayList<>();
    /** pending card bindings, recharge orders, trade-password reset handles: by their id */
    final Map<String, JSONObject> pending = new HashMap<>();
    final List<JSONObject> feedback = new ArrayList<>();
    /** uploaded pictures (avatars), served at /img/NAME */
    final Map<String, byte[]> images = new HashMap<>();
    /** exchange codes used: "userId:code" */
    final Set<String> codesUsed = new HashSet<>();
    /** gift-box draws: "userId:date" */
    final Set<String> draws = new HashSet<>();
    private int seq = 100000;

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    User sessionUser(String sid) {
        String id = sid == null ? null : sessions.get(sid);
        return id == null ? null : userById(id);
    }

    User userById(String id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return null;
    }

    /** A new session for u; the user's older sessions end and answer 1510 from now on. */
    String openSession(User u) {
        for (Iterator<Map.Entry<String, String>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(u.id)) {
                kicked.add(e.getKey());
                it.remove();
            }
        }
        String sid = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
        sessions.put(sid, u.id);
        return sid;
    }

    void endSessions(User u) {
        sessions.values().removeIf(id -> id.equals(u.id));
    }

    Product product(String id) {
        for (Product p : products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Transfer transfer(String id) {
        for (Transfer t : transfers) {
            if (t.id.equals(id)) {
                return t;
            }
        }
        return null;
    }

    JSONObject bank(String bankId) {
        org.json.JSONArray banks = seed.optJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            if (banks.optJSONObject(i).optString("id").equals(bankId)) {
                return banks.optJSONObject(i);
            }
        }
        return null;
    }

    /** The bank a card number belongs to, by the seed's number prefixes. */
    JSONObject bankOfCard(String cardno) {
        org.json.JSONArray banks = seed.optJSONArray("banks");
        for (int i = 0; i < banks.length(); i++) {
            org.json.JSONArray prefixes = banks.optJSONObject(i).optJSONArray("prefixes");
            for (int k = 0; k < prefixes.length(); k++) {
                if (cardno.startsWith(prefixes.optString(k))) {
                    return banks.optJSONObject(i);
                }
            }
        }
        return null;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static final class User {
        String id, phone, password, inviteCode, fromUserId = "", channel = "";
        String realname = "", idNumber = "", verifiedAt = "";
        String nickname = "", avatar = "", gender = "", level = "", assessment = "";
        /** null until set */
        String tradePwd;
        int tradePwdFails;
        boolean wechat;
        /** 0 no depository account, 1 opened but not activated, 2 active */
        int fmActive;
        double balance, frozen, withdrawing;
        /** free withdrawals left this month */
        int withdrawNum = 3;
        int score;
        final List<Card> cards = new ArrayList<>();
        final List<Holding> holdings = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Msg> messages = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        final List<Experience> experience = new ArrayList<>();
        final List<JSONObject> addresses = new ArrayList<>();
        final JSONObject notify = new JSONObject();
        boolean newCoupon, assessReminded;

        boolean identified() {
            return !idNumber.isEmpty();
        }

        Card card(String cardno) {
            for (Card c : cards) {
                if (c.cardno.equals(cardno)) {
                    return c;
                }
            }
            return null;
        }

        Holding holding(String id) {
            for (Holding h : holdings) {
                if (h.id.equals(id)) {
                    return h;
                }
            }
            return null;
        }

        Coupon coupon(String id) {
            for (Coupon c : coupons) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
            return null;
        }
    }

    static final class Card {
        String cardno, bankId, phone, channelId;
        /** a card's first recharge is confirmed by SMS (smsconfirm 1); later ones by trade password */
        boolean recharged;
    }

    /**
     * A product on sale: kind is standard (散标, type "20"), preferred (优选投, type "8") or plan
     * (网利计划, type "10", served by the claims endpoint). A term in days when periodDay > 0.
     */
    static final class Product {
        String id, kind, name, shortName, warrantCompany = "", activityName = "", interestDate = "";
        int period, periodDay, limitAmount, payMethodNum, step;
        double rate, activityRate, total, ordered;
        boolean novice, appExclusive, transferable;
        /** 1 on sale, 2 full, 4 repaying, 5 done (target_state) */
        int state = 1;
        LocalDateTime end;
        /** buyers: {mobile, real_amount} */
        final List<JSONObject> bought = new ArrayList<>();

        double remain() {
            return Math.max(0, total - ordered);
        }

        String type() {
            return kind.equals("standard") ? "20" : kind.equals("preferred") ? "8" : "10";
        }

        String payMethod() {
            return payMethodNum == 10 ? "等额本息" : payMethodNum == 2 || periodDay > 0 ? "到期还本付息" : "按月付息,到期还本";
        }
    }

    /** A user's holding of a product: principal lent, and its plan of repayments. */
    static final class Holding {
        String id, productId, buyTime;
        double amount, rate;
        LocalDate start;
        final List<Term> plan = new ArrayList<>();
        /** on sale as this transfer id, or sold through it */
        String transferId;
        boolean sold;
        /** 懒人计划: 0 not joined, 1 joined (reinvests at the end) */
        int lazyPlan;
        /** bought from a transfer */
        boolean fromTransfer;
    }

    static final class Term {
        LocalDate date;
        double principal, interest, coupon;
        String settledAt;
    }

    /** A holding put up for transfer (债权转让). */
    static final class Transfer {
        String id, sellerId, holdingId, productId, createdAt, soldAt;
        double principal, price, rate;
        LocalDateTime expire;
        /** 1 on sale, 2 sold, 3 taken down */
        int status = 1;
    }

    static final class Coupon {
        String id, name, limitDesc, platform = "0", effectiveEnd;
        /** type 1 red packet (cash off), 2 rate boost; item_type as the seed says */
        int type, itemType, continuousDays;
        double amount, rate, maxAmount, threshold;
        boolean used, fresh = true, popped;

        boolean expired() {
            return LocalDate.parse(effectiveEnd.substring(0, 10), DAY).isBefore(LocalDate.now());
        }
    }

    static final class Msg {
        String id, title, content, createdAt, url = "", jumpType = "0", jump = "";
        /** transaction, activity or system */
        String mtype;
        boolean read;
    }

    /** A line of the account's money history. type: 1 recharge, 2 lend, 3 repay, 4 income, 5 withdraw */
    static final class Record {
        String id, time, orderId, status = "200", error = "", name;
        int type;
        double amount, fee, after;
    }

    static final class Experience {
        String id, end;
        double amount;
        boolean used;
    }
}
