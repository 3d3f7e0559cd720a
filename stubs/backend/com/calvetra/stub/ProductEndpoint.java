/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.calvetra.stub.Rpc.fmt;
import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * PRODUCT_INFO_URL (/rpc/product): product lists and details, buying (BuyWlb, exchangeWlbBuy),
 * transfers, the user's investments, repayment plans and calendar, the lazy plan. Product rows are
 * all text, as the app's product entities hold them.
 */
final class ProductEndpoint implements Rpc.Endpoint {

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        switch (c.method) {
            case "standardList":
            case "prederredList": {
                List<JSONObject> rows = new ArrayList<>();
                for (State.Product p : sorted(st, c.method.equals("standardList") ? "standard" : "preferred")) {
                    rows.add(row(p));
                }
                return list(rows, c);
            }
            case "exchangeList": {
                List<JSONObject> rows = new ArrayList<>();
                for (State.Transfer t : st.transfers) {
                    if (t.status == 1 || t.status == 2) {
                        rows.add(transferRow(st, t));
                    }
                }
                rows.sort(Comparator.comparing(r -> r.optString("target_status")));
                return list(rows, c);
            }
            case "standardDetail":
            case "prederredDetail": {
                State.Product p = st.product(c.s("project_id"));
                if (p == null || p.kind.equals("plan")) {
                    throw new Rpc.Error(300, "项目不存在");
                }
                return ok(new JSONArray().put(detail(st, p)));
            }
            case "exchangeDetail":
                return ok(transferDetail(st, c.s("buyExchangeId")));
            case "appRecommendedNew":
                return recommended(st);
            case "appScatterLabelRecommend": {
                JSONArray a = new JSONArray();
                for (State.Product p : sorted(st, "standard")) {
                    if (p.state == 1 && a.length() < 3) {
                        a.put(row(p));
                    }
                }
                return ok(a);
            }
            case "BuyWlb":
                return buy(st, c);
            case "exchangeWlbBuy":
                return buyTransfer(st, c);
            case "exchangeListOfUser":
                return userTransfers(st, c.user(), c.i("type", 1), c.i("page", 1));
            case "exchangePutAwayShow":
                return ok(putAwayShow(st, c.user(), c.s("buyDetailId")));
            case "exchangeWlbPutAwayAccept":
                return putAway(st, c);
            case "exchangeWlbRemoveAccept": {
                State.User u = c.user();
                State.Transfer t = st.transfer(c.s("buyExchangeId"));
                if (t == null || !t.sellerId.equals(u.id) || t.status != 1) {
                    throw new Rpc.Error(300, "该转让不存在或已结束");
                }
                t.status = 3;
                u.holding(t.holdingId).transferId = null;
                return Rpc.res(0, "已撤销转让");
            }
            case "recordMixed":
                return records(st, c.user(), c.i("type", 1), c.i("page", 1));
            case "amortization":
            case "tradeRecord": {
                State.Holding h = holding(c.user(), c.s("buydetailid"));
                JSONArray a = new JSONArray();
                for (State.Term t : h.plan) {
                    if (c.method.equals("amortization")) {
                        a.put(obj("amortization_term_date", t.date.format(State.DAY), "amortization_principal", fmt(t.principal),
                                "amortization_amount_interest", fmt(t.interest), "amortization_coupon_interest", fmt(t.coupon)));
                    } else if (t.settledAt != null) {
                        a.put(obj("settlement_time", t.settledAt, "principal", fmt(t.principal), "interest", fmt(t.interest),
                                "coupon_interest", fmt(t.coupon)));
                    }
                }
                return ok(a);
            }
            case "userRepayment": {
                List<JSONObject> all = terms(st, c.user(), null);
                List<JSONObject> page = Rpc.page(all, c.i("page", 1), 20);
                // RefundAllFragment reads the rows one level down: data.data
                return ok(obj("data", Rpc.arr(page), "total_pages", Rpc.pages(all.size(), 20), "current_page", c.i("page", 1)));
            }
            case "userRepaymentMonthly":
                return monthly(st, c.user(), c.i("year", LocalDate.now().getYear()), c.i("month", LocalDate.now().getMonthValue()));
            case "somedayDetail": {
                LocalDate day = day(c.s("date"));
                List<JSONObject> list = terms(st, c.user(), t -> t.equals(day));
                // the calendar shows 当天暂无回款 on an error answer: a day without repayments is one
                if (list.isEmpty()) {
                    throw new Rpc.Error(3000, "暂无数据");
                }
                return ok(obj("list", Rpc.arr(list)));
            }
            case "investmentAssistantjoin":
            case "investmentAssistant":
            case "investmentAssistantalready":
                return lazyPlan(st, c.user(), c.method.equals("investmentAssistantalready"));
            case "checkvalidBuyPlan":
            case "validBuyPlan": {
                State.User u = c.user();
                State.Holding h = holding(u, c.s("buydetail_id"));
                int valid = c.i("is_valid", 1);
                if (Books.status(st, h) == 3 || h.sold) {
                    throw new Rpc.Error(1000, "该出借已结束,无法设置懒人计划");
                }
                if (c.method.equals("checkvalidBuyPlan")) {
                    return Rpc.res(0, valid == 1 ? "可加入懒人计划" : "可退出懒人计划");
                }
                if (!c.s("trade_pwd").isEmpty()) {
                    Books.tradePwd(u, c.s("trade_pwd"));
                }
                h.lazyPlan = valid == 1 ? 1 : 0;
                return Rpc.res(0, valid == 1 ? "成功加入懒人计划" : "已退出懒人计划");
            }
            default:
                return null;
        }
    }

    /** One page of rows (page, page_size), with the page counts. */
    private static JSONObject list(List<JSONObject> rows, Rpc.Call c) throws Exception {
        int size = c.i("page_size", 20);
        return ok(Rpc.arr(Rpc.page(rows, c.i("page", 1), size))).put("total_pages", Rpc.pages(rows.size(), size))
                .put("current_page", c.i("page", 1));
    }

    /** Products of a kind: those on sale first, then full, repaying and done ones. */
    static List<State.Product> sorted(State st, String kind) {
        List<State.Product> ps = new ArrayList<>();
        for (State.Product p : st.products) {
            if (p.kind.equals(kind)) {
                ps.add(p);
            }
        }
        ps.sort(Comparator.comparingInt(p -> p.state));
        return ps;
    }

    static String percent(State.Product p) {
        return String.valueOf(p.remain() <= 0 ? 100 : (int) (p.ordered * 100 / p.total));
    }

    static String status(State.Product p) {
        return p.state == 1 ? "立即加入" : p.state == 2 ? "满标待审" : p.state == 4 ? "还款中" : "已完成";
    }

    /** A product row, all text. */
    static JSONObject row(State.Product p) {
        return obj("project_id", p.id, "name", p.name, "short_name", p.shortName, "type", p.type(),
                "scatter_type", p.periodDay > 0 ? "1" : "2", "period", String.valueOf(p.period),
                "period_day", String.valueOf(p.periodDay),
                "expected_earning_rate", num(p.rate), "rate_end", num(p.rate + p.activityRate),
                "activity_rate", num(p.activityRate), "activity_name", p.activityName, "additional", "0",
                "total_amount", num(p.total), "ordered_amount", num(p.ordered), "remain_amount", num(p.remain()),
                "ordered_percent", percent(p), "end_time", p.end.format(State.TIME),
                "limit_per_user", p.limitAmount > 0 ? "1" : "0", "pay_method", p.payMethod(),
                "detail_url", StubBackend.BASE + "h5/product_detail?id=" + p.id,
                "target_state", String.valueOf(p.state), "display_status", status(p),
                "app_exclusive", p.appExclusive ? "1" : "0", "novice_exclusive", p.novice ? "1" : "0",
                "warrant_company", p.warrantCompany, "showFenGeXian", "");
    }

    /** The product detail (DET): the row, the buy token and the numbers the buy screens use. */
    static JSONObject detail(State st, State.Product p) throws Exception {
        String token = st.nextId("K" + p.id + "-");
        st.pending.put(token, obj("product", p.id));
        JSONObject d = row(p);
        d.put("checkbuytoken", token).put("interest_date", p.interestDate).put("limit_amount", p.limitAmount)
                .put("pay_method_num", p.payMethodNum).put("transfer_status", p.transferable ? "1" : "0")
                .put("user_type", p.novice ? "1" : "0").put("min_amount", p.step)
                .put("rate_interest", fmt(10000 * (p.rate + p.activityRate) / 100 * (p.periodDay > 0 ? p.periodDay / 365.0 : p.period / 12.0)));
        return d;
    }

    static String num(double v) {
        return new java.math.BigDecimal(Rpc.fmt(v)).stripTrailingZeros().toPlainString();
    }

    private static JSONObject recommended(State st) throws Exception {
        List<State.Product> on = new ArrayList<>();
        for (State.Product p : st.products) {
            if (p.state == 1 && !p.kind.equals("plan")) {
                on.add(p);
            }
        }
        JSONObject data = new JSONObject();
        Comparator<State.Product> rate = Comparator.comparingDouble(p -> -(p.rate + p.activityRate));
        Comparator<State.Product> term = Comparator.comparingDouble(p -> p.periodDay > 0 ? p.periodDay : p.period * 30);
        Comparator<State.Product> speed = Comparator.comparingDouble(p -> -p.ordered / p.total);
        String[] keys = {"RateMax", "DateMin", "speedMax"};
        List<Comparator<State.Product>> orders = java.util.Arrays.asList(rate, term, speed);
        for (int k = 0; k < 3; k++) {
            List<State.Product> ps = new ArrayList<>(on);
            ps.sort(orders.get(k));
            JSONArray a = new JSONArray();
            for (int i = 0; i < Math.min(3, ps.size()); i++) {
                State.Product p = ps.get(i);
                a.put(row(p).put("status", p.state == 1 ? 1 : 0).put("recommended", p.novice ? 1 : 0)
                        .put("sort_order", i + 1).put("golden_type", "0"));
            }
            data.put(keys[k], a);
        }
        return ok(data);
    }

    /** A product bought: trade password, amount rules, coupon, balance; adds the holding. */
    private static JSONObject buy(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        State.Product p = st.product(c.s("projectid"));
        if (p == null) {
            throw new Rpc.Error(300, "项目不存在");
        }
        JSONObject token = st.pending.get(c.s("checkbuytoken"));
        if (token == null || !p.id.equals(token.optString("product"))) {
            throw new Rpc.Error(1602, "页面已过期,请返回重新进入");
        }
        Books.tradePwd(u, c.s("trade_pwd"));
        double amount = c.d("amount");
        State.Coupon coupon = c.s("couponid").isEmpty() ? null : Books.usable(u, c.s("couponid"), amount);
        double pay = checkAmount(st, u, p, amount) - Books.couponValue(coupon, amount);
        if (pay > u.balance + 0.001) {
            throw new Rpc.Error(1605, "可用余额不足,请先充值");
        }
        State.Holding h = Books.hold(st, u, p, amount, LocalDate.now(), coupon != null && coupon.itemType == 1 ? coupon : null);
        st.pending.remove(c.s("checkbuytoken"));
        if (coupon != null) {
            coupon.used = true;
        }
        u.balance -= pay;
        Books.record(st, u, 2, pay, 0, null, LocalDateTime.now());
        for (String id : c.s("experience_ids").split(",")) {
            for (State.Experience e : u.experience) {
                if (e.id.equals(id.trim()) && !e.end.isEmpty()) {
                    e.used = true;
                }
            }
        }
        Seed.message(st, u, obj("mtype", "transaction", "title", "出借成功",
                "content", "您已成功出借" + p.name + p.shortName + "期 " + fmt(amount) + "元,实付" + fmt(pay) + "元。",
                "jump_type", "6", "jump", "立即查看", "url", StubBackend.BASE + "h5/product_detail?id=" + p.id), 0);
        return ok(obj("buydetailId", h.id, "amount", fmt(amount), "pay_amount", fmt(pay)));
    }

    /** The amount must suit the product: on sale, a step multiple, within remain and the limits. */
    private static double checkAmount(State st, State.User u, State.Product p, double amount) {
        if (p.state != 1 || p.remain() <= 0) {
            throw new Rpc.Error(1601, "该项目已满标");
        }
        if (u.cards.isEmpty()) {
            throw new Rpc.Error(1303, "请先绑定银行卡");
        }
        if (amount <= 0 || amount % p.step != 0) {
            throw new Rpc.Error(1603, "出借金额须为" + p.step + "元的整数倍");
        }
        if (amount > p.remain()) {
            throw new Rpc.Error(1603, "出借金额超过剩余可投金额" + num(p.remain()) + "元");
        }
        if (p.novice && !u.holdings.isEmpty()) {
            throw new Rpc.Error(1603, "仅限新用户购买");
        }
        if (p.limitAmount > 0) {
            double mine = 0;
            for (State.Holding h : u.holdings) {
                mine += h.productId.equals(p.id) && !h.fromTransfer ? h.amount : 0;
            }
            if (mine + amount > p.limitAmount) {
                throw new Rpc.Error(1603, "超过单人限额" + p.limitAmount + "元");
            }
        }
        return amount;
    }

    /** A transfer row of exchangeList. */
    private static JSONObject transferRow(State st, State.Transfer t) throws Exception {
        State.Product p = st.product(t.productId);
        State.Holding h = st.userById(t.sellerId).holding(t.holdingId);
        long days = t.status == 1 ? daysLeft(h) : 0;
        return obj("project_id", t.id, "short_name", p.name + p.shortName, "purchaser_year_interset", num(t.rate),
                "ordered_percent", t.status == 1 ? "0" : "100", "rate_end", num(p.rate + p.activityRate),
                "principal_total_amount", num(t.principal), "principal_sale_amount", num(t.status == 2 ? t.principal : 0),
                "principal_left_amount", num(t.status == 1 ? t.principal : 0), "origina_type", p.type(),
                "target_status", t.status == 1 ? "10" : String.valueOf(t.status), "display_status", t.status == 1 ? "立即购买" : "已售罄",
                "pay_method", p.payMethod(), "remainMonth", String.valueOf(days / 30), "remainDays", String.valueOf(days % 30),
                "remaining_time", obj("month", String.valueOf(days / 30), "days", String.valueOf(days % 30)),
                "detail_url", StubBackend.BASE + "h5/product_detail?id=" + p.id, "showFenGeXian", "");
    }

    static long daysLeft(State.Holding h) {
        return Math.max(0, h.plan.get(h.plan.size() - 1).date.toEpochDay() - LocalDate.now().toEpochDay());
    }

    private static JSONObject transferDetail(State st, String id) throws Exception {
        State.Transfer t = st.transfer(id);
        if (t == null || t.status == 3) {
            throw new Rpc.Error(300, "该债权已下架");
        }
        State.Product p = st.product(t.productId);
        State.Holding h = st.userById(t.sellerId).holding(t.holdingId);
        long days = daysLeft(h);
        double creditor = Books.creditor(h, t.principal), interest = Rpc.money(creditor - t.principal);
        String token = st.nextId("X" + t.id + "-");
        st.pending.put(token, obj("transfer", t.id));
        JSONObject d = transferRow(st, t);
        d.put("name", p.name).put("original_id", p.id).put("price_total_amount", num(t.price))
                .put("left_time_months", String.valueOf(days / 30)).put("left_time_days", String.valueOf(days % 30))
                .put("sale_complete_schedule", t.status == 2 ? "100" : "0")
                .put("principal_uncollected", num(t.principal)).put("interset_uncollected", num(interest))
                .put("rate_show_start", num(p.rate)).put("rate_show_end", num(p.rate + p.activityRate))
                .put("pay_method_name", p.payMethod()).put("repay_lasttime", h.plan.get(h.plan.size() - 1).date.format(State.DAY))
                .put("expire_time", t.expire.format(State.TIME)).put("rate_interest", num(t.rate))
                .put("comfirm_time", t.createdAt).put("agreement_link", StubBackend.BASE + "h5/transfer_agreement?id=" + t.id)
                .put("soldout_time", t.soldAt == null ? "" : t.soldAt).put("period", String.valueOf(p.period))
                .put("period_day", String.valueOf(p.periodDay))
                .put("maps", obj("value1", t.principal, "value2", interest, "value3", t.price, "value4", creditor,
                        "value5", num(t.rate), "value6", days))
                .put("creditor_on_sale_date", t.createdAt.substring(0, 10))
                .put("contract_serial_number", new JSONArray().put("HT" + t.id))
                .put("checkbuytoken", token).put("total_interest", num(interest)).put("total_sales_price", num(t.price));
        return d;
    }

    /** A transfer bought whole: the buyer pays the price and gets the plan's share still to come. */
    private static JSONObject buyTransfer(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        State.Transfer t = st.transfer(c.s("buyExchangeId"));
        if (t == null || t.status != 1) {
            throw new Rpc.Error(300, "该债权已转让或已下架");
        }
        JSONObject token = st.pending.get(c.s("checkbuytoken"));
        if (token == null || !t.id.equals(token.optString("transfer"))) {
            throw new Rpc.Error(1602, "页面已过期,请返回重新进入");
        }
        if (t.sellerId.equals(u.id)) {
            throw new Rpc.Error(1603, "不能购买自己转让的债权");
        }
        Books.tradePwd(u, c.s("trade_pwd"));
        if (u.cards.isEmpty()) {
            throw new Rpc.Error(1303, "请先绑定银行卡");
        }
        if (Math.abs(c.d("amount") - t.principal) > 0.001) {
            throw new Rpc.Error(1603, "请认购全部剩余本金" + num(t.principal) + "元");
        }
        if (t.price > u.balance + 0.001) {
            throw new Rpc.Error(1605, "可用余额不足,请先充值");
        }
        State.User seller = st.userById(t.sellerId);
        State.Holding from = seller.holding(t.holdingId);
        double share = t.principal / Books.unpaid(from, true);
        State.Holding h = new State.Holding();
        h.id = st.nextId("B");
        h.productId = t.productId;
        h.amount = t.principal;
        h.rate = t.rate;
        h.start = LocalDate.now();
        h.buyTime = State.now();
        h.fromTransfer = true;
        for (State.Term term : from.plan) {
            if (term.settledAt == null) {
                State.Term n = new State.Term();
                n.date = term.date;
                n.principal = Rpc.money(term.principal * share);
                n.interest = Rpc.money(term.interest * share);
                n.coupon = 0;
                h.plan.add(n);
                term.principal = Rpc.money(term.principal - n.principal);
                term.interest = Rpc.money(term.interest - n.interest);
            }
        }
        u.holdings.add(h);
        from.sold = Books.unpaid(from, true) <= 0.001;
        from.transferId = null;
        t.status = 2;
        t.soldAt = State.now();
        st.pending.remove(c.s("checkbuytoken"));
        u.balance -= t.price;
        Books.record(st, u, 2, t.price, 0, null, LocalDateTime.now()).name = "购买债权";
        double fee = Rpc.money(t.principal * st.seed.getJSONObject("fees").getDouble("transfer_charge"));
        seller.balance += t.price - fee;
        Books.record(st, seller, 3, t.price - fee, fee, null, LocalDateTime.now()).name = "债权转让";
        Seed.message(st, seller, obj("mtype", "transaction", "title", "债权转让成功",
                "content", "您转让的债权" + num(t.principal) + "元已售出,到账" + fmt(t.price - fee) + "元。", "jump_type", "5", "jump", "查看余额"), 0);
        return ok(obj("buydetailId", h.id));
    }

    private static JSONObject userTransfers(State st, State.User u, int type, int page) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        if (type == 1) {
            for (State.Holding h : u.holdings) {
                State.Product p = st.product(h.productId);
                if (!h.sold && p.transferable && Books.status(st, h) == 1) {
                    long days = daysLeft(h);
                    rows.add(obj("buydetail_id", h.id, "project_id", p.id, "project_name", p.name + p.shortName + "期",
                            "total_amount", Books.unpaid(h, true), "tr_amount", Rpc.money(Books.paid(h, true) + Books.paid(h, false)),
                            "collect_amount", Rpc.money(Books.unpaid(h, true) + Books.unpaid(h, false)), "buy_time", h.buyTime,
                            "left_time_months", days / 30, "left_time_days", days % 30, "status", h.transferId != null ? "1" : "0",
                            "monthly_Contact", StubBackend.BASE + "h5/contract?id=" + h.id));
                }
            }
        } else {
            for (State.Transfer t : st.transfers) {
                if (!t.sellerId.equals(u.id) || (type == 2) != (t.status == 1)) {
                    continue;
                }
                State.Product p = st.product(t.productId);
                State.Holding h = u.holding(t.holdingId);
                long days = daysLeft(h);
                JSONObject r = obj("id", t.id, "buy_exchange_id", t.id, "project_name", p.name + p.shortName + "期",
                        "buy_time", t.createdAt, "status", type == 2 || t.status == 2 ? 1 : 0, "period", String.valueOf(p.period),
                        "left_time_months", days / 30, "left_time_days", days % 30, "sale_complete_schedule", t.status == 2 ? 100 : 0,
                        "purchaser_year_interset", t.rate, "seller_year_interset", Rpc.money(p.rate + p.activityRate),
                        "creditor", t.status == 1 ? Books.creditor(h, t.principal) : t.principal, "creditor_sale", t.price, "principal_total_amount", t.principal,
                        "principal_sale_amount", t.status == 2 ? t.principal : 0,
                        "expire_time", t.expire.atZone(ZoneId.systemDefault()).toEpochSecond());
                if (type == 3) {
                    r.put("sale_money", t.status == 2 ? t.price : 0).put("rate_show_start", p.rate)
                            .put("rate_show_end", p.rate + p.activityRate).put("monthly_Contact", StubBackend.BASE + "h5/contract?id=" + t.id);
                }
                rows.add(r);
            }
        }
        if (Rpc.page(rows, page, 10).isEmpty()) {
            // the transfer lists read error 3000 as "no (more) rows"
            throw new Rpc.Error(3000, "暂无数据");
        }
        return ok(Rpc.arr(Rpc.page(rows, page, 10))).put("total_pages", Rpc.pages(rows.size(), 10)).put("current_page", page);
    }

    private static JSONObject putAwayShow(State st, State.User u, String id) throws Exception {
        State.Holding h = holding(u, id);
        State.Product p = st.product(h.productId);
        if (h.transferId != null) {
            throw new Rpc.Error(1606, "该出借正在转让中");
        }
        long days = daysLeft(h), held = LocalDate.now().toEpochDay() - h.start.toEpochDay();
        JSONObject fees = st.seed.getJSONObject("fees");
        return obj("shortname", p.name + p.shortName + "期", "rateShowStart", p.rate, "rateShowEnd", p.rate + p.activityRate,
                "left_time", days / 30 + "个月" + days % 30 + "天", "paidInterest", Books.paid(h, false),
                "unPaidInterest", Books.unpaid(h, false), "total_amount", Books.unpaid(h, true), "pay_method_name", p.payMethod(),
                "repay_lasttime", h.plan.get(h.plan.size() - 1).date.format(State.DAY),
                "unPaid", Rpc.money(Books.unpaid(h, true) + Books.unpaid(h, false)),
                "chargePercent", fees.getDouble("transfer_charge"), "principal", h.amount, "premium_rate", fees.getDouble("premium_rate"),
                "remain_months", days / 30, "remain_days", days % 30, "hold_days", held % 30, "hold_months", held / 30,
                "paid", Books.paid(h, false), "creditor_exchange_explain_url", StubBackend.BASE + "h5/transfer_rule",
                "interest_floor", num(fees.getDouble("interest_floor")), "interest_upper", num(fees.getDouble("interest_upper")));
    }

    /** A holding put up: principal a multiple of 1000, the buyer's rate within the floor and upper. */
    private static JSONObject putAway(State st, Rpc.Call c) throws Exception {
        State.User u = c.user();
        State.Holding h = holding(u, c.s("buyDetailId"));
        JSONObject show = putAwayShow(st, u, h.id);
        double principal = c.d("principal"), price = c.d("amount");
        if (principal <= 0 || principal % 1000 != 0 || principal > Books.unpaid(h, true)) {
            throw new Rpc.Error(1603, "转让本金须为1000的整数倍,且不超过可转让本金");
        }
        double rate = Books.buyerRate(h, principal, price);
        JSONObject fees = st.seed.getJSONObject("fees");
        if (price <= 0 || rate < fees.getDouble("interest_floor") - 0.05 || rate > fees.getDouble("interest_upper") + 0.05) {
            throw new Rpc.Error(1603, "买家年化收益须在" + show.getString("interest_floor") + "%~" + show.getString("interest_upper") + "%之间");
        }
        Books.tradePwd(u, c.s("trade_pwd"));
        Books.putUp(st, u, h, principal, price);
        return Rpc.res(0, "转让申请已提交");
    }

    private static JSONObject records(State st, State.User u, int type, int page) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        List<State.Holding> hs = new ArrayList<>(u.holdings);
        java.util.Collections.reverse(hs);
        for (State.Holding h : hs) {
            if (Books.status(st, h) != type) {
                continue;
            }
            State.Product p = st.product(h.productId);
            int label = h.fromTransfer ? 1 : p.kind.equals("preferred") ? 3 : 20;
            rows.add(obj("serial_id", h.id, "short_name", p.name + p.shortName + "期", "label_type", label,
                    "buy_time", h.buyTime, "real_amount", h.amount,
                    "display_status", type == 2 ? "出借中" : type == 1 ? "回款中" : h.sold ? "已转让" : "已完成",
                    "collection_amount", Rpc.money(Books.unpaid(h, true) + Books.unpaid(h, false)),
                    "received_amount", Rpc.money(Books.paid(h, true) + Books.paid(h, false)),
                    "original_id", p.id, "equity_contract", StubBackend.BASE + "h5/contract?id=" + h.id,
                    "source_status", p.kind.equals("preferred") ? 3 : 20));
        }
        if (rows.isEmpty()) {
            throw new Rpc.Error(3000, "暂无数据");
        }
        return ok(Rpc.arr(Rpc.page(rows, page, 20))).put("total_pages", Rpc.pages(rows.size(), 20)).put("current_page", page);
    }

    static State.Holding holding(State.User u, String id) {
        State.Holding h = u.holding(id);
        if (h == null) {
            throw new Rpc.Error(300, "没有找到这笔出借");
        }
        return h;
    }

    /** Every term of the user's holdings (those whose date passes the filter), by date. */
    private static List<JSONObject> terms(State st, State.User u, java.util.function.Predicate<LocalDate> when) throws Exception {
        List<State.Term> ts = new ArrayList<>();
        List<JSONObject> rows = new ArrayList<>();
        for (State.Holding h : u.holdings) {
            State.Product p = st.product(h.productId);
            for (int k = 0; k < h.plan.size(); k++) {
                State.Term t = h.plan.get(k);
                if (when != null && !when.test(t.date) || t.principal + t.interest + t.coupon == 0) {
                    continue;
                }
                ts.add(t);
                rows.add(obj("buy_id", h.id, "product_name", p.name + p.shortName + "期", "principal", fmt(t.principal),
                        "total_interest", fmt(t.interest + t.coupon), "term", String.valueOf(k + 1),
                        "term_total", String.valueOf(h.plan.size()), "term_date", t.date.getYear() + "-" + t.date.getMonthValue() + "-" + t.date.getDayOfMonth(),
                        "settlement_time", t.settledAt == null ? "" : t.settledAt,
                        "settlement_status", t.settledAt == null ? "待回款" : "已回款", "status", t.settledAt == null ? "0" : "1",
                        "project_type", p.kind.equals("preferred") ? "3" : "20", "is_order", "0", "date", t.date));
            }
        }
        rows.sort(Comparator.comparing(r -> (LocalDate) r.opt("date")));
        for (JSONObject r : rows) {
            r.remove("date");
        }
        return rows;
    }

    private static JSONObject monthly(State st, State.User u, int year, int month) throws Exception {
        List<JSONObject> rows = terms(st, u, d -> d.getYear() == year && d.getMonthValue() == month);
        double total = 0, wait = 0;
        java.util.Map<String, double[]> groups = new java.util.TreeMap<>();
        for (JSONObject r : terms(st, u, null)) {
            String[] ymd = r.getString("term_date").split("-");
            String key = ymd[0] + "年" + (ymd[1].length() < 2 ? "0" : "") + ymd[1] + "月";
            double sum = Double.parseDouble(r.getString("principal")) + Double.parseDouble(r.getString("total_interest"));
            double[] g = groups.computeIfAbsent(key, k -> new double[2]);
            g[0] += sum;
            g[1]++;
        }
        for (JSONObject r : rows) {
            double sum = Double.parseDouble(r.getString("principal")) + Double.parseDouble(r.getString("total_interest"));
            total += sum;
            wait += r.getString("settlement_time").isEmpty() ? sum : 0;
        }
        JSONArray g = new JSONArray();
        for (java.util.Map.Entry<String, double[]> e : groups.entrySet()) {
            g.put(obj("term_date", e.getKey(), "total_sum", fmt(e.getValue()[0]), "term_date_count", String.valueOf((int) e.getValue()[1])));
        }
        return ok(obj("current_month", year + "-" + (month < 10 ? "0" : "") + month, "total_amount", fmt(total),
                "wait_amount", fmt(wait), "received_amount", fmt(total - wait), "total_pages", "1", "current_page", "1",
                "group_amount", g, "data_current_month", Rpc.arr(rows)));
    }

    /** A date as "2024-5-3" or "2024-05-03". */
    static LocalDate day(String s) {
        String[] p = s.trim().split("[-/]");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
        } catch (RuntimeException e) {
            throw new Rpc.Error(1000, "日期格式不正确");
        }
    }

    /** The lazy plan (懒人计划): holdings that may join, or those joined; 3000 when there are none. */
    private static JSONObject lazyPlan(State st, State.User u, boolean joined) throws Exception {
        JSONArray a = new JSONArray();
        for (State.Holding h : u.holdings) {
            State.Product p = st.product(h.productId);
            int status = Books.status(st, h);
            if (joined ? h.lazyPlan != 1 : h.lazyPlan == 1 || status == 3 || h.sold || p.kind.equals("plan")) {
                continue;
            }
            State.Term last = h.plan.get(h.plan.size() - 1);
            a.put(obj("buydetail_id", h.id, "project_id", p.id, "name", p.name, "short_name", p.shortName,
                    "period", String.valueOf(p.period), "period_day", String.valueOf(p.periodDay), "buy_time", h.buyTime,
                    "payment_amount", status == 2 ? fmt(h.amount) : fmt(Books.unpaid(h, true) + Books.unpaid(h, false)),
                    "term_date", status == 2 ? h.start.format(State.DAY) : last.date.format(State.DAY),
                    "is_plan", joined ? "1" : "0", "is_lock", status == 3 ? "2" : "0", "status", status == 2 ? "0" : "1",
                    "is_nowday", last.date.equals(LocalDate.now()) ? "1" : "0", "scatter_type", p.periodDay > 0 ? "1" : "2",
                    "protocol_url", "h5/lazy_plan_agreement?id=" + h.id, "type", p.kind.equals("preferred") ? "3" : "20"));
        }
        if (a.length() == 0) {
            throw new Rpc.Error(3000, joined ? "暂无已加入的项目" : "暂无可加入的项目");
        }
        return ok(a).put("total_count", a.length());
    }
}
