/*
 * Lists the investment records of one P2P product. The product is put into the fragment's
 * arguments by newInstance and read back in onCreate. initPageData requests that product's
 * records, result() parses the JSON list and posts it to RecordHandler, and applyData puts the
 * rows into the adapter on the handler's thread. setListViewHeightBasedOnChildren uses
 * ListHeightTask to size the list to the full height of its rows and dividers.
 */
package com.calvetra.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.P2PInvestRecordAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.P2PInvestRecord;
import com.calvetra.entity.P2PItem;
import com.calvetra.http.HttpRequest;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailRecordInfoFragment extends BaseFragment implements HttpRequest.RequestCallback {

    private ListView listView;
    private RecordHandler mHandler;
    private final static int REQUEST_P2PINVESTED_RECORD_TASK = 10000;
    private P2PItem p2pItem;
    private P2PInvestRecordAdapter p2PInvestRecordAdapter;

    private ArrayList<String> list;
    int length=0;

    int beforeHeight=0;

    /**
     * The product reaches the fragment only this way: onCreate reads it back from the "P2PItem"
     * argument, so a fragment created without arguments has no product id to request.
     */
    public static ProductDetailRecordInfoFragment newInstance(P2PItem p2pItem) {
        ProductDetailRecordInfoFragment fragment = new ProductDetailRecordInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("P2PItem",p2pItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initPageData runs, because the request URL is built from this
        // product's id.
        p2pItem = (P2PItem) getArguments().getSerializable("P2PItem");
        mHandler = new RecordHandler(this);
    }

    @Override
    protected void initPageData() {
        invokeRequestInvestRecord();
    }

    @Override
    protected void initView(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
    }

    /**
     * 请求投资列表信息
     */
    public void invokeRequestInvestRecord(){
        // Offline, only a toast is shown; no request is sent and the list stays as it is.
        if(ConnectionUtil.isConnected(WanglibaoApplication.getInstance())){
            String url = "https://www.lending.example" + "/api/p2ps/"+p2pItem.getId()+"/records/";
            HttpRequest.request(WanglibaoApplication.getInstance(),url,this, REQUEST_P2PINVESTED_RECORD_TASK);
        }else{
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 动态更新ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, and the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        ListHeightTask listHeightTask = new ListHeightTask(ProductDetailRecordInfoFragment.this, listAdapter, listView);

        listHeightTask.execute();
    }

    @Override
    protected View getSubView() {
        return View.inflate(getActivity(), R.layout.fragment_product_detail_record, null);
    }

    @Override
    public void result(int requestCode, String result) {
        // A null or empty reply posts no message, so the list is left unchanged.
        if(TextUtils.isEmpty(result)){
            return;
        }
        // obtainMessage ties the message to mHandler. If parsing fails it is still sent with what
        // 0, which the handler ignores.
        Message msg = mHandler.obtainMessage();
        try{
            switch (requestCode){

                //投资列表信息
                case REQUEST_P2PINVESTED_RECORD_TASK:
                    List<P2PInvestRecord> p2PInvestRecordList = GsonUtils.fromJsonList(result, P2PInvestRecord.class);
                    msg.what = requestCode;
                    msg.obj = p2PInvestRecordList;
                    break;

            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * A timeout, like an error below, shows nothing and leaves the list unchanged.
     */
    @Override
    public void timeOut(int requestCode, String msg) {

    }

    @Override
    public void error(int requestCode, String errorMsg) {

    }

    public void applyData(List<P2PInvestRecord> result) {
        // The adapter is created once and reused; each reply replaces its data and binds it to the
        // list again.
        if (p2PInvestRecordAdapter == null) {
            p2PInvestRecordAdapter = new P2PInvestRecordAdapter();
        }
        p2PInvestRecordAdapter.setData(result);
        listView.setAdapter(p2PInvestRecordAdapter);
    }

    private class RecordHandler extends Handler{
        private WeakReference<ProductDetailRecordInfoFragment> fragmentRef = null;

        public RecordHandler(ProductDetailRecordInfoFragment fragment){
            // A weak reference, so a queued message does not keep the fragment alive.
            fragmentRef = new WeakReference<ProductDetailRecordInfoFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            ProductDetailRecordInfoFragment fragment = fragmentRef.get();
            switch (msg.what){
                case REQUEST_P2PINVESTED_RECORD_TASK:
                    List<P2PInvestRecord> result = (List<P2PInvestRecord>) msg.obj;
                    fragment.applyData(result);
                    break;
            }
        }
    }


    /**
     * Measures every row off the main thread and then gives the list the height of all its rows
     * and dividers, so it shows in full inside the scrolling page.
     */
    private static class ListHeightTask extends AsyncTask<Void, Integer, Integer> {
        private final ProductDetailRecordInfoFragment fragment;
        private final ListAdapter listAdapter;
        private final ListView listView;

        ListHeightTask(ProductDetailRecordInfoFragment fragment, ListAdapter listAdapter, ListView listView) {
            this.fragment = fragment;
            this.listAdapter = listAdapter;
            this.listView = listView;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // Each row is built fresh and measured with an unspecified size (0, 0), and the
            // measured heights are added up.
            int height = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                height += listItem.getMeasuredHeight();
            }
            return height;
        }

        @Override
        protected void onPostExecute(Integer height) {
            // Skips the resize if the fragment was detached while the rows were being measured.
            if (!fragment.isAdded()) return;
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows: three rows of 50 px with a 2 px divider give 150 + 2
            // × 2 = 154.
            params.height = height + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }
}
