package com.calvetra.customview.bannerview;

/**
 * Gives a new holder for each banner page.
 */
public interface BannerHolderCreator {
    BannerHolder createHolder();
}
