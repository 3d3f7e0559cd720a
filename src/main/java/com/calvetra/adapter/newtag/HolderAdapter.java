/*
 * Base class for list adapters in which a subclass supplies a row layout id and fills a row from
 * one data item. getView inflates a row only when no recycled view is given and stores a Holder in
 * the row's tag, so later calls reuse it. The holder's typed getters and setters cache each child
 * view by id after its first findViewById. The Holder overload of buildViewData forwards to the
 * ViewHolder one, so a subclass may override either.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter whose rows are one layout (buildLayoutView) filled by buildViewData. Each row
 * keeps a holder that finds its views by id once and caches them. Subclasses fill a row through
 * either ViewHolder or Holder; Holder is the same holder under its other name.
 */
public abstract class HolderAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataList;

    public HolderAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
    }

    /** The row layout id. */
    public abstract int buildLayoutView();

    /** Fills one row. Subclasses override this one or the Holder one. */
    public void buildViewData(Context context, ViewHolder holder, T data, int position) {
    }

    public void buildViewData(Context context, Holder holder, T data, int position) {
        // The cast selects the ViewHolder overload. Without it the call would resolve to this same
        // method and recurse until the stack overflows.
        buildViewData(context, (ViewHolder) holder, data, position);
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            // The row is inflated against the parent without attaching it, so the root keeps its
            // XML layout params and the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(buildLayoutView(), parent, false);
            holder = new Holder(convertView);
            // The tag is how a recycled row hands back its holder, and a convertView without a
            // Holder tag would fail the cast in the reuse branch.
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The holder is typed as Holder, so overload resolution calls the Holder version, which
        // subclasses may override.
        buildViewData(mContext, holder, getItem(position), position);
        return convertView;
    }

    public class ViewHolder {
        private final View itemView;
        /**
         * This is a cache keyed by view id, and it lasts as long as the row view it was made for.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // An id not found in the row stores null, so it is searched for again on the next
            // call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so a wrong target type shows up as a ClassCastException where
            // the caller assigns the result.
            return (V) view;
        }

        public <V extends View> V findView(int id) {
            return getView(id);
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public TextView findTextView(int id) {
            return getView(id);
        }

        public Button findButton(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public ViewGroup findViewGroup(int id) {
            return getView(id);
        }

        public LinearLayout getLinearLayout(int id) {
            return getView(id);
        }

        public RelativeLayout getRelativeLayout(int id) {
            return getView(id);
        }

        public FrameLayout getFrameLayout(int id) {
            return getView(id);
        }

        /**
         * Each setter returns the view it changed so the caller can keep configuring it.
         */
        public TextView setText(int id, CharSequence text) {
            TextView textView = getTextView(id);
            textView.setText(text);
            return textView;
        }

        public TextView setTextColor(int id, int color) {
            TextView textView = getTextView(id);
            textView.setTextColor(color);
            return textView;
        }

        public View setVisibility(int id, int visibility) {
            View view = getView(id);
            view.setVisibility(visibility);
            return view;
        }

        public View setBackgroundResource(int id, int resId) {
            View view = getView(id);
            view.setBackgroundResource(resId);
            return view;
        }

        public ImageView setImageResource(int id, int resId) {
            ImageView imageView = getImageView(id);
            imageView.setImageResource(resId);
            return imageView;
        }
    }

    /**
     * Behaves the same as ViewHolder; getView always creates this subclass.
     */
    public class Holder extends ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
