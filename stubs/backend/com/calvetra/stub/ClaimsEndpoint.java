/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.List;

import static com.calvetra.stub.ProductEndpoint.num;
import static com.calvetra.stub.Rpc.fmt;
import static com.calvetra.stub.Rpc.obj;
import static com.calvetra.stub.Rpc.ok;

/**
 * The claims service (/rpc/claims?v=1; every call names its object in param "o"): the plans
 * (网利计划, products of kind "plan", bought through PRODUCT's BuyWlb) and the user's plan lending.
 */
final class ClaimsEndpoint implements Rpc.Endpoint {

    @Override
    public JSONObject call(Rpc.Call c) throws Exception {
        State st = State.get();
        switch (c.method) {
            case "lists": {
                JSONArray list = new JSONArray();
                List<State.Product> plans = ProductEndpoint.sorted(st, "plan");
                for (State.Product p : Rpc.page(plans, c.i("page", 1), c.i("page_size", 20))) {
                    list.put(obj("id", p.id, "name", p.name + p.shortName, "period", String.valueOf(p.period),
                            "rate_end", num(p.rate), "extra_rate", num(p.activityRate), "status", String.valueOf(p.state)));
                }
                return ok(obj("list", list, "total_pages", Rpc.pages(plans.size(), c.i("page_size", 20))));
            }
            case "detail": {
                State.Product p = st.product(c.s("id"));
                if (p == null || !p.kind.equals("plan")) {
                    throw new Rpc.Error(300, "计划不存在");
                }
                JSONObject d = ProductEndpoint.detail(st, p);
                JSONArray bought = new JSONArray();
                for (int i = p.bought.size() - 1; i >= 0 && bought.length() < 10; i--) {
                    bought.put(p.bought.get(i));
                }
                return ok(obj("id", p.id, "name", p.name + p.shortName, "period", String.valueOf(p.period),
                        "period_day", String.valueOf(p.periodDay), "end_time", d.getString("end_time"),
                        "total_amount", num(p.total), "ordered_amount", num(p.ordered), "remain_amount", num(p.remain()),
                        "total_rate", num(p.rate + p.activityRate), "ten_thousand_income", d.getString("rate_interest"),
                        "percentage", num(Math.min(1, p.ordered / p.total)), "checkbuytoken", d.getString("checkbuytoken"),
                        "detail_url", d.getString("detail_url"), "target_status", String.valueOf(p.state),
                        "activity_rate", num(p.activityRate), "expected_earning_rate", num(p.rate),
                        "investment_amount", String.valueOf(p.step), "bought", bought, "pay_method_num", p.payMethodNum));
            }
            case "sumScatter":
            case "sumPreferredThrow":
            case "getUserPlanAmount": {
                String kind = c.method.equals("sumScatter") ? "standard" : c.method.equals("sumPreferredThrow") ? "preferred" : "plan";
                double lent = 0, earned = 0;
                for (State.Holding h : held(st, c.user(), kind)) {
                    lent += h.sold ? 0 : Books.unpaid(h, true);
                    earned += Books.paid(h, false);
                }
                return ok(obj("total_lend_amount", fmt(lent), "total_earnings", fmt(earned), "total_profit_amount", fmt(earned)));
            }
            case "getUserProjects":
            case "getUserDoneProjects": {
                boolean done = c.method.equals("getUserDoneProjects");
                JSONArray list = new JSONArray();
                for (State.Holding h : held(st, c.user(), "plan")) {
                    State.Product p = st.product(h.productId);
                    if ((Books.status(st, h) == 3) == done) {
                        list.put(obj("id", claimsId(h), "name", p.name + p.shortName, "period", String.valueOf(p.period),
                                "rate_end", num(p.rate), "extra_rate", num(p.activityRate), "total_amount", fmt(h.amount),
                                "add_amount", fmt(h.amount), "return_amount_Interest", fmt(Books.paid(h, false)),
                                "create_time", h.buyTime, "status", String.valueOf(Books.status(st, h))));
                    }
                }
                return ok(obj("list", list));
            }
            case "claimsLendDetail":
            case "done": {
                State.Holding h = lending(st, c.user(), c.s("id"));
                State.Product p = st.product(h.productId);
                State.Term last = h.plan.get(h.plan.size() - 1);
                return ok(obj("id", claimsId(h), "buy_time", h.buyTime, "total_amount", fmt(h.amount + Books.paid(h, false)),
                        "yesterday_earnings", fmt(h.amount * h.rate / 100 / 365), "quit_cost", "0", "locked_cost", "0",
                        "lockup_time", last.date.format(State.DAY), "invest_amount", fmt(h.amount),
                        "update_time", last.settledAt == null ? "" : last.settledAt,
                        "claims_detail", obj("name", p.name + p.shortName, "expected_earning_rate", num(p.rate),
                                "extra_rate", num(p.activityRate), "period", String.valueOf(p.period),
                                "contract_url", StubBackend.BASE + "h5/contract?id=" + h.id)));
            }
            case "item": {
                State.Holding h = lending(st, c.user(), c.s("id"));
                JSONArray list = new JSONArray();
                for (State.Product p : ProductEndpoint.sorted(st, "standard")) {
                    if (list.length() < 3) {
                        list.put(obj("name", p.name + p.shortName + "期", "real_amount", fmt(h.amount / 3),
                                "contract_path", StubBackend.BASE + "h5/contract?id=" + p.id));
                    }
                }
                return ok(obj("list", list));
            }
            case "getYesterdayInterest": {
                JSONArray lists = new JSONArray();
                double daily = 0;
                for (State.Holding h : held(st, c.user(), "plan")) {
                    daily += Books.status(st, h) == 3 ? 0 : h.amount * h.rate / 100 / 365;
                }
                for (int i = 1; i <= 7; i++) {
                    lists.put(obj("time", LocalDate.now().minusDays(i).format(State.DAY), "interest", fmt(daily)));
                }
                return ok(obj("lists", lists));
            }
            case "exchangeClaimsPutAwayAccept":
                throw new Rpc.Error(1606, "计划出借暂不支持转让");
            default:
                return null;
        }
    }

    /** The claims service numbers a lending, as the app reads its id: the holding id's digits. */
    private static String claimsId(State.Holding h) {
        return h.id.replaceAll("\\D", "");
    }

    private static State.Holding lending(State st, State.User u, String id) {
        for (State.Holding h : held(st, u, "plan")) {
            if (claimsId(h).equals(id)) {
                return h;
            }
        }
        throw new Rpc.Error(300, "没有找到这笔出借");
    }

    private static List<State.Holding> held(State st, State.User u, String kind) {
        List<State.Holding> hs = new java.util.ArrayList<>();
        for (State.Holding h : u.holdings) {
            if (st.product(h.productId).kind.equals(kind)) {
                hs.add(h);
            }
        }
        return hs;
    }
}
