/*
 * Binds in-site message rows: title, a creation date built from a seconds timestamp, and content,
 * then colors all three texts by read status. Read messages are drawn in the lighter text color
 * and unread ones in the darker color. The date formatter is built once per adapter and reused for
 * every row.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;

import com.calvetra.entity.newtag.ZhanNeiXinListEntity;
import com.calvetra.utils.DateUtils;
import com.wljr.wanglibao.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 类描述：站内信适配器
 */
public class ZhanNeiXinListAdapter extends HolderAdapter<ZhanNeiXinListEntity.DataBean.LstBean> {
    private Context mContext;
    /**
     * Day-only pattern, so two messages from the same day show the same text; the time of day is
     * dropped.
     */
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public ZhanNeiXinListAdapter(Context context, List<ZhanNeiXinListEntity.DataBean.LstBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public int buildLayoutView() {
        return R.layout.item_zhan_nei_xin_layout;
    }

    @Override
    public void buildViewData(Context context, HolderAdapter<ZhanNeiXinListEntity.DataBean.LstBean>.ViewHolder holder, ZhanNeiXinListEntity.DataBean.LstBean entity, int position) {
        holder.setText(R.id.status_tv, entity.getTitle());
        // created_at is in seconds and the formatter needs milliseconds, e.g. "1500000000" becomes
        // 1500000000000; Long.valueOf throws on a non-numeric or null value.
        holder.setText(R.id.time_tv,DateUtils.formatDate(mDateFormat, Long.valueOf(entity.getCreated_at()) * 1000));
        holder.setText(R.id.content_tv,entity.getContent());
        // Only the exact string "1" counts as read; any other value, including null or empty,
        // takes the unread colors. Each branch sets all three colors, so a row's colors never
        // depend on what was bound before.
        if(TextUtils.equals(entity.getRead_status(),"1")){
            statusGray(holder);
        }else{
            statusBlack(holder);
        }
    }

    /**
     * 灰显  已读
     * @param holder
     */
    private void statusGray(HolderAdapter<ZhanNeiXinListEntity.DataBean.LstBean>.ViewHolder holder) {
        holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.textcolor));
        holder.setTextColor(R.id.time_tv,mContext.getResources().getColor(R.color.textcolor));
        holder.setTextColor(R.id.content_tv,mContext.getResources().getColor(R.color.textcolor));
    }

    /**
     * 黑显   未读
     * @param holder
     */
    private void statusBlack(HolderAdapter<ZhanNeiXinListEntity.DataBean.LstBean>.ViewHolder holder) {
        holder.setTextColor(R.id.status_tv, mContext.getResources().getColor(R.color.black_666666));
        holder.setTextColor(R.id.time_tv,mContext.getResources().getColor(R.color.black_666666));
        holder.setTextColor(R.id.content_tv,mContext.getResources().getColor(R.color.black_666666));
    }
}
