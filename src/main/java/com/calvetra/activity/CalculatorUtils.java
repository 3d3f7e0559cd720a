package com.calvetra.activity;

import android.content.Context;

import com.calvetra.entity.EveryMonthEarn;
import com.calvetra.entity.P2PItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The earnings calculator of the product screen. Rates are yearly percentages; the two
 * day-counted pay methods count the period in days of a 360-day year, the others in months.
 */
public class CalculatorUtils {
    private static final DecimalFormat FORMAT = new DecimalFormat("#0.00");

    static boolean isDaily(String payMethod) {
        return "日计息一次性还本付息".equals(payMethod) || "日计息月付息到期还本".equals(payMethod);
    }

    /**
     * What amount earns at yearRate (plus extraRate) over period: e.g. 10000 at 12% for 6 months
     * earns 600.
     */
    public static double getEarnings(String payMethod, Double amount, Double yearRate, int period, double extraRate) {
        double rate = (yearRate + extraRate) / 100.0;
        return isDaily(payMethod) ? amount * rate / 360 * period : amount * rate / 12 * period;
    }

    /**
     * The product's repayment terms for its whole amount: interest every month and the principal
     * with the last term; a lump-sum or day-counted product repays everything in one term.
     */
    public static List<EveryMonthEarn> getMonthAmortizations(P2PItem product, Object paymentType, Context context) {
        List<EveryMonthEarn> terms = new ArrayList<EveryMonthEarn>();
        double amount = product.getTotal_amount();
        int period = product.getPeriod();
        double earnings = getEarnings(product.getPay_method(), amount, product.getExpected_earning_rate(), period, 0.0);
        String payMethod = product.getPay_method();
        if (isDaily(payMethod) || payMethod == null || payMethod.contains("一次性") || period <= 1) {
            terms.add(new EveryMonthEarn("第1期", FORMAT.format(amount), FORMAT.format(earnings)));
            return terms;
        }
        for (int i = 1; i <= period; i++) {
            terms.add(new EveryMonthEarn("第" + i + "期", FORMAT.format(i == period ? amount : 0), FORMAT.format(earnings / period)));
        }
        return terms;
    }
}
