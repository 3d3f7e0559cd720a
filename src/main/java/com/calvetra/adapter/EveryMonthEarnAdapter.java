/*
 * Adapts EveryMonthEarn items, held in ArrayAdapter's own storage, to rows showing the month name,
 * principal and expected earnings. Each row keeps a holder in its tag so it can be reused.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calvetra.entity.EveryMonthEarn;
import com.wljr.wanglibao.R;

import java.util.List;

public class EveryMonthEarnAdapter extends ArrayAdapter<EveryMonthEarn> {

    public EveryMonthEarnAdapter(Context context, int resource, List<EveryMonthEarn> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        EarnViewHolder holder;
        // A fresh row gets its holder here, but the tag is only set at the end of getView. The
        // recycled branch depends on that later setTag.
        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.calc_month_earn_item, null);
            holder = new EarnViewHolder();
            holder.monthName = (TextView) convertView.findViewById(R.id.month_name);
            holder.principal = (TextView) convertView.findViewById(R.id.principal);
            holder.expectEarn = (TextView) convertView.findViewById(R.id.month_expect_earn);
        }else{
            holder = (EarnViewHolder) convertView.getTag();
        }
        holder.monthName.setText(getItem(position).getMonthName());
        holder.principal.setText(getItem(position).getPrincipal());
        holder.expectEarn.setText(getItem(position).getEarn());

        // Runs on every call, so each inflated row carries its holder before the list can hand it
        // back as convertView.
        convertView.setTag(holder);
        return convertView;
    }

    private class EarnViewHolder{
        TextView monthName;
        TextView principal;
        TextView expectEarn;
    }
}
