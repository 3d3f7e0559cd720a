/*
 * Shows notice-center entries as title and time rows, and dims entries the current user has
 * already read. initData installs the caller's list by reference, and loadMoreData appends into
 * that same list, so loadMoreData does nothing until initData has supplied a non-null list.
 * getView inflates list_item_notice once per row view and keeps its child views in a tagged
 * holder. It then asks DbManager for each row whether that notice id is read for the stored user
 * id. A user id of "0" skips the lookup and shows the row as unread.
 */
package com.calvetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvetra.db2.DbManager;
import com.calvetra.entity.NoticeBean;
import com.calvetra.utils.AppPrefs;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 消息中心adapter
 *
 */
public class NoticeAdapter extends BaseAdapter {
    private Context mContext;
    private List<NoticeBean> mList;

    public NoticeAdapter(Context context) {
        this.mContext = context;

    }

    /**
     * 初始化数据
     *
     * @param beans mList
     */
    public void initData(List<NoticeBean> beans) {
        // Keeps the caller's list itself, not a copy. Later loadMoreData calls add to that same
        // object, so the caller sees the appended items too. Null is allowed and shows an empty
        // list.
        mList = beans;
        notifyDataSetChanged();
    }

    /**
     * 加载更多数据 consider 为空判断 
     * getCount()中已做处理
     * @param beans mList
     */
    public void loadMoreData(List<NoticeBean> beans) {
        // Ignored before initData has supplied a list or when the batch is null. The current items
        // stay as they are.
        if (mList == null || beans == null) return;
        mList.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * 返回ListViewData
     *
     * @return mList
     */
    public List<NoticeBean> getListData() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        if (convertView == null) {
            holder = new NoticeViewHolder();
            // Passing parent with false applies the row layout's params without attaching it. The
            // ListView attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_notice, parent, false);
            holder.noticeTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
            holder.noticeTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.noticeArrow = (ImageView) convertView.findViewById(R.id.iv_notice_arrow);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        // mList is non-null here, because getCount returns 0 when it is null and no rows are
        // requested.
        NoticeBean noticeBean = mList.get(position);
        holder.noticeTitle.setText(noticeBean.getTitle());
        holder.noticeTime.setText(noticeBean.getCreatetime());
        String userID = AppPrefs.getUserId(mContext);
        // A user id of "0" goes straight to the unread colors and arrow with no database query.
        if (userID.equals("0")) {
            holder.noticeTime.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_false));
            holder.noticeTitle.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_false));
            holder.noticeArrow.setImageResource(R.drawable.ic_sys_arrow_gary02);
        } else {
            // One database query per bound row. Both outcomes set the title color, time color and
            // arrow icon, so a recycled row never keeps the previous row's read state.
            boolean read = DbManager.getInstance(mContext).isNoticeRead(userID,noticeBean.getId());
            if (read) {
                holder.noticeTitle.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_true));
                holder.noticeTime.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_true));
                holder.noticeArrow.setImageResource(R.drawable.ic_sys_arrow_gary01);
            } else {
                holder.noticeTitle.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_false));
                holder.noticeTime.setTextColor(mContext.getResources().getColor(R.color.notice_text_read_false));
                holder.noticeArrow.setImageResource(R.drawable.ic_sys_arrow_gary02);
            }
        }

        return convertView;
    }

    private class NoticeViewHolder {

        TextView noticeTitle;
        TextView noticeTime;
        ImageView noticeArrow;
    }
}
