/*
 * Binds investment product rows and drives the buy button. Each bind writes name, rate, optional
 * bonus rate, term and divider; rows whose target state is "1" also get bright colors, a badge and
 * remaining-amount/button state. A button tap checks the novice-only rule, then login, then
 * account activation, and only then asks the server for the product detail and opens the purchase
 * screen with it. Users who are not logged in are sent to a login or phone-entry screen tagged
 * "PRODUCT". The custom font is loaded once in the constructor and shared by all numeric texts.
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
import com.calvetra.activity.newtag.InvestBuyActivity;
import com.calvetra.activity.newtag.UserLoginNewActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.YouXuanTouDetailEntity;
import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：投资列表返回数据的适配器
 */
public class ZhiTouXiangMuListAdapter extends HolderAdapter<ZhiTouXiangMuEntity> {
    private Context mContext;
    /**
     * Loaded from assets once per adapter instead of per row, since every bind applies it to
     * several views.
     */
    private final Typeface typeFace;

    public ZhiTouXiangMuListAdapter(Context context, List<ZhiTouXiangMuEntity> data) {
        super(context, data);
        this.mContext = context;
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "fonts/DINMittelschrift-Alternate.otf");
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_zhi_tou_xiang_mu_list_layout;
    }

    @Override
    public void buildViewData(final Context context, HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder, final ZhiTouXiangMuEntity entity, int position) {
        // Only state "1" rows get this styling; the entity's divider flag is also set here, so the
        // divider check below hides the divider for them. setRemainAmount runs last, so its button
        // background and enabled state are what the row ends with.
        if (TextUtils.equals(entity.getTarget_state(), "1")) {
            entity.setShowFenGeXian("not_show");
            setBrightColorView(holder);
            setBiaoType(holder, entity, false);
            setRemainAmount(holder,entity);
        }

        // Title is name, short name and the suffix joined without separators, e.g. "A" + "12"
        // gives "A12期".
        holder.setText(R.id.biao_name_tv,entity.getName() + entity.getShort_name() + "期");
        // setText returns the view it filled, so the font is applied to the rate text directly.
        holder.setText(R.id.money_rate_tv,entity.getExpected_earning_rate()).setTypeface(typeFace);

        // Exactly "0" hides the bonus block; any other value, including null or empty, shows it,
        // e.g. "1.5" shows "+1.5%".
        if (TextUtils.equals(entity.getActivity_rate(), "0")) {
            holder.getTextView(R.id.aty_tv).setVisibility(View.GONE);
            holder.getTextView(R.id.aty_content_tv).setVisibility(View.GONE);
            holder.getTextView(R.id.bai_fen_hao).setVisibility(View.GONE);
            holder.setVisibility(R.id.jia_hao,View.GONE);

        } else {
            holder.getTextView(R.id.aty_content_tv).setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.jia_hao, View.VISIBLE);
            holder.getTextView(R.id.bai_fen_hao).setVisibility(View.VISIBLE);
            holder.setText(R.id.aty_content_tv, entity.getActivity_rate()).setTypeface(typeFace);
            // The activity label is shown only when a name is present; otherwise it is hidden so
            // no empty label remains.
            if (!TextUtils.isEmpty(entity.getActivity_name())) {
                holder.setVisibility(R.id.aty_tv, View.VISIBLE);
                holder.setText(R.id.aty_tv, entity.getActivity_name());
            } else {
                holder.setVisibility(R.id.aty_tv, View.GONE);
            }
        }

        // Type "1" is a term in days from period_day, "2" a term in months from period; any other
        // type leaves both term views as they were.
        if (TextUtils.equals(entity.getScatter_type(), "1")) {
            holder.setText(R.id.time_tv,entity.getPeriod_day() + "").setTypeface(typeFace);
            holder.setText(R.id.time_unit_tv,"天");
        } else if (TextUtils.equals(entity.getScatter_type(), "2")) {
            holder.setText(R.id.time_unit_tv,"个月");
            holder.setText(R.id.time_tv,entity.getPeriod() + "").setTypeface(typeFace);
        }
        // The divider is visible only for the exact flag "show"; every other value hides it.
        if (TextUtils.equals(entity.getShowFenGeXian(), "show")) {
            holder.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.VISIBLE);
        }else{
            holder.getLinearLayout(R.id.yi_shou_feng_ge_xian_ll).setVisibility(View.GONE);
        }

        // A new listener is set on every bind, capturing this row's entity, so a tap always acts
        // on the product currently shown.
        holder.getTextView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Checked before login: a novice-only product with is_purchased equal to 1 is
                // refused with a toast and nothing else happens.
                if (TextUtils.equals(entity.getNovice_exclusive(), "1") && (AppPrefs.getUserValue("is_purchased", 0)   == 1)){
                    //新用户专享的标，已购买过的，不能再购买
                    ToastUtil.showToast("仅限新用户购买");
                    return;
                }

                if ((boolean)AppPrefs.getUserValue("isLogin", false)) {
                    // Only activation status 2 proceeds to the detail request; any other status
                    // opens the activation dialog instead.
                    if ((int)AppPrefs.getUserValue("fm_active_status", 0) == 2) { // 2：已激活
                         startNextActivity(context, entity.getProject_id());
                    } else {
                        DialogUtils.createActivationDialog(context);
                    }
                } else {
                    // A saved account sends the user to the login screen with that phone
                    // prefilled; with none, to phone entry. Both carry tag "PRODUCT".
                    String account = AppPrefs.getLoginAccount(context);
                    Intent intent;
                    if (!TextUtils.isEmpty(account)) {
                        intent = new Intent(context, UserLoginNewActivity.class);
                        intent.putExtra("phone",account);
                    }else {
                        intent = new Intent(context, InputPhoneActivity.class);
                    }
                    intent.putExtra("tag", "PRODUCT");
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * A remaining amount of exactly "0" marks the product full: amount hidden, grey disabled
     * button reading "已满标". Otherwise the button is re-enabled with the normal background, and the
     * amount, parsed as 0 when unparsable, is shown as a whole number between "剩余可投" and "元".
     */
    private void setRemainAmount(HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder,ZhiTouXiangMuEntity entity) {
        if(entity.getRemain_amount().equals("0")){
            holder.getTextView(R.id.tv_remain_amount).setVisibility(View.GONE);//设置 剩余可投 的 显示金额 部分 不显示
            holder.getTextView(R.id.tv_add).setBackgroundResource(R.drawable.shape_add_grey); // 设置灰色按钮，已满标
            holder.getTextView(R.id.tv_add).setText("已满标");
            holder.getTextView(R.id.tv_add).setEnabled(false); // 不可点击
        }else{
            holder.getTextView(R.id.tv_add).setBackgroundResource(R.drawable.shape_add);
            holder.getTextView(R.id.tv_add).setText("立即加入");
            holder.getTextView(R.id.tv_add).setEnabled(true);

            holder.getTextView(R.id.tv_remain_amount).setVisibility(View.VISIBLE);//设置 剩余可投 的 显示金额 部分 显示
            double remain_amount_double = NumberUtils.parseDoubleOrZero(entity.getRemain_amount());
            String  tempAmount = NumberFormatUtils.formatInteger(remain_amount_double);
            holder.getTextView(R.id.tv_remain_amount).setText("剩余可投"+tempAmount+"元");
        }
    }

    /**
     * 设置标类型： 新手标 - App专享标
     * @param holder
     * @param entity
     */
    private void setBiaoType(HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder, ZhiTouXiangMuEntity entity, boolean isCanUse) {
        // Starts from the normal background so only the novice-and-already-purchased case turns
        // grey. The novice badge wins over the app-only badge; if neither flag matches these
        // cases, the badge visibility is left as it was.
        holder.getTextView(R.id.tv_add).setBackgroundResource(R.drawable.shape_add);
        if (TextUtils.equals(entity.getNovice_exclusive(), "1")) {//新手标
            holder.getImageView(R.id.new_one_iv).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.new_one_iv,R.drawable.pic_cp_novice);
            if (AppPrefs.getUserValue("is_purchased", 0) == 1){
                holder.getTextView(R.id.tv_add).setBackgroundResource(R.drawable.shape_add_grey); // 设置灰色按钮
            }
        } else if(TextUtils.equals(entity.getApp_exclusive(), "1")){ //App专享标
            holder.getImageView(R.id.new_one_iv).setVisibility(View.VISIBLE);
            holder.setImageResource(R.id.new_one_iv,R.drawable.pic_home_appzx);
        }  else if(TextUtils.equals(entity.getNovice_exclusive(), "0") && TextUtils.equals(entity.getApp_exclusive(), "0")){
            holder.getImageView(R.id.new_one_iv).setVisibility(View.GONE);
        }
    }

    /**
     * 动态设置 活动的百分点的位置
     *
     * @param holder
     * @return
     */
    private int caculateThePosition(HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder) {
        // UNSPECIFIED specs let each view report its natural content width, independent of the
        // parent. The left margin centers the activity label over the bonus block, e.g. rate width
        // 200, block 80, label 60 gives 200 + 40 − 30 = 210.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        holder.getView(R.id.money_rate_ll).measure(w, h);
        holder.getView(R.id.aty_tv).measure(w, h);
        holder.getView(R.id.aty_rate_ll).measure(w, h);
        final int money_rate_ll_width = holder.getView(R.id.money_rate_ll).getMeasuredWidth();
        final int aty_width = holder.getView(R.id.aty_tv).getMeasuredWidth();
        final int aty_rate_ll_width = holder.getView(R.id.aty_rate_ll).getMeasuredWidth();
        int margin_left = money_rate_ll_width + aty_rate_ll_width / 2 - aty_width / 2;
        return margin_left;
    }

    private void setAtyTvPosition(HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder) {
        int margin_left = caculateThePosition(holder);
        // Replaces the label's layout params with fresh wrap-content ones at a fixed top margin of
        // 50 pixels, then invalidates the rate container so it redraws.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll.setMargins(margin_left, 50, 0, 0);
        holder.getView(R.id.aty_tv).setLayoutParams(ll);
        holder.getView(R.id.rate_rl).invalidate();
    }

    /**
     * 将产品的字体颜色恢复正常色
     *
     * @param holder
     */
    private void setBrightColorView(HolderAdapter<ZhiTouXiangMuEntity>.ViewHolder holder) {
        holder.setTextColor(R.id.money_rate_tv,mContext.getResources().getColor(R.color.interest_rate));
        holder.setTextColor(R.id.bai_fen_hao_one,mContext.getResources().getColor(R.color.interest_rate));
        holder.setTextColor(R.id.time_tv,mContext.getResources().getColor(R.color.app_text_color));
        holder.setTextColor(R.id.time_unit_tv,mContext.getResources().getColor(R.color.app_text_color));
    }

    /**
     * 获取产品详情后进入购买页
     *
     * @param context    上下文对象
     * @param project_id 产品id
     */
    private void startNextActivity(final Context context, String project_id) {
        getDetailData(project_id,context);
    }

    /**
     * 从服务端获取详细数据
     *
     * @param context    上下文
     * @param project_id 产品id
     */
    private void getDetailData(String project_id, final Context context) {
        // The context is cast to Activity, so this path requires the adapter to have been built
        // with an Activity context.
        ApiClient.getInstance().getStandardDetail((Activity) context, project_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject json, JSONArray data, int mainPosition) {
                try {
                    // Takes the first element of the "data" array as the product detail and hands
                    // it to the purchase screen; a JSONException is only logged and no screen
                    // opens.
                    YouXuanTouDetailEntity zhiTouXiangMuDetailEntity = GsonUtils.fromJson(json.getJSONArray("data").get(0).toString(), YouXuanTouDetailEntity.class);
                    Intent intent = new Intent(context, InvestBuyActivity.class);
                    intent.putExtra("zhi_tou_xiang_mu_detail_entity", zhiTouXiangMuDetailEntity);
                    intent.putExtra("isShow", true);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int code, MessageEntity entity, int mainPosition) {
                // Shows the server's own message for a failed request.
                ToastUtil.showToast(entity.getMessage());
            }
        });
    }



}
