package com.bigkoo.convenientbanner.listener;

/** Stand-in for ConvenientBanner's item-click listener: told the item position of a tapped page. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
