/*
 * Fragment that requests packages from the url argument, keeps the list named by the tag argument,
 * and shows it in a ListView with loading and empty states. initPageData starts the request. The
 * RequestCallback methods turn each outcome into a message for ResponseHandler, which updates the
 * views on the handler's thread. The parsed AllRedEnvelopeEntity is shared between result and the
 * handler. setListData copies one of its three lists into list, and the adapter displays that same
 * list object.
 */
package com.calvetra.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.customview.EmptyInviteView;
import com.calvetra.entity.AllRedEnvelopeEntity;
import com.calvetra.entity.RedEnvelopeEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.http.HttpRequest.RequestCallback;
import com.calvetra.widget.LoadingView;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddInterestFragment extends BaseFragment implements RequestCallback {

    public static final String EXCHANGE_REDENV_SUCCESS = "com.wanglibao.exchange_redEnv_success";

    private IntentFilter _envExchangefilter;
    private SimpleDateFormat dateTimeFormat;
    private SimpleDateFormat dateFormat;

    private static AddInterestFragment envelopeFragment;

    @Override
    protected void initPageData() {
        getDataFromNet();
    }

    public static AddInterestFragment newInstance(String url, String tag) {
        // Each call creates a new instance held only by the caller.
        AddInterestFragment envelopeFragment = new AddInterestFragment();
        // Kept in the arguments Bundle so onCreate can read them back, including after the
        // framework recreates the fragment.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("tag", tag);
        envelopeFragment.setArguments(args);
        return envelopeFragment;
    }

    private View mFragmentView;
    private ListView listView;
    private LinearLayout llayout;
    private EmptyInviteView emptyView;
    private LoadingView loadingView;
    private String tag,url;
    private InterestAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url and tag are read only when arguments exist. setListData dereferences tag, so the
        // fragment has to be created with one, as newInstance does.
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            tag = bundle.getString("tag");
            this.dateFormat = new SimpleDateFormat("yyyy.MM.dd");
            this.dateTimeFormat = new SimpleDateFormat("yyyy年MM月dd日hh时mm分");
        }

    }

    private void getDataFromNet() {
        // Does nothing; the view state comes only from the network path below.
        getDataFromCache();
        if (ConnectionUtil.isConnected(getActivity())) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("status", "all");
            // Always asks for status all; the tab filter is applied afterwards from tag. The
            // answer comes back through result, timeOut or error with REQ_ALL_TASK.
            HttpRequest.request(getActivity(), url, params, this, REQ_ALL_TASK);
            setViewStatus(LOADING);
        } else {
            // Offline: shows the empty view and a toast, and does not retry.
            setViewStatus(EMPTY);
            Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void getDataFromCache() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView(View mFragmentView) {
        llayout = (LinearLayout) mFragmentView.findViewById(R.id.lllayout);
        listView = (ListView) mFragmentView.findViewById(R.id.listView);
        emptyView = (EmptyInviteView) mFragmentView
                .findViewById(R.id.emptyView);
        loadingView = (LoadingView) mFragmentView.findViewById(R.id.loadingView);
    }

    @Override
    protected View getSubView() {
        mFragmentView = View.inflate(getActivity(), R.layout.fragment_addinterest, null);
        return mFragmentView;
    }

    private List<RedEnvelopeEntity> list = new ArrayList<RedEnvelopeEntity>();
    /**
     * REQ_ALL_TASK identifies the request, while the 2000 and 3000 codes are Handler message
     * codes. LOADING, EMPTY and SUCCESS choose the view state; FAILLOADING falls to the default
     * branch of setViewStatus and changes nothing.
     */
    private static final int REQ_ALL_TASK = 1000;
    private static final int REQ_ALL_TASK_SUCCESS = 2000;
    private static final int REQ_ALL_TASK_FAILED = 3000;
    private static final int LOADING = 0;
    private static final int FAILLOADING = 1;
    private static final int EMPTY = 2;
    private static final int SUCCESS = 3;
    private AllRedEnvelopeEntity allRedEnvelopeEntity;
    /**
     * Created with the fragment, so messages run on the Looper of the thread that built it. The
     * callbacks send messages instead of touching views directly.
     */
    private Handler handler = new ResponseHandler(this);

    @Override
    public void result(int what, String result) {
        if (what == REQ_ALL_TASK) {
            // A null result sends no message and leaves the loading view showing. A parse failure
            // sends REQ_ALL_TASK_FAILED and returns early, so success is not sent as well.
            if (result != null) {
                try {
                    allRedEnvelopeEntity = GsonUtils.fromJson(result, AllRedEnvelopeEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
                    return;
                }
                handler.sendEmptyMessage(REQ_ALL_TASK_SUCCESS);
            }

        }
    }

    @Override
    public void timeOut(int what, String result) {
        handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
    }

    @Override
    public void error(int what, String result) {
        handler.sendEmptyMessage(REQ_ALL_TASK_FAILED);
    }

    /**
     * Called by the handler after SUCCESS has been shown. The adapter holds this same list object,
     * so clear() also empties what it displays; that is why the empty branch still notifies the
     * adapter before showing the empty view. A tag other than the three names leaves the list
     * empty.
     */
    final void setListData() {
        if (list != null)
            list.clear();
        if (tag.equals("unused")) {
            list.addAll(allRedEnvelopeEntity.packages.unused);
        } else if (tag.equals("used")) {
            list.addAll(allRedEnvelopeEntity.packages.used);
        } else if (tag.equals("expires")) {
            list.addAll(allRedEnvelopeEntity.packages.expires);
        }
        if (list != null && list.size() > 0) {
            if (adapter == null)
                adapter = new InterestAdapter();
            adapter.setEntities(list);
            // setAdapter runs on every fill, even when the same adapter is reused.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            if (adapter != null) adapter.notifyDataSetChanged();
            setViewStatus(EMPTY);
        }
    }

    /**
     * Switches only the empty and loading overlays; the list is not hidden.
     */
    public void setViewStatus(int state) {
        switch (state) {
            case LOADING:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                break;
            case SUCCESS:
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    class InterestAdapter extends BaseAdapter {
        private DecimalFormat decimalFormat = new DecimalFormat("0.0#");
        private List<RedEnvelopeEntity> entities = new ArrayList<RedEnvelopeEntity>();

        /**
         * Keeps the caller's list object, not a copy.
         */
        public void setEntities(List<RedEnvelopeEntity> entities) {
            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row is inflated once and then recycled through convertView, with its holder
            // kept in the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(),R.layout.my_addinterest_item_layout,null);
                
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            return convertView;
        }

        private class ViewHolder {
        }
    }


    /**
     * REQ_ALL_TASK_SUCCESS fills the list for this tab (or shows it empty when the answer has no
     * packages); REQ_ALL_TASK_FAILED, also sent when the answer did not parse, shows the empty view.
     */
    private static class ResponseHandler extends Handler {
        private final WeakReference<AddInterestFragment> fragmentRef;

        ResponseHandler(AddInterestFragment fragment) {
            fragmentRef = new WeakReference<AddInterestFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a queued message outlive the fragment without keeping it
            // alive. A detached fragment is skipped because getActivity can be null then, and the
            // toast needs it.
            AddInterestFragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) return;
            // A success message whose parsed answer has no packages falls to the empty branch,
            // with no toast.
            if (msg.what == REQ_ALL_TASK_SUCCESS && fragment.allRedEnvelopeEntity != null
                    && fragment.allRedEnvelopeEntity.packages != null) {
                fragment.setViewStatus(SUCCESS);
                fragment.setListData();
            } else {
                fragment.setViewStatus(EMPTY);
                if (msg.what == REQ_ALL_TASK_FAILED) {
                    Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
