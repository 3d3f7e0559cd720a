/*
 * Copies views from the exchange screen's layout into the fields of EnvExchangeActivityNew and
 * wires the exchange button to that activity's onClick. bind runs once per source and must come
 * before any use of those fields; unbind clears the same eleven fields so the target stops holding
 * the view tree.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.wljr.wanglibao.R;

public class EnvExchangeActivityNew$$ViewBinder<T extends EnvExchangeActivityNew> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call throws an exception naming the quoted field if the id is absent
    // from the layout, so a layout that drops one of these ids fails at bind time instead of
    // leaving a null field; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.head_back_bt, "field 'mHeadBackBt'");
    target.mHeadBackBt = finder.castView(view, R.id.head_back_bt, "field 'mHeadBackBt'");
    view = finder.findRequiredView(source, R.id.head_center_tv, "field 'mHeadCenterTv'");
    target.mHeadCenterTv = finder.castView(view, R.id.head_center_tv, "field 'mHeadCenterTv'");
    view = finder.findRequiredView(source, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    target.mHeadCenterArrowIv = finder.castView(view, R.id.head_center_arrow_iv, "field 'mHeadCenterArrowIv'");
    view = finder.findRequiredView(source, R.id.head_center_ll, "field 'mHeadCenterLl'");
    target.mHeadCenterLl = finder.castView(view, R.id.head_center_ll, "field 'mHeadCenterLl'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mIvRight'");
    target.mIvRight = finder.castView(view, R.id.iv_right, "field 'mIvRight'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'mTvRightText'");
    target.mTvRightText = finder.castView(view, R.id.tv_right_text, "field 'mTvRightText'");
    view = finder.findRequiredView(source, R.id.head_right_ll, "field 'mHeadRightLl'");
    target.mHeadRightLl = finder.castView(view, R.id.head_right_ll, "field 'mHeadRightLl'");
    view = finder.findRequiredView(source, R.id.et_exchangeCode, "field 'mEtExchangeCode'");
    target.mEtExchangeCode = finder.castView(view, R.id.et_exchangeCode, "field 'mEtExchangeCode'");
    view = finder.findRequiredView(source, R.id.linear3, "field 'mLinear3'");
    target.mLinear3 = finder.castView(view, R.id.linear3, "field 'mLinear3'");
    view = finder.findRequiredView(source, R.id.bt_exchange, "field 'mBtExchange' and method 'onClick'");
    target.mBtExchange = finder.castView(view, R.id.bt_exchange, "field 'mBtExchange'");
    // The same bt_exchange view fills mBtExchange and also gets a debouncing listener that
    // forwards to target.onClick, so quick repeated taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.envexchange_root, "field 'mEnvexchangeRoot'");
    target.mEnvexchangeRoot = finder.castView(view, R.id.envexchange_root, "field 'mEnvexchangeRoot'");
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled here; the click listener set in bind still references target until
    // the view itself is released.
    target.mHeadBackBt = null;
    target.mHeadCenterTv = null;
    target.mHeadCenterArrowIv = null;
    target.mHeadCenterLl = null;
    target.mIvRight = null;
    target.mTvRightText = null;
    target.mHeadRightLl = null;
    target.mEtExchangeCode = null;
    target.mLinear3 = null;
    target.mBtExchange = null;
    target.mEnvexchangeRoot = null;
  }
}
