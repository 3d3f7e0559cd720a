/*
 * Declares no members; it only joins BaseFragmentNew with the ScrollHelper.ScrollTarget interface
 * for subclasses.
 */
package com.calvetra.fragment.newtag;

import com.calvetra.customview.stickheaderlayout.ScrollHelper;

public abstract class StickHeaderBaseFragment extends BaseFragmentNew implements ScrollHelper.ScrollTarget{}
