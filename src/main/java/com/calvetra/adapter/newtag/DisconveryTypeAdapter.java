/*
 * Shows discovery entries in a RecyclerView: a fixed entry with a bundled icon and a hard-coded
 * title sits at position 0, followed by one entry per feature from setFeatures, each showing the
 * feature's image and name. onCreateViewHolder and onBindViewHolder delegate to inflateViewHolder
 * and bindViewHolder. Binding sets every item to a quarter of the screen width and routes taps to
 * the optional ItemClickListener. Feature images go through loadImage, which plays paths ending in
 * gif as one-loop animations and loads other paths as still images, and hasGifFeature lets callers
 * ask whether any feature has such a path.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calvetra.entity.newtag.DiscoveryType;
import com.calvetra.listener.ItemClickListener;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.List;

public class DisconveryTypeAdapter extends RecyclerView.Adapter {
    private List<DiscoveryType.DataBean.DiscoveryFeature> features;
    private Context context;
    /**
     * Screen width in pixels, read once in the constructor; each item is set to a quarter of it.
     */
    private int screenWidth;
    private ItemClickListener clickListener;
    private DisplayImageOptions imageOptions;

    public DisconveryTypeAdapter(Context context) {
        this.context = context;
        //获取屏幕的宽
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bt_discover_loading) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.bt_discover_loading) //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)  //设置下载的图片是否缓存在sd卡中
                .build();
    }

    /**
     * Keeps the caller's list reference and redraws every item; passing null empties the adapter,
     * removing even the fixed first entry.
     */
    public void setFeatures(List<DiscoveryType.DataBean.DiscoveryFeature> features) {
        this.features = features;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }


    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and not attached, since RecyclerView adds the item view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_discovery_type, null, false);
        return new ViewHolder(view);
    }


    /**
     * Position 0 is the fixed entry, and every later position p shows features.get(p - 1), e.g.
     * position 3 shows the feature at index 2.
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {
        if (position == 0) {
            Glide.with(context).load(R.drawable.server).into(holder.mImage);
            holder.mTitle.setText("在线客服");
        } else {
            DiscoveryType.DataBean.DiscoveryFeature feature  = features.get(position - 1);
            //如果是Gif图片，就播放gif动画
            loadImage(holder.mImage,feature.getImg_path());
            holder.mTitle.setText(feature.getName());
        }
        /**
         * 设置每个item的宽
         */
        ViewGroup.LayoutParams params = holder.mRlItem.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives each item 270 pixels, so four items span the
        // screen.
        params.width = screenWidth / 4;
        holder.mRlItem.setLayoutParams(params);

        // A new listener is set on every bind so the captured position matches the current row.
        // clickListener is read at tap time, so one set after binding still gets taps. The
        // reported position counts the fixed entry, so callers subtract one to index features.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (clickListener != null) {
                    clickListener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the feature count for the fixed entry, e.g. 5 features give 6 items; with
        // no list set, nothing is shown at all.
        return features == null ? 0 : features.size() + 1;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The suffix test is case-sensitive, so a path ending in "GIF" does not count; a null or empty
     * list returns false.
     */
    public boolean hasGifFeature() {
        if (features != null && features.size() > 0) {
            for (DiscoveryType.DataBean.DiscoveryFeature feature : features) {
                if (!TextUtils.isEmpty(feature.getImg_path()) && feature.getImg_path().endsWith("gif")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Paths are told apart only by whether they end in "gif", the same test hasGifFeature uses.
     */
    private void loadImage(ImageView image,String surl) {
        LogUtils2.logInfo("urlbz:" + surl);
        // With an empty path nothing is loaded; any pending load is cleared and the placeholder is shown.
        if (!TextUtils.isEmpty(surl)) {
            if (surl.endsWith("gif")) {
                RequestBuilder<GifDrawable> gifRequest = Glide.with(context).asGif().listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's default behaviour.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Restarts from the first frame only when the drawable is not already
                        // running, then limits it to a single loop; returning false lets Glide
                        // still put the GIF into the view.
                        if (!resource.isRunning()) {
                            resource.startFromFirstFrame();
                            //循环播放一次
                            resource.setLoopCount(1);
                            resource.start();
                        }
                        return false;
                    }
                });
                // Any exception while building or starting the GIF request is printed and not
                // rethrown, so binding carries on.
                try {
                    gifRequest.load(surl).into(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(context).load(surl).into(image);
            }
        } else {
            // Clearing first stops a request started by an earlier bind of this view from later
            // replacing the placeholder.
            Glide.with(context).clear(image);
            image.setImageResource(R.drawable.bt_discover_loading);
        }
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; ButterKnife fills the three
     * annotated fields from the item view in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView mImage;
        @Bind(R.id.title)
        TextView mTitle;
        @Bind(R.id.rl_item)
        RelativeLayout mRlItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
