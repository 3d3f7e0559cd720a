/*
 * Builds a centred TextView showing a product's name, expected rate and term, and what 10,000 yuan
 * earn in it. newInstance stores the P2PItem as the "object" argument, and onCreateView reads it
 * back and asks CalculatorUtils for the earnings.
 */
package com.calvetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetra.activity.CalculatorUtils;
import com.calvetra.entity.P2PItem;

import java.text.DecimalFormat;

/**
 * The calculator's second page: the product's rate and term and what 10,000 yuan earn in it.
 */
public class CalResultFragment extends Fragment {

    public static CalResultFragment newInstance(P2PItem p2pItem) {
        CalResultFragment fragment = new CalResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", p2pItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView result = new TextView(inflater.getContext());
        result.setGravity(Gravity.CENTER);
        P2PItem item = (P2PItem) getArguments().getSerializable("object");
        // With no stored item, the view is returned with no text.
        if (item != null) {
            // Earnings are worked out for a principal of 10000.0 with the item's pay method, rate
            // and period, with 0.0 as the last argument. "#0.00" keeps two decimals and at least
            // one integer digit, so 0.5 shows as 0.50 and 123.456 as 123.46.
            double earn = CalculatorUtils.getEarnings(item.getPay_method(), 10000.0, item.getExpected_earning_rate(), item.getPeriod(), 0.0);
            result.setText(item.getName() + "\n年化收益" + item.getExpected_earning_rate() + "%，期限" + item.getPeriod()
                    + "\n每万元预期收益" + new DecimalFormat("#0.00").format(earn) + "元");
        }
        return result;
    }
}
