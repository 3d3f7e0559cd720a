/*
 * Lists the monthly-interest products as rows, each showing its rate, period, remaining amount and
 * tags, with actions to view or buy the product. refreshList copies the given products into the
 * adapter's own list. getView recycles rows through a holder built by initView, attaches the row
 * and buy listeners, and calls setItemUI. setItemUI styles the row by status, and setFloatRatio
 * shows either one rate or a rate range depending on the period. The buy listener extends the row
 * listener, so any product not open for sale falls back to the detail screen.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvetra.activity.UserLoginActivity;
import com.calvetra.activity.YLiProductDetailActivity;
import com.calvetra.activity.YliP2PBuyActivity;
import com.calvetra.entity.YLibao;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class YlibaoAdapter extends BaseAdapter {
    /**
     * Owned by the adapter and never replaced; refreshList only clears and refills it.
     */
    List<YLibao> yLibaoList = new ArrayList<YLibao>();
    Context context;

    public YlibaoAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, which keeps the rows already shown; otherwise the items are
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    public void refreshList(List<YLibao> yLibaoList) {
        if (yLibaoList != null) {
            this.yLibaoList.clear();
            this.yLibaoList.addAll(yLibaoList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return yLibaoList.size();
    }

    @Override
    public Object getItem(int position) {
        return yLibaoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YlibaoHolder holder;
        YLibao yLibao = yLibaoList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_ylibaolist_item, parent, false);
            holder = initView(convertView);//初始化控件
        } else {
            holder = (YlibaoHolder) convertView.getTag();
        }
        // Both listeners are created per bind so a recycled row acts on the product it now shows.
        convertView.setOnClickListener(new OnMyClickListener(this, yLibao));//item项点击事件
        holder.buyButton.setOnClickListener(new BuyClickListener(this, yLibao));//抢购按钮点击事件
        setItemUI(yLibao, holder);
        return convertView;
    }

    /**
     * 通过返回的status判断月利宝的状态
     */
	public void setItemUI(YLibao yLibao, YlibaoHolder holder) {
		// Set to 1 only for the status "已审核", the one status that gets the red, active styling;
		// any other status uses the grey styles.
		int flag = 0;// 判定作用
		if (yLibao.getDisplay_status().equals("已审核")) {
			holder.buyButton.setText("立即抢购");
			flag = 1;
		} else {
			// For any other status the button shows the status text itself in place of the buy
			// label.
			holder.buyButton.setText(yLibao.getDisplay_status());
		}
		// A zero or negative activity rate hides the activity label with INVISIBLE, which keeps
		// its space so the row layout does not shift.
		if (Double.valueOf(yLibao.getActivity_rate()) <= 0) {// 除去0.0的情况
			holder.activityNameText.setVisibility(View.INVISIBLE);
			setFloatRatio(holder, yLibao, false);
		} else {
			holder.activityNameText.setVisibility(View.VISIBLE);
			holder.activityNameText.setText(yLibao.getActivity_name() + "已加"
					+ yLibao.getActivity_rate() + "%");
			setFloatRatio(holder, yLibao, true);
		}
		holder.nameText.setText(yLibao.getName());
		if (flag != 0) {
			holder.buyButton
					.setBackgroundResource(R.drawable.red_button_select);
			holder.iconImage.setImageResource(R.drawable.ic_tags_yuelibao);
			holder.xinImage.setImageResource(R.drawable.ic_tags_xin);
			holder.taoImage.setImageResource(R.drawable.ic_tags_tao);
			holder.zhuanImage.setImageResource(R.drawable.ic_tags_zhuan);
			holder.activityNameText
					.setBackgroundResource(R.drawable.ic_tags_huodontiao);
			holder.floatRatioP1Text.setTextColor(context.getResources()
					.getColor(R.color.red_ff4c2e));
			holder.floatRatioStartText.setTextColor(context.getResources()
					.getColor(R.color.red_ff4c2e));
			holder.centerText.setTextColor(context.getResources().getColor(
					R.color.red_ff4c2e));
			holder.floatRatioEndText.setTextColor(context.getResources()
					.getColor(R.color.red_ff4c2e));
			holder.floatRatioP2Text.setTextColor(context.getResources()
					.getColor(R.color.red_ff4c2e));
		} else {
			holder.buyButton
					.setBackgroundResource(R.drawable.y_adapter_item_shape);
			holder.iconImage.setImageResource(R.drawable.ic_tags_yuelibao_h);
			holder.xinImage.setImageResource(R.drawable.ic_tags_xin_h);
			holder.taoImage.setImageResource(R.drawable.ic_tags_tao_h);
			holder.zhuanImage.setImageResource(R.drawable.ic_tags_zhuan_h);
			holder.activityNameText
					.setBackgroundResource(R.drawable.ic_tags_huodontiao_h);
			holder.floatRatioP1Text.setTextColor(context.getResources()
					.getColor(R.color.black_666666));
			holder.floatRatioStartText.setTextColor(context.getResources()
					.getColor(R.color.black_666666));
			holder.centerText.setTextColor(context.getResources().getColor(
					R.color.black_666666));
			holder.floatRatioEndText.setTextColor(context.getResources()
					.getColor(R.color.black_666666));
			holder.floatRatioP2Text.setTextColor(context.getResources()
					.getColor(R.color.black_666666));
		}
		// Each tag flag hides its image on 0 and shows it for any other value.
		if (yLibao.getIs_app_exclusive() == 0) {
			holder.zhuanImage.setVisibility(View.GONE);
		} else {
			holder.zhuanImage.setVisibility(View.VISIBLE);
		}
		if (yLibao.getIs_app_new() == 0) {
			holder.xinImage.setVisibility(View.GONE);
		} else {
			holder.xinImage.setVisibility(View.VISIBLE);
		}
		if (yLibao.getIs_app_tao() == 0) {
			holder.taoImage.setVisibility(View.GONE);
		} else {
			holder.taoImage.setVisibility(View.VISIBLE);
		}
		holder.monthText.setText(yLibao.getPeriod() + "");
		String amount = NumberUtils
				.formatNumber(yLibao.getRemain_amount(), 10000);
		holder.totalAmountText.setText(amount);
		// A period of 1 or less gets the short fixed text; a longer one starts from the expected
		// rate, so 6.0 reads "6.0%起，每月利息递增" because the boxed Double prints its decimal.
		if (Integer.valueOf(yLibao.getPeriod()) <= 1){
			holder.introduceText.setText("短期灵活，方便快捷");
		}else{
			holder.introduceText.setText(Double.valueOf(yLibao.getExpected_earning_rate())+"%起，每月利息递增");
		}
			
	}

    /**
     * Periods above 1 show a range, start rate to end rate, each raised by the activity rate; 1 or
     * less shows the start rate alone and hides the separator, the end rate and the second suffix.
     */
    void setFloatRatio(YlibaoHolder holder, YLibao yLibao, boolean isActivity) {
        if (yLibao.getPeriod() > 1) {
            holder.floatRatioStartText.setText(addRates(yLibao.getExpected_earning_rate(), yLibao.getActivity_rate()));
            holder.centerText.setVisibility(View.VISIBLE);
            holder.floatRatioEndText.setVisibility(View.VISIBLE);
            holder.floatRatioEndText.setText(addRates(yLibao.getRate_end(), yLibao.getActivity_rate()));
            holder.floatRatioP2Text.setVisibility(View.VISIBLE);
        } else {
            holder.floatRatioP1Text.setVisibility(View.VISIBLE);
            holder.floatRatioStartText.setText(addRates(yLibao.getExpected_earning_rate(), yLibao.getActivity_rate()));
            holder.centerText.setVisibility(View.GONE);
            holder.floatRatioEndText.setVisibility(View.GONE);
            holder.floatRatioP2Text.setVisibility(View.GONE);
        }
    }

    /**
     * Adding through BigDecimal.valueOf uses each double's shortest decimal text, so 0.1 plus 0.2
     * prints "0.3" rather than "0.30000000000000004", and toPlainString avoids exponent notation.
     */
    private static String addRates(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).toPlainString();
    }

    /**
     * Looks up every row view once and stores the holder as the item's tag, which getView reads
     * back when the row is recycled.
     */
    public YlibaoHolder initView(View itemView) {
        YlibaoHolder holder = new YlibaoHolder();
        holder.activityNameText = (TextView) itemView.findViewById(R.id.y_act_name_text);
        holder.buyButton = (Button) itemView.findViewById(R.id.y_buy_button);
        holder.iconImage = (ImageView) itemView.findViewById(R.id.y_icon_image);
        holder.introduceText = (TextView) itemView.findViewById(R.id.y_introduce_text);
        holder.taoImage = (ImageView) itemView.findViewById(R.id.y_tao_image);
        holder.xinImage = (ImageView) itemView.findViewById(R.id.y_xin_image);
        holder.zhuanImage = (ImageView) itemView.findViewById(R.id.y_zhuan_image);
        holder.nameText = (TextView) itemView.findViewById(R.id.y_name_text);
        holder.totalAmountText = (TextView) itemView.findViewById(R.id.y_total_amount_text);

        holder.floatRatioP1Text = (TextView) itemView.findViewById(R.id.y_float_ratio__p1text);
        holder.floatRatioStartText = (TextView) itemView.findViewById(R.id.y_float_ratio_starttext);
        holder.centerText = (TextView) itemView.findViewById(R.id.y_center_text);
        holder.floatRatioEndText = (TextView) itemView.findViewById(R.id.y_float_ratio_endtext);
        holder.floatRatioP2Text = (TextView) itemView.findViewById(R.id.y_float_ratio_p2text);

        holder.floatRatioLayout = (LinearLayout) itemView.findViewById(R.id.y_float_ratio_layout);
        holder.monthText = (TextView) itemView.findViewById(R.id.y_mounth_text);
        holder.limitUnitText = (TextView) itemView.findViewById(R.id.y_limit_unit_text);
        holder.totalAmountText = (TextView) itemView.findViewById(R.id.y_total_amount_text);
        holder.amountUnitText = (TextView) itemView.findViewById(R.id.y_amount_unit_text);
        itemView.setTag(holder);
        return holder;
    }

    /**
     * 定义控件
     */
    class YlibaoHolder {
        TextView nameText, activityNameText, floatRatioEndText, totalAmountText,
                introduceText, monthText, floatRatioP1Text, floatRatioStartText, centerText,
                floatRatioP2Text, limitUnitText, amountUnitText;
        ImageView iconImage, xinImage, taoImage, zhuanImage;
        Button buyButton;
        LinearLayout floatRatioLayout;
    }


    /**
     * A row opens the product's detail.
     */
    private static class OnMyClickListener implements View.OnClickListener {
        final YlibaoAdapter adapter;
        final YLibao yLibao;

        OnMyClickListener(YlibaoAdapter adapter, YLibao yLibao) {
            this.adapter = adapter;
            this.yLibao = yLibao;
        }

        @Override
        public void onClick(View v) {
            // The product is passed whole as an extra, so YLibao must be Serializable or
            // Parcelable for this call to compile.
            Intent intent = new Intent(adapter.context, YLiProductDetailActivity.class);
            intent.putExtra("YLibao", yLibao);
            adapter.context.startActivity(intent);
        }
    }

    /**
     * "立即抢购" buys a product that is open for sale, after a login when nobody is logged in;
     * any other status opens the detail.
     */
    private static class BuyClickListener extends OnMyClickListener {
        BuyClickListener(YlibaoAdapter adapter, YLibao yLibao) {
            super(adapter, yLibao);
        }

        @Override
        public void onClick(View v) {
            // The status is checked again at tap time; anything but "已审核" opens the detail screen
            // through the parent listener.
            if (!"已审核".equals(yLibao.getDisplay_status())) {
                super.onClick(v);
                return;
            }
            Intent intent;
            // An empty or null token means nobody is logged in, so the login screen opens with the
            // tag "PRODUCT"; otherwise the buy screen gets the product.
            if (TextUtils.isEmpty(AppPrefs.getToken(adapter.context))) {
                intent = new Intent(adapter.context, UserLoginActivity.class);
                intent.putExtra("tag", "PRODUCT");
            } else {
                intent = new Intent(adapter.context, YliP2PBuyActivity.class);
                intent.putExtra("YLibao", yLibao);
            }
            adapter.context.startActivity(intent);
        }
    }
}
