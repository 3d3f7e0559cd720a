package com.calvetra.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Chooses which investments a list shows: "ScatTered" (散标) or "YueLiTrea" (月利宝). The host
 * sets Listener when the fragment attaches and gets the choice through onChange.
 */
public class FilterFragment extends DialogFragment {
    private static final String[] FILTERS = {"ScatTered", "YueLiTrea"};
    private static final String[] NAMES = {"散标", "月利宝"};

    public FilterChangeListener Listener;

    public interface FilterChangeListener {
        void onChange(String filter);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Listener != null) {
                            Listener.onChange(FILTERS[which]);
                        }
                    }
                }).create();
    }
}
