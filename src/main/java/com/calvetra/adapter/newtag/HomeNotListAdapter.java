/*
 * Fills each row of a product list from a ProductBean: the term, one or two rate figures, the
 * display name, the payment method and, for novice-exclusive products, an icon and a value read
 * from saved user preferences. HolderAdapter supplies the layout from buildLayoutView and calls
 * buildViewData with a Holder for each position.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvetra.entity.newtag.HomeRecoProductJsonData;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberUtils;
import com.wljr.wanglibao.R;

import java.math.BigDecimal;
import java.util.List;

public class HomeNotListAdapter extends HolderAdapter<HomeRecoProductJsonData.ProductBean> {
    public HomeNotListAdapter(Context context, List<HomeRecoProductJsonData.ProductBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_home_notlogin_list;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<HomeRecoProductJsonData.ProductBean>.Holder holder,
            HomeRecoProductJsonData.ProductBean data, int position) {
        // Scatter type "1" shows period_day with the day unit; any other value, null included,
        // shows period with the month unit.
        if ("1".equals(data.getScatter_type())) {
            //按天
            holder.setText(R.id.tv_month, data.getPeriod_day() + "天");

        } else {
            holder.setText(R.id.tv_month, data.getPeriod() + "个月");
        }
        double activity_rate = data.getActivity_rate();
        double expected_earning_rate = data.getExpected_earning_rate();
        // An activity rate of exactly 0 hides the second rate along with its plus and percent
        // signs. For example, expected 8.5 with activity 0 shows only 8.5, while activity 1.5
        // shows both figures. Each branch sets all three visibilities.
        if (activity_rate == 0) {
            holder.setVisibility(R.id.tv_rate2, View.GONE);
            holder.setVisibility(R.id.tv_plus, View.GONE);
            holder.setVisibility(R.id.tv_percent2, View.GONE);

            BigDecimal bigDecimal = new BigDecimal(String.valueOf(expected_earning_rate));
            holder.setText(R.id.tv_rate1, NumberUtils.formatDouble(bigDecimal.doubleValue()));
        } else {
            holder.setVisibility(R.id.tv_rate2, View.VISIBLE);
            holder.setVisibility(R.id.tv_plus, View.VISIBLE);
            holder.setVisibility(R.id.tv_percent2, View.VISIBLE);

            BigDecimal bigDecimal = new BigDecimal(String.valueOf(expected_earning_rate));
            BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(activity_rate));
            holder.setText(R.id.tv_rate1, NumberUtils.formatDouble(bigDecimal.doubleValue()));
            holder.setText(R.id.tv_rate2, NumberUtils.formatDouble(bigDecimal1.doubleValue()));
        }
        // The parts are joined with no separator, so name "A" and short name "12" give "A12期".
        holder.setText(R.id.tv_projectname, data.getName() + data.getShort_name() + "期");
        holder.setText(R.id.tv_paypattern, data.getPay_method());
        // Only novice_exclusive "1" shows the icon. The red-packet text then appears only when the
        // saved user value "amount" is non-empty; for example, "50" gives "可用50红包". Any other
        // novice_exclusive value hides both.
        if ("1".equals(data.getNovice_exclusive())) {
            holder.findView(R.id.iv_typeicon).setVisibility(View.VISIBLE);
            TextView redPacket = holder.findTextView(R.id.tv_red_envelopes);
            String red_packet_num = AppPrefs.getUserValue("amount", "");
            if (TextUtils.isEmpty(red_packet_num)) {
                redPacket.setVisibility(View.GONE);
            } else {
                redPacket.setVisibility(View.VISIBLE);
                redPacket.setText("可用" + red_packet_num + "红包");
            }
        } else {
            holder.findView(R.id.iv_typeicon).setVisibility(View.GONE);
            holder.setVisibility(R.id.tv_red_envelopes, View.GONE);
        }
    }
}
