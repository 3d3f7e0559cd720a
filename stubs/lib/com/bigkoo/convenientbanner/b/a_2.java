package com.bigkoo.convenientbanner.b;

/** Stand-in for ConvenientBanner's page-holder factory under its shrunk name: a() = createHolder. */
public interface a_2<H> {
    H a();
}
