/*
 * Shows DiscoveryFeature images in a RecyclerView. Each row loads img_path through the shared
 * ImageLoader and reports taps to an optional ItemClickListener. The list stays empty until
 * setFeatures supplies data; that call replaces the list and refreshes every row.
 * onCreateViewHolder and onBindViewHolder delegate to createHolder and bindFeature.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvetra.entity.newtag.DiscoveryType;
import com.calvetra.listener.ItemClickListener;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.List;

public class HotActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<DiscoveryType.DataBean.DiscoveryFeature> features;
    private DisplayImageOptions imageOptions;
    private ItemClickListener itemClickListener;

    public HotActivityAdapter(Context context) {
        this.context = context;
        // A missing or failed image URI shows the loading drawable. Loaded images are cached in
        // memory and on disk, so rebinding a row can be served from cache.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_loading_b)
                .showImageOnFail(R.drawable.ic_loading_b)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds every holder through createHolder.
        bindFeature((ActiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ActiViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotactivity, null, false);
        return new ActiViewHolder(view);
    }

    public void bindFeature(final ActiViewHolder holder, final int position) {
        DiscoveryType.DataBean.DiscoveryFeature discoveryFeature = features.get(position);
        ImageLoader.getInstance().displayImage(discoveryFeature.getImg_path(), holder.mIvActimage, imageOptions);
        // Each bind replaces the row's click listener, so a tap reports the position passed to
        // this bind. With no listener set, a tap does nothing beyond the VdsAgent call.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public void setFeatures(List<DiscoveryType.DataBean.DiscoveryFeature> list) {
        this.features = list;
        LogUtils2.logDebug("hotAdapter----list---" + features.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setFeatures call, counts as zero rows.
        return features == null ? 0 : features.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds the row's image view; ButterKnife.bind fills it from the R.id.iv_actimage binding.
     */
    public class ActiViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_actimage)
        ImageView mIvActimage;

        public ActiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
