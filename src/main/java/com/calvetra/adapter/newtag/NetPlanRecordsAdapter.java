/*
 * Binds one plan record per row of list_item_net_paln_records and, in a type 1 adapter, offers an
 * exit action on tv_close. Tapping it opens a confirm dialog inflated from dialog_sign_up.
 * Confirming calls ApiClient.exchangeClaimsPutAwayAccept with the record's id, and on success
 * removes that record from mDateList and redraws the list. Rows with status 1 in a type 1 adapter
 * hide the action. For any other type, tv_close shows fixed text in a light color, and the last
 * two text fields switch from total and added amounts to returned principal and returned interest.
 */
package com.calvetra.adapter.newtag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NetPlanRecordsEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计划出借记录列表适配器
 */
public class NetPlanRecordsAdapter extends HolderAdapter<NetPlanRecordsEntity.DataBean.ListBean> {
    /**
     * Fixed for the adapter's life; the value 1 selects the exit-action layout of the row and any
     * other value selects the read-only one.
     */
    private int type;
    /**
     * Same reference as the list passed to super. The success callback removes records from it
     * directly.
     */
    private List<NetPlanRecordsEntity.DataBean.ListBean> mDateList ;

    public NetPlanRecordsAdapter(Context context, List<NetPlanRecordsEntity.DataBean.ListBean> dataList,int type) {
        super(context, dataList);
        this.type = type;
        this.mDateList=dataList;
    }

    @Override
    public int buildLayoutView() {

        return R.layout.list_item_net_paln_records;
    }

    @Override
    public void buildViewData(final Context context, HolderAdapter<NetPlanRecordsEntity.DataBean.ListBean>.ViewHolder aHolder, final NetPlanRecordsEntity.DataBean.ListBean bean, final int position) {
        aHolder.setText(R.id.tv_rate1, bean.getRate_end());
        aHolder.setText(R.id.tv_rate2, bean.getExtra_rate());
        aHolder.setText(R.id.tv_name, bean.getName());

        final TextView tv_close = (TextView) aHolder.getView(R.id.tv_close);
        // Only type 1 rows can carry the exit action, and status 1 hides it even there.
        if (type == 1) {
            if (bean.getStatus() == 1) {
                tv_close.setVisibility(View.GONE);
            } else {
                tv_close.setVisibility(View.VISIBLE);
                tv_close.setText("\u9000\u51fa");
                // Opaque color written as an ARGB literal, set on each bind of this branch.
                tv_close.setTextColor(0xFF2573E5);
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // A fresh view and dialog are built on every tap, so each dialog's confirm
                        // and cancel listeners are bound to this row's bean.
                        View view = View.inflate(context, R.layout.dialog_sign_up, null);
                        final Dialog dialog = DialogUtils.createDismissedViewDialog(context, view);
                        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
                        tv_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // Dismissed before the request starts, so the dialog is gone
                                // whether the request later succeeds, fails or hits a network
                                // error.
                                dialog.dismiss();
                                // context is cast to Activity, so this adapter must be created
                                // with an Activity. bean.getId() must parse as an int, or parseInt
                                // throws NumberFormatException before any request is sent.
                                ApiClient.getInstance().exchangeClaimsPutAwayAccept((Activity) context, Integer.parseInt(bean.getId()), new RequestCallbacks.ResponseListener() {
                                    @Override
                                    public void netWorkError() {

                                    }

                                    @Override
                                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int code) {
                                        ToastUtil.showToast(jsonObject.optString("message"));
                                        // The row's bean, not its bound position, is used here.
                                        // The row is removed from mDateList and the list is
                                        // redrawn.
                                        mDateList.remove(bean);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void requestError(int code, MessageEntity messageEntity, int id) {
                                        // The server's message text is shown as returned, and the
                                        // list is left unchanged.
                                        ToastUtil.showToast(messageEntity.getMessage());

                                    }
                                });

                            }
                        });
                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
            // Both branches set all four text fields, so a recycled row never shows the other
            // branch's labels or amounts.
            aHolder.setText(R.id.tv_time, bean.getCreate_time() + "\u51fa\u501f\u6210\u529f");
            aHolder.setText(R.id.tv_date, "\u9501\u5b9a\u671f" + bean.getPeriod() + "\u4e2a\u6708");
            aHolder.setText(R.id.tv_total_assets, "\u8d44\u4ea7\u603b\u989d" + bean.getTotal_amount());
            aHolder.setText(R.id.add_money, "\u52a0\u5165\u91d1\u989d" + bean.getAdd_amount());
        } else {
            // Visibility, text and color are all set here too, so a view last used by a type 1 row
            // is repainted fully.
            tv_close.setVisibility(View.VISIBLE);
            tv_close.setText("\u5df2\u9000\u51fa");
            tv_close.setTextColor(0xFFF5F5F5);
            aHolder.setText(R.id.tv_time, bean.getCreate_time() + "\u51fa\u501f\u6210\u529f");
            aHolder.setText(R.id.tv_date, "\u9501\u5b9a\u671f" + bean.getPeriod() + "\u4e2a\u6708");
            aHolder.setText(R.id.tv_total_assets, "\u56de\u6b3e\u672c\u91d1" + bean.getTotal_amount());
            aHolder.setText(R.id.add_money, "\u56de\u6b3e\u5229\u606f" + bean.getReturn_amount_Interest());
        }
    }

}
