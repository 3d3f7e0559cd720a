/*
 * Amounts are parsed leniently, so unreadable text counts as 0, and results are rounded to cents.
 */
package com.calvetra.utils;

import com.calvetra.entity.newtag.CouponJsonData;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;

/**
 * 出借 amount 元时一张福利券带来的收益（元），购买页用它默认选中收益最高的券。
 * 不到起投金额（investment_threshold）的券收益为 0。
 * 加息券：amount × rate% ÷ 360 × 加息天数（continuous_days，没有时为标的期限）；
 * 直抵红包：券面 amount；百分比红包：amount × rate%，至多 max_amount。
 */
public class CouponIncomeCalculator {

    public static double calculateIncome(String investAmount, CouponJsonData.CouponData coupon,
                                         YouXuanTouDetailEntity product) {
        double amount = NumberUtils.parseDoubleOrZero(investAmount);
        // A zero, negative or unreadable amount yields 0, as does an amount below the threshold.
        if (amount <= 0 || amount < coupon.getInvestment_threshold()) {
            return 0;
        }
        // The rate text is a percent: "5" becomes 0.05.
        double rate = MathUtil.divide(NumberUtils.parseDoubleOrZero(coupon.getRate()), 100);
        if (coupon.getItem_type() == 1) {
            int days = NumberUtils.parseIntOrDefault(coupon.getContinuous_days(), 0);
            if (days <= 0) {
                // When there is no day count, a scatter_type "1" product uses period_day and any
                // other uses period × 30; if both are unreadable, days is 0 and the income is 0.
                days = "1".equals(product.getScatter_type())
                        ? NumberUtils.parseIntOrDefault(product.getPeriod_day(), 0)
                        : NumberUtils.parseIntOrDefault(product.getPeriod(), 0) * 30;
            }
            // For amount 10000, rate 0.05 and 30 days: 500 ÷ 360 = 1.3888888889 at ten places, ×
            // 30 = 41.666666667, rounded to 41.67.
            return MathUtil.round(MathUtil.multiply(MathUtil.divide(MathUtil.multiply(amount, rate), 360), days), 2);
        }
        if ("1".equals(coupon.getType())) {
            // A fixed amount that does not depend on how much is lent, once the threshold is met.
            return NumberUtils.parseDoubleOrZero(coupon.getAmount());
        }
        if ("2".equals(coupon.getType())) {
            // For amount 10000 and rate "1": 10000 × 0.01 = 100, capped by max_amount "50" to 50;
            // an unreadable max_amount parses to 0, so the result is 0.
            return Math.min(MathUtil.round(MathUtil.multiply(amount, rate), 2),
                    NumberUtils.parseDoubleOrZero(coupon.getMax_amount()));
        }
        // Any other type earns nothing.
        return 0;
    }
}
