/*
 * Part of the stand-in backend (stubs/backend): the app has no server to talk to, so the tests and
 * the start class run this one in-process. Not part of the app.
 */
package com.calvetra.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/** The money rules shared by the endpoints: trade password, holdings and their plans, records. */
final class Books {
    /** wrong trade passwords in a row that lock it (1500) until it is reset through card and ID */
    static final int PWD_LOCK_AFTER = 3;
    static final String[] TYPES = {"全部", "充值", "出借", "回款", "收益", "提现"};

    /** 1204 not set, 1500 locked, 1203 wrong (with the tries left); a right one clears the count. */
    static void tradePwd(State.User u, String pwd) {
        if (u.tradePwd == null) {
            throw new Rpc.Error(1204, "请先设置交易密码");
        }
        if (u.tradePwdFails >= PWD_LOCK_AFTER) {
            throw new Rpc.Error(1500, "交易密码已被锁定,请找回交易密码");
        }
        if (!u.tradePwd.equals(pwd)) {
            u.tradePwdFails++;
            if (u.tradePwdFails >= PWD_LOCK_AFTER) {
                throw new Rpc.Error(1500, "交易密码错误次数过多,已被锁定,请找回交易密码");
            }
            throw new Rpc.Error(1203, "交易密码错误,还可输入" + (PWD_LOCK_AFTER - u.tradePwdFails) + "次");
        }
        u.tradePwdFails = 0;
    }

    static void sixDigits(String pwd) {
        if (!pwd.matches("\\d{6}")) {
            throw new Rpc.Error(1000, "交易密码须为6位数字");
        }
    }

    /** A line of the money history, written after the balance changed (after = the new balance). */
    static State.Record record(State st, State.User u, int type, double amount, double fee, String orderId, LocalDateTime at) {
        State.Record r = new State.Record();
        r.id = st.nextId("R");
        r.type = type;
        r.amount = Rpc.money(amount);
        r.fee = Rpc.money(fee);
        r.orderId = orderId == null ? st.nextId("O") : orderId;
        r.time = at.format(State.TIME);
        r.after = Rpc.money(u.balance);
        u.records.add(r);
        return r;
    }

    /**
     * A new holding of p for u, its plan from start: interest at the product's rate plus its
     * activity rate, and a rate-boost coupon's interest (over continuous_days when it has them).
     */
    static State.Holding hold(State st, State.User u, State.Product p, double amount, LocalDate start, State.Coupon boost) {
        State.Holding h = new State.Holding();
        h.id = st.nextId("B");
        h.productId = p.id;
        h.amount = amount;
        h.rate = p.rate + p.activityRate;
        h.start = start;
        h.buyTime = start.atTime(LocalDateTime.now().toLocalTime()).format(State.TIME);
        plan(h, p, boost);
        u.holdings.add(h);
        p.ordered += amount;
        if (p.remain() <= 0 && p.state == 1) {
            p.state = 2;
        }
        p.bought.add(Rpc.obj("mobile", u.phone.substring(0, 3) + "****" + u.phone.substring(7), "real_amount", Rpc.fmt(amount)));
        return h;
    }

    private static void plan(State.Holding h, State.Product p, State.Coupon boost) {
        double r = h.rate / 100, c = boost == null ? 0 : boost.rate / 100, pr = h.amount;
        if (p.periodDay > 0 || p.payMethodNum == 2) {
            int days = p.periodDay > 0 ? p.periodDay : (int) (h.start.plusMonths(p.period).toEpochDay() - h.start.toEpochDay());
            int cDays = boost != null && boost.continuousDays > 0 ? Math.min(days, boost.continuousDays) : days;
            term(h, h.start.plusDays(days), pr, pr * r * days / 365, pr * c * cDays / 365);
            return;
        }
        int n = p.period;
        double left = pr, mi = r / 12, pay = p.payMethodNum == 10 ? pr * mi / (1 - Math.pow(1 + mi, -n)) : 0;
        double cTotal = boost == null ? 0 : boost.continuousDays > 0 ? pr * c * boost.continuousDays / 365 : pr * c * n / 12;
        for (int k = 1; k <= n; k++) {
            double interest = left * mi;
            double principal = p.payMethodNum == 10 ? (k == n ? left : pay - interest) : (k == n ? pr : 0);
            double coupon = boost != null && boost.continuousDays > 0 ? (k == 1 ? cTotal : 0) : cTotal / n;
            term(h, h.start.plusMonths(k), principal, interest, coupon);
            if (p.payMethodNum == 10) {
                left -= principal;
            }
        }
    }

    private static void term(State.Holding h, LocalDate date, double principal, double interest, double coupon) {
        State.Term t = new State.Term();
        t.date = date;
        t.principal = Rpc.money(principal);
        t.interest = Rpc.money(interest);
        t.coupon = Rpc.money(coupon);
        h.plan.add(t);
    }

    /** Pays every term due by upTo: principal back (回款) and interest (收益) into the balance. */
    static void settle(State st, State.User u, LocalDate upTo) {
        List<State.Term> due = new ArrayList<>();
        for (State.Holding h : u.holdings) {
            for (State.Term t : h.plan) {
                if (t.settledAt == null && !t.date.isAfter(upTo)) {
                    due.add(t);
                }
            }
        }
        due.sort((a, b) -> a.date.compareTo(b.date));
        for (State.Term t : due) {
            LocalDateTime at = t.date.atTime(9, 0);
            t.settledAt = at.format(State.TIME);
            if (t.principal > 0) {
                u.balance += t.principal;
                record(st, u, 3, t.principal, 0, null, at);
            }
            if (t.interest + t.coupon > 0) {
                u.balance += t.interest + t.coupon;
                record(st, u, 4, t.interest + t.coupon, 0, null, at);
            }
        }
        for (State.Holding h : u.holdings) {
            State.Product p = st.product(h.productId);
            if (p != null && p.state == 4 && unpaid(h, true) == 0 && everyHoldingPaid(st, p)) {
                p.state = 5;
            }
        }
    }

    private static boolean everyHoldingPaid(State st, State.Product p) {
        for (State.User o : st.users.values()) {
            for (State.Holding h : o.holdings) {
                if (h.productId.equals(p.id) && unpaid(h, true) > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /** What is still to come: principal (principal=true) or interest with coupon interest. */
    static double unpaid(State.Holding h, boolean principal) {
        double s = 0;
        for (State.Term t : h.plan) {
            if (t.settledAt == null) {
                s += principal ? t.principal : t.interest + t.coupon;
            }
        }
        return Rpc.money(s);
    }

    static double paid(State.Holding h, boolean principal) {
        double s = 0;
        for (State.Term t : h.plan) {
            if (t.settledAt != null) {
                s += principal ? t.principal : t.interest + t.coupon;
            }
        }
        return Rpc.money(s);
    }

    /** recordMixed's types: 2 lending (the product still raising), 1 repaying, 3 done or sold. */
    static int status(State st, State.Holding h) {
        State.Product p = st.product(h.productId);
        if (h.sold || unpaid(h, true) == 0 && unpaid(h, false) == 0) {
            return 3;
        }
        return p != null && p.state == 1 ? 2 : 1;
    }

    static State.Term nextTerm(State.Holding h) {
        for (State.Term t : h.plan) {
            if (t.settledAt == null) {
                return t;
            }
        }
        return null;
    }

    /** The red packet's value for amount: type 1 a fixed sum, type 2 a share capped by max_amount. */
    static double couponValue(State.Coupon c, double amount) {
        if (c == null || c.itemType == 1) {
            return 0;
        }
        double v = c.type == 2 ? amount * c.rate / 100 : c.amount;
        if (c.type == 2 && c.maxAmount > 0) {
            v = Math.min(v, c.maxAmount);
        }
        return Rpc.money(Math.min(v, amount));
    }

    /** A coupon the user can spend on amount now, or the error why not. */
    static State.Coupon usable(State.User u, String couponId, double amount) {
        State.Coupon c = u.coupon(couponId);
        if (c == null || c.used) {
            throw new Rpc.Error(1604, "福利券不可用");
        }
        if (c.expired()) {
            throw new Rpc.Error(1604, "福利券已过期");
        }
        if (amount < c.threshold) {
            throw new Rpc.Error(1604, "出借金额未达到福利券使用门槛" + Rpc.fmt(c.threshold) + "元");
        }
        return c;
    }

    /** Puts principal of h up for transfer at price; the buyer's yearly rate follows from both. */
    static State.Transfer putUp(State st, State.User u, State.Holding h, double principal, double price) {
        State.Transfer t = new State.Transfer();
        t.id = st.nextId("T");
        t.sellerId = u.id;
        t.holdingId = h.id;
        t.productId = h.productId;
        t.principal = Rpc.money(principal);
        t.price = Rpc.money(price);
        t.createdAt = State.now();
        t.expire = LocalDateTime.now().plusDays(3).withNano(0);
        t.rate = Rpc.money(buyerRate(h, principal, price));
        h.transferId = t.id;
        st.transfers.add(t);
        return t;
    }

    /** What principal of h is worth to a buyer: its share of the principal and interest to come. */
    static double creditor(State.Holding h, double principal) {
        double left = unpaid(h, true);
        return left == 0 ? 0 : Rpc.money((left + unpaid(h, false)) * principal / left);
    }

    /** Months (30-day) from today to the last term. */
    static double monthsLeft(State.Holding h) {
        LocalDate last = h.plan.get(h.plan.size() - 1).date;
        return Math.max(1, last.toEpochDay() - LocalDate.now().toEpochDay()) / 30.0;
    }

    static double buyerRate(State.Holding h, double principal, double price) {
        return (creditor(h, principal) - price) * 12 / monthsLeft(h) / price * 100;
    }

    private Books() {
    }
}
