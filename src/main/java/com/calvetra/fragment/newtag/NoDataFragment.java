/*
 * Shows one text message in a child fragment. newInstance stores the text under the "content"
 * argument, onCreateView inflates the no-data layout, and onViewCreated copies that argument into
 * the layout's TextView.
 */
package com.calvetra.fragment.newtag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wljr.wanglibao.R;

public class NoDataFragment extends Fragment {

    public static NoDataFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        NoDataFragment fragment = new NoDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_dialog_no_data, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView textView = (TextView) view.findViewById(R.id.textView);
        // This reads the arguments set by newInstance, so the fragment must be built through it. A
        // null content string leaves the TextView empty.
        textView.setText(getArguments().getString("content"));
    }
}
