/*
 * Abstract BaseAdapter that redeclares the four core adapter methods as abstract, so each subclass
 * such as BankCardListAdapter must implement them.
 */
package com.calvetra.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class BankAdapter extends BaseAdapter {

    public abstract int getCount();

    public abstract Object getItem(int position);

    public abstract long getItemId(int position);

    public abstract View getView(int position, View convertView, ViewGroup parent);
}
