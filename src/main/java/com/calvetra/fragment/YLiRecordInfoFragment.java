/*
 * Shows a YLibao's investment progress in a TextView that onCreateView builds from the "YLibao"
 * argument stored by newInstance.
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
 * How far the monthly product has been invested: amount ordered, what remains and the progress.
 */
public class YLiRecordInfoFragment extends Fragment {

    public static YLiRecordInfoFragment newInstance(YLibao yLibao) {
        YLiRecordInfoFragment fragment = new YLiRecordInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("YLibao", yLibao);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView recordView = new TextView(inflater.getContext());
        // The product is read once from the arguments, so unlike YLiBorrowInforFragment this view
        // has no way to be updated after it is created.
        YLibao yLibao = (YLibao) getArguments().getSerializable("YLibao");
        if (yLibao != null) {
            // ordered_percent is printed as sent with no % added, while both amounts get 元
            // appended.
            recordView.setText("已投金额：" + yLibao.getOrdered_amount() + "元"
                    + "\n剩余可投：" + yLibao.getRemain_amount() + "元"
                    + "\n投资进度：" + yLibao.getOrdered_percent());
        }
        return recordView;
    }
}
