/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;

import static com.calvetra.stub.Rpc.fmt;
import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * USER_INFO_URL (/rpc/user), the money side: bank cards (bind with SMS confirmation, limits and
 * channels), the depository account, the trade password, recharge, withdraw and the asset totals.
 *
 * Recharge results (inside a successful answer, code as text): "0" done; "1670" the card's channel
 * cannot take the amount but another channel of the bank can (switch channels); "1671" pending,
 * which is how the gateway channel (channel_id "2") answers, settled by inquireRecharge; "1672"
 * over the bank's single or daily limit. inquireRecharge of an unknown order is error 1673.
 * A card's first recharge is confirmed by SMS (smsconfirm 1), later ones by trade password.
 */
final class AccountEndpoint implements Rpc.Endpoint {

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        switch (c.method) {
            case "bindCardInfo": {
                State.User u = c.user();
                if (u.cards.isEmpty()) {
                    throw new Rpc.Error(1303, "您还未绑定银行卡");
                }
                JSONArray a = new JSONArray();
                for (State.Card card : u.cards) {
                    a.put(card(st, u, card));
                }
                return ok(a);
            }
            case "supportBankList": {
                JSONArray a = new JSONArray(), banks = st.seed.getJSONArray("banks");
                for (int i = 0; i < banks.length(); i++) {
                    JSONObject b = banks.getJSONObject(i);
                    a.put(obj("bank_id", b.getString("id"), "bank_name", b.getString("bank_name"), "bank_logo", logo(b),
                            "first_quota", b.getInt("first_quota"), "times_quota", b.getInt("times_quota"), "days_quota", b.getInt("days_quota")));
                }
                return ok(a);
            }
            case "cardInfo": {
                String no = c.s("cardno").replace(" ", "");
                JSONObject b = no.matches("\\d{16,19}") ? st.bankOfCard(no) : null;
                return ok(obj("isvalid", b == null ? 0 : 1, "bankname", b == null ? "" : b.getString("bank_name"),
                        "bank_logo", b == null ? "" : logo(b)));
            }
            case "compareBankCard": {
                State.User u = c.user();
                String no = c.s("cardno").replace(" ", "");
                boolean same = u.cards.isEmpty() || u.card(no) != null;
                String tail = u.cards.isEmpty() ? "" : u.cards.get(0).cardno.substring(u.cards.get(0).cardno.length() - 4);
                return ok().put("identical", same ? 1 : 0).put("multiple", u.cards.size() > 1 ? 1 : 0).put("tail_number", tail);
            }
            case "bindBankCard":
                return bindRequest(st, c);
            case "confirmBandCard": {
                State.User u = c.user();
                JSONObject req = pending(st, u, c.s("requestid"), "bind");
                UserEndpoint.smsCode(c.s("validCode"));
                bind(st, u, req);
                st.pending.remove(c.s("requestid"));
                return ok(handle(st, u));
            }
            case "retainSingleBankCard": {
                State.User u = c.user();
                State.Card keep = card(u, c.s("cardno"));
                u.cards.removeIf(k -> k != keep);
                return Rpc.res(0, "已保留尾号" + keep.cardno.substring(keep.cardno.length() - 4) + "的银行卡");
            }
            case "toggleBankChannel": {
                State.Card card = card(c.user(), c.s("cardno"));
                if (channel(st, card, c.s("channel_id")) == null) {
                    throw new Rpc.Error(1000, "该银行不支持此支付通道");
                }
                card.channelId = c.s("channel_id");
                return Rpc.res(0, "支付通道切换完成");
            }
            case "messageFmActive": {
                State.User u = c.user();
                if (u.fmActive != 1) {
                    throw new Rpc.Error(1000, u.fmActive == 2 ? "存管账户已激活" : "请先绑卡开通存管账户");
                }
                return Rpc.res(0, c.i("send_voice", 0) == 1 ? "语音验证码已发送" : "验证码已发送").put("data", obj("key", st.nextId("F")));
            }
            case "activeFmAccount": {
                State.User u = c.user();
                if (u.fmActive != 1) {
                    throw new Rpc.Error(1000, u.fmActive == 2 ? "存管账户已激活" : "请先绑卡开通存管账户");
                }
                UserEndpoint.smsCode(c.s("sms_code"));
                u.fmActive = 2;
                return Rpc.res(0, "激活成功");
            }
            case "isSetTradePwd":
                return ok().put("isset", c.user().tradePwd == null ? 0 : 1);
            case "tradePwdSet": {
                State.User u = c.user();
                if (u.tradePwd != null) {
                    throw new Rpc.Error(1305, "交易密码已设置");
                }
                Books.sixDigits(c.s("trade_pwd"));
                u.tradePwd = c.s("trade_pwd");
                return Rpc.res(0, "交易密码设置成功");
            }
            case "checkTradePwd":
                Books.tradePwd(c.user(), c.s("trade_pwd"));
                return Rpc.res(0, "交易密码正确");
            case "modifyTradePwdModeA": {
                State.User u = c.user();
                Books.tradePwd(u, c.s("old_trade_pwd"));
                Books.sixDigits(c.s("new_trade_pwd"));
                u.tradePwd = c.s("new_trade_pwd");
                return Rpc.res(0, "交易密码修改成功");
            }
            case "modifyTradePwdModeB": {
                State.User u = c.user();
                if (!u.identified() || !u.idNumber.equalsIgnoreCase(c.s("idcardno")) || u.card(c.s("cardno").replace(" ", "")) == null) {
                    throw new Rpc.Error(1304, "身份证号或银行卡号与绑定信息不一致");
                }
                return ok(handle(st, u));
            }
            case "updateTradePwd": {
                State.User u = c.user();
                JSONObject h = pending(st, u, c.s("handle"), "handle");
                if (!h.getString("token").equals(c.s("token"))) {
                    throw new Rpc.Error(1304, "验证已失效,请重新验证");
                }
                Books.sixDigits(c.s("trade_pwd"));
                u.tradePwd = c.s("trade_pwd");
                u.tradePwdFails = 0;
                st.pending.remove(c.s("handle"));
                return Rpc.res(0, "交易密码设置成功");
            }
            case "recharge":
                return recharge(st, c);
            case "confirmPay": {
                State.User u = c.user();
                JSONObject order = pending(st, u, c.s("order_id"), "order");
                UserEndpoint.smsCode(c.s("sms_code"));
                Books.tradePwd(u, c.s("trade_pwd"));
                return pay(st, u, order);
            }
            case "rechargeAndBindcard": {
                State.User u = c.user();
                JSONObject req = pending(st, u, c.s("requestid"), "bind");
                JSONObject order = pending(st, u, c.s("order_id"), "order");
                UserEndpoint.smsCode(c.s("validCode"));
                Books.tradePwd(u, c.s("trade_pwd"));
                bind(st, u, req);
                st.pending.remove(c.s("requestid"));
                return pay(st, u, order);
            }
            case "inquireRecharge": {
                State.User u = c.user();
                JSONObject order = st.pending.get(c.s("order_id"));
                if (order == null || !u.id.equals(order.optString("user")) || !order.has("status")) {
                    throw new Rpc.Error(1673, "充值失败,订单不存在");
                }
                if (order.getString("status").equals("1671")) {
                    credit(st, u, order);
                }
                return Rpc.res(0, "充值成功").put("code", "0").put("order_id", c.s("order_id"));
            }
            case "withdraw": {
                State.User u = c.user();
                card(u, u.cards.isEmpty() ? "" : u.cards.get(0).cardno);
                double[] fee = fees(st, u, c.d("amount"));
                return ok(obj("basic_fee", fee[0], "extra_fee", fmt(fee[1]), "actual_amount", fmt(c.d("amount"))));
            }
            case "withdrawSms": {
                State.User u = c.user();
                State.Card card = card(u, c.s("cardno"));
                fees(st, u, c.d("amount"));
                String key = st.nextId("W");
                st.pending.put(key, obj("kind", "withdraw", "user", u.id, "cardno", card.cardno));
                return Rpc.res(0, c.i("send_voice", 0) == 1 ? "语音验证码已发送" : "验证码已发送").put("data", obj("key", key));
            }
            case "confirmWithdraw":
                return withdraw(st, c);
            case "MarginProfitSurvey":
                return Rpc.put(assets(st, c.user()), "code", 0).put("message", "成功");
            case "MarginProfitSurveyAndBanner": {
                JSONObject margin = margin(st, c.user());
                JSONArray list = OperateEndpoint.banners(st, "assets");
                return ok().put("margin", margin).put("banner", obj("list", list));
            }
            default:
                return null;
        }
    }

    static String logo(JSONObject bank) {
        return StubBackend.BASE + "img/bank_" + bank.optString("id") + ".png";
    }

    static State.Card card(State.User u, String cardno) {
        if (u.cards.isEmpty()) {
            throw new Rpc.Error(1303, "您还未绑定银行卡");
        }
        State.Card card = u.card(cardno.replace(" ", ""));
        if (card == null) {
            throw new Rpc.Error(1000, "该银行卡未绑定");
        }
        return card;
    }

    static JSONObject channel(State st, State.Card card, String id) {
        JSONArray chs = st.bank(card.bankId).optJSONArray("channels");
        for (int i = 0; i < chs.length(); i++) {
            if (chs.optJSONObject(i).optString("channel_id").equals(id)) {
                return chs.optJSONObject(i);
            }
        }
        return null;
    }

    /** A bound card with its current channel's limits. */
    private static JSONObject card(State st, State.User u, State.Card card) throws Exception {
        JSONObject bank = st.bank(card.bankId), ch = channel(st, card, card.channelId);
        JSONObject limits = st.seed.getJSONObject("fees");
        return obj("cardno", card.cardno, "bankname", bank.getString("bank_name"), "bank_logo", logo(bank),
                "avaliable", Rpc.money(u.balance), "min_quota", limits.getInt("withdraw_min"), "max_quota", limits.getInt("withdraw_max"),
                "bottom_quota", bank.getInt("bottom_quota"), "times_quota", ch.getInt("times_quota"), "days_quota", ch.getInt("days_quota"),
                "smsconfirm", card.recharged ? 0 : 1, "withdraw_num", u.withdrawNum, "channel_id", card.channelId,
                "phone", card.phone.substring(0, 3) + "****" + card.phone.substring(7), "support_channel_code", bank.getJSONArray("channels"));
    }

    /** A pending request of the user: a card binding, a recharge order or a reset handle. */
    private static JSONObject pending(State st, State.User u, String id, String kind) {
        JSONObject p = st.pending.get(id);
        if (p == null || !u.id.equals(p.optString("user")) || !kind.equals(p.optString("kind"))) {
            throw new Rpc.Error(1302, kind.equals("order") ? "订单不存在,请重新充值" : "请重新获取验证码");
        }
        return p;
    }

    /** handle and token: one use of updateTradePwd. */
    private static JSONObject handle(State st, State.User u) throws Exception {
        String handle = st.nextId("H"), token = Long.toHexString(Double.doubleToLongBits(Math.random()));
        st.pending.put(handle, obj("kind", "handle", "user", u.id, "token", token));
        return obj("handle", handle, "token", token);
    }

    /** bindBankCard: checks the card and identity, then "sends" the SMS (requestid; order_id with an amount). */
    private static JSONObject bindRequest(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        String no = c.s("cardno").replace(" ", "");
        JSONObject bank = no.matches("\\d{16,19}") ? st.bankOfCard(no) : null;
        if (bank == null) {
            throw new Rpc.Error(1300, "暂不支持该银行卡");
        }
        String phone = UserEndpoint.mobile(c.s("phone"));
        String name = c.s("name"), id = c.s("id_number").toUpperCase();
        if (u.identified() && !name.isEmpty() && (!name.equals(u.realname) || !id.equals(u.idNumber))) {
            throw new Rpc.Error(1402, "姓名或身份证号与实名信息不一致");
        }
        if (!u.identified()) {
            if (name.isEmpty()) {
                throw new Rpc.Error(1400, "请先实名认证");
            }
            State.User probe = new State.User();
            probe.phone = u.phone;
            UserEndpoint.identify(st, probe, name, id);
        }
        if (u.card(no) != null && c.s("amount").isEmpty()) {
            throw new Rpc.Error(1301, "该银行卡已绑定");
        }
        String requestid = st.nextId("Q");
        st.pending.put(requestid, obj("kind", "bind", "user", u.id, "cardno", no, "phone", phone, "name", name, "id_number", id));
        JSONObject r = Rpc.res(0, "验证码已发送").put("requestid", requestid);
        if (!c.s("amount").isEmpty()) {
            r.put("order_id", order(st, u, no, c.d("amount")));
        }
        return r;
    }

    private static void bind(State st, State.User u, JSONObject req) throws Exception {
        if (!u.identified()) {
            UserEndpoint.identify(st, u, req.getString("name"), req.getString("id_number"));
        }
        State.Card card = u.card(req.getString("cardno"));
        if (card == null) {
            card = new State.Card();
            card.cardno = req.getString("cardno");
            card.bankId = st.bankOfCard(card.cardno).getString("id");
            card.channelId = st.bank(card.bankId).getJSONArray("channels").getJSONObject(0).getString("channel_id");
            u.cards.add(card);
        }
        card.phone = req.getString("phone");
        u.fmActive = 2;
    }

    private static String order(State st, State.User u, String cardno, double amount) {
        String id = st.nextId("P");
        st.pending.put(id, obj("kind", "order", "user", u.id, "cardno", cardno, "amount", amount));
        return id;
    }

    /** recharge: with trade_pwd it pays at once; without, it opens an order for confirmPay (SMS). */
    private static JSONObject recharge(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        State.Card card = card(u, c.s("cardno"));
        double amount = c.d("amount");
        int bottom = st.bank(card.bankId).getInt("bottom_quota");
        if (amount < bottom) {
            throw new Rpc.Error(1000, "充值金额不能低于" + bottom + "元");
        }
        String id = order(st, u, card.cardno, amount);
        if (c.p.has("trade_pwd")) {
            Books.tradePwd(u, c.s("trade_pwd"));
            return pay(st, u, st.pending.get(id));
        }
        JSONObject limit = limits(st, u, card, amount);
        if (limit != null) {
            throw new Rpc.Error(1672, limit.getString("message"));
        }
        return Rpc.res(0, "验证码已发送").put("order_id", id);
    }

    /** The card's limits for amount: null when it may be paid, else the result to answer. */
    private static JSONObject limits(State st, State.User u, State.Card card, double amount) throws Exception {
        JSONObject ch = channel(st, card, card.channelId);
        if (amount > ch.getInt("times_quota")) {
            JSONArray chs = st.bank(card.bankId).getJSONArray("channels");
            for (int i = 0; i < chs.length(); i++) {
                if (chs.getJSONObject(i).getInt("times_quota") >= amount) {
                    return Rpc.res(0, "当前支付通道单笔限额" + ch.getInt("times_quota") + "元,请切换支付通道")
                            .put("code", "1670").put("data", obj("showChannelBtn", 1));
                }
            }
            return Rpc.res(0, "超出银行单笔限额" + ch.getInt("times_quota") + "元").put("code", "1672");
        }
        double today = 0;
        for (State.Record r : u.records) {
            today += r.type == 1 && r.time.startsWith(LocalDate.now().format(State.DAY)) ? r.amount : 0;
        }
        if (today + amount > ch.getInt("days_quota")) {
            return Rpc.res(0, "超出银行单日限额" + ch.getInt("days_quota") + "元,今日还可充值" + fmt(ch.getInt("days_quota") - today) + "元")
                    .put("code", "1672");
        }
        return null;
    }

    /** Pays an order: the limits, then done ("0") or, on the gateway channel, pending ("1671"). */
    private static JSONObject pay(State st, State.User u, JSONObject order) throws Exception {
        if (order.has("status")) {
            throw new Rpc.Error(1302, "该订单已处理");
        }
        State.Card card = card(u, order.getString("cardno"));
        JSONObject limit = limits(st, u, card, order.getDouble("amount"));
        String id = null;
        for (java.util.Map.Entry<String, JSONObject> e : st.pending.entrySet()) {
            id = e.getValue() == order ? e.getKey() : id;
        }
        if (limit != null) {
            return limit.put("order_id", id);
        }
        if (card.channelId.equals("2")) {
            order.put("status", "1671");
            return Rpc.res(0, "充值处理中,请稍后查询结果").put("code", "1671").put("order_id", id);
        }
        credit(st, u, order);
        return Rpc.res(0, "充值成功").put("code", "0").put("order_id", id);
    }

    private static void credit(State st, State.User u, JSONObject order) throws Exception {
        double amount = order.getDouble("amount");
        u.balance += amount;
        order.put("status", "0");
        u.card(order.getString("cardno")).recharged = true;
        String id = null;
        for (java.util.Map.Entry<String, JSONObject> e : st.pending.entrySet()) {
            id = e.getValue() == order ? e.getKey() : id;
        }
        Books.record(st, u, 1, amount, 0, id, LocalDateTime.now());
        Seed.message(st, u, obj("mtype", "transaction", "title", "充值成功", "content", "您已成功充值" + fmt(amount) + "元。",
                "jump_type", "5", "jump", "查看余额"), 0);
    }

    /**
     * Withdraw fees: the basic fee unless a free withdrawal is left this month, and an extra fee
     * on the part of the amount recharged in the last days and not lent since. 1305 when the
     * amount is out of bounds or amount plus fees pass the balance.
     */
    private static double[] fees(State st, State.User u, double amount) throws Exception {
        JSONObject f = st.seed.getJSONObject("fees");
        if (amount < f.getInt("withdraw_min") || amount > f.getInt("withdraw_max")) {
            throw new Rpc.Error(1305, "单笔提现金额须在" + f.getInt("withdraw_min") + "~" + f.getInt("withdraw_max") + "元之间");
        }
        double recent = 0;
        String since = LocalDate.now().minusDays(f.getInt("unlent_days")).format(State.DAY);
        for (State.Record r : u.records) {
            if (r.time.compareTo(since) >= 0) {
                recent += r.type == 1 ? r.amount : r.type == 2 ? -r.amount : 0;
            }
        }
        double basic = u.withdrawNum > 0 ? 0 : f.getDouble("withdraw_fee");
        double extra = Rpc.money(Math.min(amount, Math.max(0, recent)) * f.getDouble("unlent_rate"));
        if (amount + basic + extra > u.balance + 0.001) {
            throw new Rpc.Error(1305, "可用余额不足(提现金额与手续费共" + fmt(amount + basic + extra) + "元)");
        }
        return new double[]{basic, extra};
    }

    private static JSONObject withdraw(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        State.Card card = card(u, c.s("cardno"));
        JSONObject key = st.pending.get(c.s("sms_key"));
        if (key == null || !u.id.equals(key.optString("user")) || !card.cardno.equals(key.optString("cardno"))) {
            throw new Rpc.Error(1003, "请先获取验证码");
        }
        UserEndpoint.smsCode(c.s("sms_code"));
        Books.tradePwd(u, c.s("trade_pwd"));
        double amount = c.d("amount");
        double[] fee = fees(st, u, amount);
        st.pending.remove(c.s("sms_key"));
        u.balance -= amount + fee[0] + fee[1];
        if (u.withdrawNum > 0) {
            u.withdrawNum--;
        }
        Books.record(st, u, 5, amount, fee[0] + fee[1], null, LocalDateTime.now());
        Seed.message(st, u, obj("mtype", "transaction", "title", "提现申请成功", "content", "您提现的" + fmt(amount)
                + "元将转入尾号" + card.cardno.substring(card.cardno.length() - 4) + "的银行卡,手续费" + fmt(fee[0] + fee[1]) + "元。", "jump_type", "0"), 0);
        return Rpc.res(0, "提现申请已提交").put("code", "0")
                .put("data", obj("actual_amount", fmt(amount), "basic_fee", fee[0], "extra_fee", fmt(fee[1])));
    }

    /** The totals of MarginProfitSurvey (AssetsEntity, all text) from balance and holdings. */
    static JSONObject assets(State st, State.User u) throws Exception {
        double principal = 0, interest = 0, investing = 0, earned = 0, marketing = 0;
        for (State.Holding h : u.holdings) {
            if (Books.status(st, h) == 2) {
                investing += h.amount;
            }
            principal += Books.unpaid(h, true);
            interest += Books.unpaid(h, false);
            for (State.Term t : h.plan) {
                earned += t.settledAt == null ? 0 : t.interest;
                marketing += t.settledAt == null ? 0 : t.coupon;
            }
        }
        for (State.Coupon cp : u.coupons) {
            marketing += cp.used && cp.itemType != 1 ? cp.amount : 0;
        }
        double total = u.balance + principal + interest + u.frozen + u.withdrawing;
        return obj("avaliable_amount", fmt(u.balance), "unprincipal_amount", fmt(principal), "uninterest_amount", fmt(interest),
                "withdrawing_amount", fmt(u.withdrawing), "investing_amount", fmt(investing), "frozen_amount", fmt(u.frozen),
                "total_amount", fmt(total), "marketing_profit_amount", fmt(marketing), "invset_profit_amount", fmt(earned),
                "recommend_profit_amount", "0.00", "total_profit_amount", fmt(earned + marketing));
    }

    private static String share(double part, double whole) {
        return whole <= 0 ? "0" : fmt(part * 100 / whole);
    }

    /** MarginBean: the totals, their shares of the whole, terms by length, the last 7 days' income. */
    private static JSONObject margin(State st, State.User u) throws Exception {
        JSONObject a = assets(st, u);
        double total = a.getDouble("total_amount"), profit = a.getDouble("total_profit_amount");
        double shortT = 0, mid = 0, longT = 0, rateSum = 0, lent = 0;
        for (State.Holding h : u.holdings) {
            State.Product p = st.product(h.productId);
            double left = Books.unpaid(h, true);
            int months = p.periodDay > 0 ? 1 : p.period;
            shortT += months <= 3 ? left : 0;
            mid += months > 3 && months <= 6 ? left : 0;
            longT += months > 6 ? left : 0;
            rateSum += left * h.rate;
            lent += left;
        }
        JSONArray days = new JSONArray(), amounts = new JSONArray();
        double yesterday = 0, lastMonth = 0;
        LocalDate today = LocalDate.now(), monthStart = today.withDayOfMonth(1).minusMonths(1);
        for (int i = 6; i >= 0; i--) {
            LocalDate d = today.minusDays(i);
            double sum = 0;
            for (State.Record r : u.records) {
                sum += r.type == 4 && r.time.startsWith(d.format(State.DAY)) ? r.amount : 0;
            }
            days.put(d.format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            amounts.put(fmt(sum));
            yesterday = i == 1 ? sum : yesterday;
        }
        for (State.Record r : u.records) {
            LocalDate d = LocalDate.parse(r.time.substring(0, 10));
            lastMonth += r.type == 4 && !d.isBefore(monthStart) && d.isBefore(monthStart.plusMonths(1)) ? r.amount : 0;
        }
        int beaten = 0;
        for (State.User o : st.users.values()) {
            beaten += o != u && Double.parseDouble(assets(st, o).getString("total_profit_amount")) < profit ? 1 : 0;
        }
        double yearRate = lent == 0 ? 0 : rateSum / lent;
        JSONObject m = obj("total_amount", a.getString("total_amount"), "avaliable_amount", a.getString("avaliable_amount"),
                "avaliable_amount_rate", share(u.balance, total), "frozen_amount", a.getString("frozen_amount"),
                "frozen_amount_rate", share(u.frozen, total), "investing_amount", a.getString("investing_amount"),
                "unprincipal_amount", a.getString("unprincipal_amount"), "unprincipal_amount_rate", share(a.getDouble("unprincipal_amount"), total),
                "uninterest_amount", a.getString("uninterest_amount"), "uninterest_amount_rate", share(a.getDouble("uninterest_amount"), total),
                "withdrawing_amount", a.getString("withdrawing_amount"),
                "shortterm", fmt(shortT), "shortterm_rate", share(shortT, lent), "metaphase", fmt(mid), "metaphase_rate", share(mid, lent),
                "longterm", fmt(longT), "longterm_rate", share(longT, lent), "total_profit_amount", a.getString("total_profit_amount"),
                "invset_profit_amount", a.getString("invset_profit_amount"), "invset_profit_rate", share(a.getDouble("invset_profit_amount"), profit),
                "marketing_profit_amount", a.getString("marketing_profit_amount"),
                "marketing_profit_rate", share(a.getDouble("marketing_profit_amount"), profit),
                "recommend_profit_amount", "0.00", "recommend_profit_rate", "0",
                "day7_profit_list", obj("amount", amounts, "date", days), "amount", amounts, "date", days,
                "yestoday_total_profit_amount", fmt(yesterday), "last_month_profit", fmt(lastMonth),
                "last_month", String.valueOf(monthStart.getMonthValue()), "year_rate", fmt(yearRate), "month_rate", fmt(yearRate / 12),
                "last_month_top", String.valueOf(st.users.size() <= 1 ? 0 : beaten * 100 / (st.users.size() - 1)),
                "message", u.holdings.isEmpty() ? "您还没有出借,快去看看吧" : "");
        return m;
    }
}
