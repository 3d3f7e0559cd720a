/*
 * Fills an account-center grid from GridDataEntity items. If the JSON saved under
 * account_icon_data parses to a list of at least nine icons, each cell takes its image path and
 * name from the entry at its own position, and Glide loads the image. Otherwise the cell uses the
 * item's local drawable and title. After that, each item's showNewTag and showDot flags set the
 * tag image and the red dot. setData only stores the list, so the caller must trigger the redraw.
 */
package com.calvetra.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.GridDataEntity;
import com.calvetra.entity.newtag.HomeIconEntity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import java.util.List;

/**
 * 账户中心列表适配器
 */
public class GridViewAdapter extends BaseAdapter {
    /**
     * One field shared by every getView call and overwritten on each, so it only holds the holder
     * of the row currently being bound.
     */
    private GridViewHolder viewHolder;
    private List<GridDataEntity> list;

    public void setData(List<GridDataEntity> data) {
        this.list = data;
    }

    @Override
    public int getCount() {

        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            viewHolder = new GridViewHolder();
            // Inflated with the application instance as context, not with the parent's context.
            convertView = View.inflate(WanglibaoApplication.getInstance(), R.layout.layout_account_grid, null);
            viewHolder.tagIcon = (ImageView) convertView.findViewById(R.id.tag);  //新提示图标
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);  //标题
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);  //图标
            viewHolder.dotIcon = (ImageView) convertView.findViewById(R.id.dot);  //红点图标

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }

        GridDataEntity data = list.get(position);

        viewHolder.titleText.setTextColor(0xff666666);  //标题

        // Read and parsed again for each cell on each bind.
        String icon_Data = AppPrefs.getUserValue("account_icon_data", "");
        if (TextUtils.isEmpty(icon_Data)) {
            //默认图标
            viewHolder.titleText.setText(data.title);
            viewHolder.image.setImageResource(data.drawableId);

        } else {
            HomeIconEntity iconEntity = GsonUtils.fromJson(icon_Data, HomeIconEntity.class);
            // Cells are indexed into icon_List by grid position, so any position of nine or more
            // needs the saved list to be at least that long.
            List<HomeIconEntity.DataBean.ListBean> icon_List = iconEntity.getData().getList();
            //需要的控件ID和个数是有限的，icon_List 不能为空，否则下方 icon_List.get(position) 会空指针
            if (icon_List != null && icon_List.size() >= 9) {
                //数据没问题 放显示逻辑
                Glide
                        .with(convertView.getContext())
                        .load(icon_List.get(position).getImg_path())
                        .into(viewHolder.image);
                viewHolder.titleText.setText(icon_List.get(position).getName());
            } else {
                //移除存的数据。 直接离线数据作为图标来显示
                AppPrefs.putUserValue("account_icon_data", "");
                //默认显示
                viewHolder.titleText.setText(data.title);
                // The saved value was cleared just above, so later cells also take the
                // empty-string branch and show local icons until the value is saved again.
                viewHolder.image.setImageResource(data.drawableId);

            }

        }

        // Both branches set the tag image, so a recycled cell never keeps the new tag of an
        // earlier item.
        if (data.showNewTag) {
            //新图标
            viewHolder.tagIcon.setImageResource(R.drawable.ic_tag_new);
        } else {
            viewHolder.tagIcon.setImageDrawable(null);
        }
        if (data.showDot) {
            //加红点
            viewHolder.dotIcon.setVisibility(View.VISIBLE);
        } else {
            //减红点
            if (null != viewHolder.dotIcon && viewHolder.dotIcon.getVisibility() == View.VISIBLE) {
                // Hides the dot only when it is currently visible and the view was found.
                viewHolder.dotIcon.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    private class GridViewHolder {
        //标题ID             图标ID          新标签ID              红点ID
        TextView titleText;
        ImageView image, tagIcon, dotIcon;
    }
}
