/*
 * Shows a YLibao's facts in a single TextView. newInstance stores the product as the "YLibao"
 * argument, and onCreateView creates the view and passes a product to setData, which keeps it and
 * writes the text.
 */
package com.calvetra.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvetra.entity.YLibao;

/**
 * The monthly product's facts: name, rates, term, amount, pay method and guarantor.
 */
public class YLiBorrowInforFragment extends Fragment {
    private TextView infoView;
    private YLibao yLibao;

    public static YLiBorrowInforFragment newInstance(YLibao yLibao) {
        YLiBorrowInforFragment fragment = new YLiBorrowInforFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("YLibao", yLibao);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new TextView(inflater.getContext());
        // A product given to setData earlier takes precedence over the argument, so a reloaded
        // detail is not lost when the view is rebuilt.
        setData(yLibao != null ? yLibao : (YLibao) getArguments().getSerializable("YLibao"));
        return infoView;
    }

    /**
     * Shows the product again, e.g. after its detail has been reloaded.
     */
    public void setData(YLibao yLibao) {
        this.yLibao = yLibao;
        // Before onCreateView runs, infoView is null, so the product is only stored and is shown
        // once the view exists. A null product leaves the old text in place.
        if (infoView == null || yLibao == null) return;
        // The rate is shown as a range from expected_earning_rate to rate_end, so 8 and 10 give
        // "8%～10%".
        infoView.setText("项目名称：" + yLibao.getName()
                + "\n预期年化收益：" + yLibao.getExpected_earning_rate() + "%～" + yLibao.getRate_end() + "%"
                + "\n投资期限：" + yLibao.getPeriod() + "个月"
                + "\n项目总额：" + yLibao.getTotal_amount() + "元"
                + "\n还款方式：" + yLibao.getPay_method()
                + "\n担保机构：" + yLibao.getWarrant_company());
    }
}
