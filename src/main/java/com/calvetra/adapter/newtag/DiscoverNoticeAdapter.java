/*
 * Lists notices with their title and release time and colours each row by read state. The user id
 * is read from preferences once, in the constructor. With no id, every row is bright; otherwise
 * notices marked read are grayed and unread ones stay bright. Both colour helpers set the title
 * colour, time colour and arrow image together, so whichever one runs restyles the whole row.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.text.TextUtils;

import com.calvetra.entity.newtag.DiscoverNoticeData;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.List;

public class DiscoverNoticeAdapter extends HolderAdapter<DiscoverNoticeData.DataBean>{

    private Context mContext;

    private String userId;


    public DiscoverNoticeAdapter(Context context, List<DiscoverNoticeData.DataBean> list) {
        super(context, list);
        this.mContext=context;
        // Not read again later, so a login or logout after construction only shows in a new
        // adapter.
        userId=AppPrefs.getUserId(mContext);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.list_item_notice;
    }

    @Override
    public void buildViewData(Context context, ViewHolder viewHolder, DiscoverNoticeData.DataBean json, int position) {

        viewHolder.setText(R.id.tv_notice_title,json.getTitle());
        viewHolder.setText(R.id.tv_notice_time,json.getRelease_at());

        // Without a user id the read flag is ignored entirely.
        if (TextUtils.isEmpty(userId)){

            setBrightColorView(viewHolder);

        }else {

            if (json.isRead()){

                setGrayColorView(viewHolder);

            }else {

                setBrightColorView(viewHolder);

            }
        }
    }

    private void setGrayColorView(ViewHolder viewHolder){

        viewHolder.setTextColor(R.id.tv_notice_title,mContext.getResources().getColor(R.color.gray_cccccc));
        viewHolder.setTextColor(R.id.tv_notice_time,mContext.getResources().getColor(R.color.gray_cccccc));

        viewHolder.getImageView(R.id.iv_notice_arrow).setBackgroundResource(R.drawable.ic_sys_arrow_gary01);

    }

    private void setBrightColorView(ViewHolder viewHolder){

        viewHolder.setTextColor(R.id.tv_notice_title,mContext.getResources().getColor(R.color.app_text_color));
        viewHolder.setTextColor(R.id.tv_notice_time,mContext.getResources().getColor(R.color.app_text_color));

        viewHolder.getImageView(R.id.iv_notice_arrow).setBackgroundResource(R.drawable.ic_sys_arrow_gary02);

    }
}
