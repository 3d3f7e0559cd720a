package com.bigkoo.convenientbanner.c;

/** Stand-in for ConvenientBanner's item-click listener under its shrunk name: a(position) = onItemClick. */
public interface b {
    void a(int position);
}
