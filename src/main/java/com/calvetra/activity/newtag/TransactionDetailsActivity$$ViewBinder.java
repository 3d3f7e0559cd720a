/*
 * Binds the seven text views of a TransactionDetailsActivity. bind finds each one by id in the
 * source, casts it to TextView and stores it in the field of the same name, and unbind sets all
 * seven fields back to null.
 */
package com.calvetra.activity.newtag;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.wljr.wanglibao.R;

public class TransactionDetailsActivity$$ViewBinder<T extends TransactionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id or a view that is not a TextView fails here with a message naming the field, so
    // renaming an id in the layout breaks this screen at bind time rather than on first use.
    view = finder.findRequiredView(source, R.id.tv_info_error, "field 'tvInfoError'");
    target.tvInfoError = finder.castView(view, R.id.tv_info_error, "field 'tvInfoError'");
    view = finder.findRequiredView(source, R.id.tv_trade_money, "field 'tvTradeMoney'");
    target.tvTradeMoney = finder.castView(view, R.id.tv_trade_money, "field 'tvTradeMoney'");
    view = finder.findRequiredView(source, R.id.tv_trade_type, "field 'tvTradeType'");
    target.tvTradeType = finder.castView(view, R.id.tv_trade_type, "field 'tvTradeType'");
    view = finder.findRequiredView(source, R.id.tv_trade_fee, "field 'tvTradeFee'");
    target.tvTradeFee = finder.castView(view, R.id.tv_trade_fee, "field 'tvTradeFee'");
    view = finder.findRequiredView(source, R.id.tv_trade_error_message, "field 'tvTradeErrorMessage'");
    target.tvTradeErrorMessage = finder.castView(view, R.id.tv_trade_error_message, "field 'tvTradeErrorMessage'");
    view = finder.findRequiredView(source, R.id.tv_trade_date, "field 'tvTradeDate'");
    target.tvTradeDate = finder.castView(view, R.id.tv_trade_date, "field 'tvTradeDate'");
    view = finder.findRequiredView(source, R.id.tv_trade_order_id, "field 'tvTradeOrderId'");
    target.tvTradeOrderId = finder.castView(view, R.id.tv_trade_order_id, "field 'tvTradeOrderId'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its references to the views.
    target.tvInfoError = null;
    target.tvTradeMoney = null;
    target.tvTradeType = null;
    target.tvTradeFee = null;
    target.tvTradeErrorMessage = null;
    target.tvTradeDate = null;
    target.tvTradeOrderId = null;
  }
}
