/*
 * Shows a borrower-information list for a P2P item. The item travels through newInstance's
 * argument bundle under the key "P2PItem" and is read back in onCreate. initPageData or setData
 * then hand it to dataApply, which loads its extra data into a lazily created adapter and attaches
 * that adapter to the list found by initView. setListViewHeightBasedOnChildren runs a background
 * task that adds up the measured heights of the adapter's item views in the shared fields
 * beforeHeight and length. Back on the main thread, the task sets the list's height to that sum
 * plus the dividers.
 */
package com.calvetra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvetra.adapter.ProductDetailBorrowInfoAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.entity.P2PItem;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * description: 借款人信息描述
 */
public class ProductDetailBorrowInfoFragment extends BaseFragment {
    /**
     * Created by the first dataApply call that has usable data and reused afterwards, so later
     * setData calls only replace its data.
     */
    private ProductDetailBorrowInfoAdapter productDetailBorrowInfoAdapter;
    private ListViewForScrollView listView;
    private ListAdapter listAdapter;
    private ArrayList<String> list;
    private P2PItem p2pItem;
    /**
     * One task instance is created together with the fragment and is used by every
     * setListViewHeightBasedOnChildren call.
     */
    private ListHeightTask asyncTask = new ListHeightTask();
    private LinkedHashMap<String, LinkedHashMap<String, String>> borrowInfoData;
    /**
     * beforeHeight starts at zero and holds the running total written by measureChildren and read
     * by updateListHeight; length records the item count seen during measuring.
     */
    private int length = 0, beforeHeight = 0;


    /**
     * The item must be Serializable because putSerializable takes a Serializable; onCreate reads
     * it back under the same "P2PItem" key.
     */
    public static ProductDetailBorrowInfoFragment newInstance(P2PItem p2pItem) {
        ProductDetailBorrowInfoFragment fragment = new ProductDetailBorrowInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("P2PItem", p2pItem);
        fragment.setArguments(bundle);
        return fragment;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        p2pItem = (P2PItem) getArguments().getSerializable("P2PItem");
    }


    @Override
    protected void initPageData() {
        // Applies the item that onCreate read from the arguments.
        dataApply(p2pItem);
    }

    public void setData(P2PItem p2pItem){
        dataApply(p2pItem);
    }

    /**
     * Does nothing unless the item, its extra data and that data's string form are all non-empty.
     * If initView has not found the list yet, the adapter still receives the data, but this call
     * attaches it to nothing.
     */
    public void dataApply(P2PItem p2pItem){
        if (p2pItem!=null && p2pItem.getExtra_data()!=null && !TextUtils.isEmpty(p2pItem.getExtra_data().toString())){
            LogUtils2.logDebug(p2pItem.getExtra_data().toString());
            if (productDetailBorrowInfoAdapter ==null){
                productDetailBorrowInfoAdapter =new ProductDetailBorrowInfoAdapter();
            }
            productDetailBorrowInfoAdapter.setData(p2pItem.getExtra_data());
            if (listView!=null){
                listView.setAdapter(productDetailBorrowInfoAdapter);
            }
        }
    }

    @Override
    protected void initView(View view) {
        listView = (ListViewForScrollView) view.findViewById(R.id.listView);
    }

    /**
     * Reads the adapter currently set on the given list; with no adapter, no measuring is started.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {

        listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            asyncTask.execute();
        }
    }

    @Override
    protected View getSubView() {
        // Inflating with a null parent means the layout_* attributes on the layout's root view are
        // ignored.
        View view = LayoutInflater.from(WanglibaoApplication.getInstance()).inflate(R.layout.fragment_product_detail_borrower, null);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Takes no input, publishes no progress and returns the summed item height as its result.
     */
    private class ListHeightTask extends AsyncTask<Void, Integer, Integer> {

        @Override
        protected Integer doInBackground(Void[] params) {
            return measureChildren(params);
        }

        @Override
        protected void onPostExecute(Integer integer) {
            updateListHeight(integer);
        }

        public Integer measureChildren(Void[] params) {
            // Each item is built fresh by passing a null convertView. measure(0, 0) uses
            // UNSPECIFIED for both dimensions, so every item reports its natural size.
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount() 返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView); // listAdapter.getView(i, null, listView)得到一个View
                length = len;
                listItem.measure(0, 0);  // 计算子项View 的宽高
                beforeHeight+= listItem.getMeasuredHeight();  // 统计所有子项的总高度
            }
            return beforeHeight;
        }

        public void updateListHeight(Integer result) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Uses the beforeHeight field, which holds the same sum the task returned. For
            // example, three items of 100 px with a 2 px divider give 300 + 2 * (3 - 1) = 304.
            params.height = beforeHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }

    }
}
