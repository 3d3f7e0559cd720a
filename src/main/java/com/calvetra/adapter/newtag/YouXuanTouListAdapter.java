/*
 * Binds each product entry to a list row and starts the buying flow from the row's add button.
 * Binding switches on target_state: "1" shows the remaining amount in units of ten thousand with
 * bright colours, and anything else shows the status block. In either case the badge, name, rates,
 * optional activity reward, term and sold-out separator are set. The add button checks the
 * newcomer-only restriction, then the stored login and activation flags. For an eligible user it
 * fetches the product detail from the server before opening the purchase screen with it.
 */
package com.calvetra.adapter.newtag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.InputPhoneActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.activity.newtag.YxtBuyActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优选投列表适配器
 */

public class YouXuanTouListAdapter extends HolderAdapter<YouXuanTouEntity> {

    /**
     * Context from construction, used to load the font and, in setBrightColorView, to look up
     * colours.
     */
    private Context mContext;
    /**
     * Loaded once in the constructor from the app's assets and reused on every numeric text view,
     * so binds never reopen the font file.
     */
    private final Typeface typeFace;

    public YouXuanTouListAdapter(Context context, List<YouXuanTouEntity> youXuanTouEntityList) {
        super(context, youXuanTouEntityList);
        mContext = context;
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINMittelschrift-Alternate.otf");
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_zhi_tou_xiang_mu_list_layout;
    }

    @Override
    public void buildViewData(Context mContext, ViewHolder v, final YouXuanTouEntity entity, int position) {
        //持标状态设值
        if (TextUtils.equals(entity.getTarget_state(), "1")) {//可购买状态
            // Writes the flag onto the entity itself, so a buyable item never shows the sold-out
            // separator checked further down. Other states keep whatever value the entity already
            // carries.
            entity.setShowFenGeXian("not_show");
            setBrightColorView(v);
            setBiaoType(v, entity, false);
            v.getFrameLayout(R.id.biao_status_fl).setVisibility(View.GONE);
            v.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.VISIBLE);
            v.setVisibility(R.id.sheng_yu_ke_tou, View.VISIBLE);
            v.getView(R.id.view_line).setVisibility(View.VISIBLE);
            // remain_amount is divided by 10000 and passed to NumberUtils.roundTo with 2 decimals,
            // e.g. "123456" gives 12.3456 before rounding.
            double shengYuKeTouQian = NumberUtils.roundTo(NumberUtils.parseDoubleOrZero(entity.getRemain_amount()).doubleValue() / 10000, 2).doubleValue();
            v.setText(R.id.sheng_yu_ke_tou_qian_tv, NumberUtils.formatDouble(shengYuKeTouQian)).setTypeface(typeFace);//剩余可投金额
        } else {
            // A recycled row may have shown a buyable item: its remaining amount and line go, and
            // the status shows.
            setBiaoType(v, entity, true);
            v.getFrameLayout(R.id.biao_status_fl).setVisibility(View.VISIBLE);
            v.getLinearLayout(R.id.sheng_yu_ke_tou_qian_ll).setVisibility(View.GONE);
            v.getView(R.id.view_line).setVisibility(View.GONE);
        }

        // Parts are joined with no separator, e.g. name "A" and short_name "12" display as "A12期".
        v.setText(R.id.biao_name_tv, entity.getName()+entity.getShort_name()+"期");//标名字
        v.setText(R.id.money_rate_tv, entity.getExpected_earning_rate()).setTypeface(typeFace);//预期年化（如：9）

        // The test compares the raw string with "0", so only that exact text hides the reward
        // views and every other value shows them.
        if (TextUtils.equals(entity.getActivity_rate(), "0")) {
            //隐藏‘活动奖励’奖励字段
            v.getTextView(R.id.aty_tv).setVisibility(View.GONE);
            v.getTextView(R.id.aty_content_tv).setVisibility(View.GONE);
            v.getTextView(R.id.bai_fen_hao).setVisibility(View.GONE);
            v.setVisibility(R.id.jia_hao, View.GONE);
        } else {
            v.getTextView(R.id.aty_content_tv).setVisibility(View.VISIBLE);
            v.getTextView(R.id.bai_fen_hao).setVisibility(View.VISIBLE);
            v.setVisibility(R.id.jia_hao, View.VISIBLE);
            v.setText(R.id.aty_content_tv, entity.getActivity_rate()).setTypeface(typeFace);//展示活动奖励的百分比
            // The reward name is shown only when it is non-empty, and it is explicitly hidden
            // otherwise so it never keeps text from an earlier bind.
            if (!TextUtils.isEmpty(entity.getActivity_name())) {
                v.setVisibility(R.id.aty_tv, View.VISIBLE);
                v.setText(R.id.aty_tv, entity.getActivity_name());//展示活动名字

            } else {
                v.setVisibility(R.id.aty_tv, View.GONE);
            }
            LogUtils2.logDebug("ah ==== " + entity.getActivity_name());
        }

        // scatter_type "1" shows period_day with the unit 天, and "2" shows period with 个月. Other
        // values leave both views as they were.
        if (TextUtils.equals(entity.getScatter_type(), "1")) {//是日标
            v.setText(R.id.time_tv, entity.getPeriod_day() + "").setTypeface(typeFace);
            v.setText(R.id.time_unit_tv, "天");
        } else if (TextUtils.equals(entity.getScatter_type(), "2")) {//月标
            v.setText(R.id.time_unit_tv, "个月");
            v.setText(R.id.time_tv, entity.getPeriod() + "").setTypeface(typeFace);
        }
        //设置已售完的分隔线
        if (TextUtils.equals(entity.getShowFenGeXian(), "show")) {
            v.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.VISIBLE);
        } else {
            v.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.GONE);
        }

        // A fresh listener is attached on every bind and captures this row's entity, so the button
        // acts on the item currently shown. Inside it, mContext is the buildViewData parameter,
        // which shadows the field.
        v.getTextView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //首先判断是是否新手专享
                if (TextUtils.equals(entity.getNovice_exclusive(), "1") && AppPrefs.getUserValue("is_purchased", 0) == 1) {//新手专享并且不是新手
                    ToastUtil.showToast("仅限新用户购买");
                } else {//否则按登录状态跳转
                    if (AppPrefs.getUserValue("isLogin", false)) {
                        // Activation status 2 is the only value that proceeds; an unset value
                        // reads as 0 and shows the activation dialog.
                        if (AppPrefs.getUserValue("fm_active_status", 0) == 2) {
                            startNextActivity(mContext, entity.getProject_id());
                        } else {
                            DialogUtils.createActivationDialog(mContext);
                        }
                    } else {
                        String phone = AppPrefs.getLoginAccount(mContext);
                        Intent intent;
                        if (!TextUtils.isEmpty(phone)) {
                            //非空则去登录页面
                            intent = new Intent(mContext, UserLoginNewActivity.class);
                            intent.putExtra("phone", phone);
                        } else {
                            //如果为空则去输入手机号页面
                            intent = new Intent(mContext, InputPhoneActivity.class);
                        }
                        // Both the login and phone-entry screens receive the tag "PRODUCT", where
                        // WangLiPlanListAdapter passes "HOME".
                        intent.putExtra("tag", "PRODUCT");
                        mContext.startActivity(intent);

                    }
                }
            }
        });
    }

    /**
     * 设置标类型
     */
    private void setBiaoType(ViewHolder v, YouXuanTouEntity entity, boolean isGrayView) {
        // Picks the badge by priority, checking newcomer-only first and then app-only. The badge
        // is hidden only when both flags are exactly "0".
        if (TextUtils.equals(entity.getNovice_exclusive(), "1")) {//展示新手专享标类型
            v.getImageView(R.id.new_one_iv).setVisibility(View.VISIBLE);
            v.setImageResource(R.id.new_one_iv, R.drawable.pic_cp_novice);
        } else if (TextUtils.equals(entity.getApp_exclusive(), "1")) {//展示app专享标类型
            v.getImageView(R.id.new_one_iv).setVisibility(View.VISIBLE);
            v.setImageResource(R.id.new_one_iv, R.drawable.pic_home_appzx);
        } else if (TextUtils.equals(entity.getNovice_exclusive(), "0") && TextUtils.equals(entity.getApp_exclusive(), "0")) {
            v.getImageView(R.id.new_one_iv).setVisibility(View.GONE);
        }
    }

    /**
     * 重新计算‘活动奖励’的位置
     */
    private int caculateThePosition(ViewHolder v) {

        // Measures three views with UNSPECIFIED specs so each reports its natural width. It
        // returns the left offset that centres aty_tv over aty_rate_ll when that block starts
        // right after money_rate_ll. With integer halves, widths 120, 60 and 80 give 120 + 40 - 30
        // = 130.
        int width = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.getView(R.id.money_rate_ll).measure(width, hight);
        v.getView(R.id.aty_tv).measure(width, hight);
        v.getView(R.id.aty_rate_ll).measure(width, hight);
        int marinLeftOne = v.getView(R.id.money_rate_ll).getMeasuredWidth();
        int marinLeftTwo = v.getView(R.id.aty_tv).getMeasuredWidth();
        int marinLeftTree = v.getView(R.id.aty_rate_ll).getMeasuredWidth();
        int position = (marinLeftOne + (marinLeftTree / 2) - (marinLeftTwo / 2));
        return position;
    }

    /**
     * 设置‘活动’提示语的位置
     */
    private void setAtyTvPosition(ViewHolder v) {
        // Fresh wrap-content RelativeLayout params replace aty_tv's existing params, so any rules
        // or margins from the layout file are dropped. The left margin comes from
        // caculateThePosition and the top margin is a fixed 30 pixels.
        int atyTvLeftMargin = caculateThePosition(v);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(atyTvLeftMargin, 30, 0, 0);
        v.getView(R.id.aty_tv).setLayoutParams(params);
        // Redraws the containing block after the margin change.
        v.getView(R.id.rate_rl).invalidate();
    }

    /**
     * 设置view高亮状态文字颜色
     */
    private void setBrightColorView(ViewHolder v) {
        // Colours come from the field mContext's resources and cover the rate, term, remaining
        // amount and status texts.
        v.setTextColor(R.id.money_rate_tv, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.bai_fen_hao_one, mContext.getResources().getColor(R.color.interest_rate));
        v.setTextColor(R.id.time_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.time_unit_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.sheng_yu_ke_tou_qian_unit_tv, mContext.getResources().getColor(R.color.app_text_color));
        v.setTextColor(R.id.biao_status_tv, mContext.getResources().getColor(R.color.app_text_color));

    }

    /**
     * 打开下一个页面
     */
    private void startNextActivity(Context context, String projectId) {
        // Opens no screen directly; navigation happens only once getDetailData's request succeeds.
        getDetailData(projectId, context);
    }

    /**
     * 获取优选投详情
     */
    private void getDetailData(String projectId, final Context context) {
        // The context is cast to Activity for the API client, so the context that buildViewData
        // received must be an Activity.
        ApiClient.getInstance().getPrederredDetail((Activity) context, projectId, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject jsonObject, JSONArray array, int id) {
                try {
                    //拿到详细
                    String jsonString = jsonObject.getJSONArray("data").get(0).toString();
                    final YouXuanTouDetailEntity entity = GsonUtils.fromJson(jsonString, YouXuanTouDetailEntity.class);
                    Intent intent = new Intent(context, YxtBuyActivity.class);
                    // The whole detail entity travels under the key "yue_li_bao_detail_entity",
                    // with isShow set to true.
                    intent.putExtra("yue_li_bao_detail_entity", entity);
                    intent.putExtra("isShow", true);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    // A malformed response is only printed: no screen opens and no message is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity messageEntity, int id) {
                // The server's message is shown as it is.
                ToastUtil.showToast(messageEntity.getMessage());
            }
        });
    }


}
