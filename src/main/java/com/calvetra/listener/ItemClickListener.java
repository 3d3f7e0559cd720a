package com.calvetra.listener;

import android.view.View;

/**
 * A tap on a row of the discovery adapters: the row's view and its position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
