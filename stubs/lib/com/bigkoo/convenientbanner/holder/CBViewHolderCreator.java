package com.bigkoo.convenientbanner.holder;

/** Stand-in for ConvenientBanner's page-holder factory: one new holder per page (see ConvenientBanner). */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
