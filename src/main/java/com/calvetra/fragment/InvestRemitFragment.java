/*
 * Shows a list of P2PRecord rows and opens the detail screen of a tapped row's product. A caller
 * pushes rows through setList, which holds them until onViewCreated has the ListView. A tap runs
 * getP2pDetailFromNet, whose request depends on the stored filter. It sends an HttpRequest
 * answered through InvestRemitCallback, or a JsonRequestTask that is handed the handler. The
 * handler turns the payload into an intent for ProductDetailActivity or YLiProductDetailActivity,
 * or shows a network-error toast. NetWorkError brings up a retry page, whose message 600 makes the
 * host activity reload the list.
 */
package com.calvetra.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.ProductDetailActivity;
import com.calvetra.activity.YLiProductDetailActivity;
import com.calvetra.adapter.InvestRemitAdapter;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.P2PItem;
import com.calvetra.entity.P2PRecord;
import com.calvetra.entity.YLibao;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.utils.AppUtils;
import com.calvetra.user.InvestedP2PProject;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;

public class InvestRemitFragment extends Fragment {
    /**
     * Created in onAttach, before the ListView is bound in onViewCreated.
     */
    private InvestRemitAdapter adapter;
    /**
     * Sent as the "is_invested" extra of the scattered detail screen; setBoolean can only turn it
     * on.
     */
    boolean isInvested = false;
    /**
     * Set by the click listener to the tapped row's product id before the request starts.
     */
    int product_id;
    View logo;
    ListView listView;
    WaitFragment waitFragment;
    RefrashPageFragment refreshFragment;

    /**
     * "ScatTered" or "YueLiTrea" picks the detail request. setList stores it, and the retry
     * message reloads with it, or with "ScatTered" while it is still null.
     */
    private String SelectFilter;
    /**
     * Kept so onDestroyView can cancel a detail task that is still running.
     */
    private JsonRequestTask AsyJsonTask;
    /**
     * Holds rows from a setList call made before the ListView existed; onViewCreated replays them
     * and then releases them.
     */
    private ArrayList<P2PRecord> pendingList;
    private boolean hasPendingList = false;

    public InvestRemitFragment() {
    }

    /**
     * Set when an error arrives while the fragment is not added, so onViewCreated shows the retry
     * page; the retry message clears it.
     */
    private boolean isNetWorkError = false;
    /**
     * Request code for the HttpRequest and message code for its successful response; 0X11 equals
     * 17.
     */
    private final int TASK_ONE = 0X11;
    private final int NETWORK_GET_SUCCESSFUL = 10086;
    /**
     * The callback's code for timeouts and errors; the handler has no branch for it, so it reaches
     * the toast.
     */
    private final int NETWORK_REQUEST_FAILED = 10087;
    /**
     * The JsonRequestTask receives this code, and the handler reads a message with it and a
     * payload as the monthly product's detail.
     */
    private final int NETWORK_REQUEST_TIMEOUT = 10088;

    /**
     * Keeps the fragment strongly and turns HttpRequest outcomes into handler messages.
     */
    private HttpRequest.RequestCallback CallBack = new InvestRemitCallback(this);
    /**
     * Bound to the Looper of the thread that constructs the fragment; it refers to the fragment
     * weakly.
     */
    Handler handler = new InvestRemitHandler(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Needs an argument Bundle carrying "PhoneModel"; this adapter is built from the context
        // itself.
        adapter = new InvestRemitAdapter(activity, getArguments().getString(
                "PhoneModel"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invested_p2pproject,
                container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 等待
        waitFragment = AppUtils.showWaitFragment(getChildFragmentManager(),
                waitFragment, R.id.relativeLayout);
        logo = view.findViewById(R.id.logo);
        TextView notice = (TextView) view.findViewById(R.id.notice);
        notice.setText("hi，还没有回款中的项目，快去投资吧！");
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InvestRemitItemClickListener(this));
        // Replays buffered rows. The flag and the buffer are reset before the call, and since
        // listView is set, setList renders instead of buffering again.
        if (hasPendingList) {
            hasPendingList = false;
            ArrayList<P2PRecord> rows = pendingList;
            pendingList = null;
            setList(rows, SelectFilter);
        }

        // Shows an error that was reported before the view existed.
        if (isNetWorkError)
            NetWorkShow();
    }

    /**
     * Renders the rows once the view exists; before that, only the most recent rows and filter are
     * kept for onViewCreated. For example, calls with three rows and then none leave the empty
     * list pending.
     */
    public void setList(ArrayList<P2PRecord> List, String selectFilter) {
        if (listView == null) {
            pendingList = List;
            SelectFilter = selectFilter;
            hasPendingList = true;
            return;
        }
        // Any load result removes both the wait page and the retry page.
        AppUtils.hideFragment(getChildFragmentManager(), waitFragment); AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
        // A null or empty list shows the logo with the notice and leaves the adapter's previous
        // rows untouched behind the hidden list.
        if (List != null && List.size() > 0) {
            adapter.notify(List, selectFilter);
            logo.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        SelectFilter = selectFilter;
    }

    @Override
    public void onDestroyView() {
        // Only a task that is running and not yet cancelled gets cancelled; the field is cleared
        // in every case.
        if (AsyJsonTask != null) {
            if (!AsyJsonTask.isCancelled()
                    && AsyJsonTask.getStatus() == AsyncTask.Status.RUNNING) {
                AsyJsonTask.cancel(true);
            }
            AsyJsonTask = null;
        }
        super.onDestroyView();
        // Both child pages are dismissed after the parent teardown.
        AppUtils.dismissDialog(waitFragment);
        AppUtils.dismissDialog(refreshFragment);
    }

    /**
     * Shows the retry page right away while the fragment is added; otherwise it sets the flag so
     * onViewCreated shows the page.
     */
    public void NetWorkError() {
        if (isAdded())
            NetWorkShow();
        else
            isNetWorkError = true;
    }

    /**
     * Marks detail screens opened from this list as invested; nothing resets it.
     */
    public void setBoolean() {
        isInvested = true;
    }

    /**
     * Runs only when connected and picks the request from SelectFilter. With any other value, null
     * included, no request starts but the wait page still shows. When offline, the wait page is
     * hidden and a toast appears.
     */
    final void getP2pDetailFromNet(int product_id) {
        // 加载p2p项目详情
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            if ("ScatTered".equals(SelectFilter)) {
                // The product id forms the last path segment, so id 7 ends the URL in "/p2ps/7/";
                // the reply arrives through CallBack as TASK_ONE.
                HttpRequest.get(WanglibaoApplication.getInstance(),
                        "https://www.p2p-platform.example/api/p2ps/" + product_id + "/",
                        CallBack, TASK_ONE);
            } else if ("YueLiTrea".equals(SelectFilter)) {
                // Requests the "detail" action for the product as a JSON array and passes the
                // handler in; storing the task lets onDestroyView cancel it.
                AsyJsonTask = new JsonRequestTask("https://source.p2p-platform.example/intf/appserv.php",
                        "detail", handler, "jsonArray",
                        NETWORK_REQUEST_TIMEOUT, product_id);
                AsyJsonTask.execute();
            }
            getChildFragmentManager().beginTransaction().show(waitFragment)
                    .commit();
        } else {
            AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
            ToastUtil.show(WanglibaoApplication.getInstance(),
                    R.string.network_error);
        }
    }

    /**
     * Hides the list and logo and shows the retry page. The page is created, given the handler and
     * added only the first time, then just shown. The view fields must already be bound.
     */
    private void NetWorkShow() {
        logo.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        if (null == refreshFragment) {
            refreshFragment = new RefrashPageFragment();
            refreshFragment.setHandler(handler);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.relativeLayout, refreshFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().show(refreshFragment)
                    .commit();
        }
        AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
    }


    /**
     * A row asks for its project's detail, which then opens.
     */
    private static class InvestRemitItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * A strong reference, held for as long as the ListView keeps this listener.
         */
        private final InvestRemitFragment fragment;

        InvestRemitItemClickListener(InvestRemitFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the adapter's item at the tapped position and ignores a null one.
            P2PRecord record = (P2PRecord) parent.getItemAtPosition(position);
            if (record != null) {
                fragment.product_id = record.product_id;
                fragment.getP2pDetailFromNet(record.product_id);
            }
        }
    }

    /**
     * Moves each HttpRequest outcome onto handler, so the response is processed in handleMessage;
     * the request code passed in is not looked at.
     */
    private static class InvestRemitCallback implements HttpRequest.RequestCallback {
        private final InvestRemitFragment fragment;

        InvestRemitCallback(InvestRemitFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int what, String result) {
            // The response body is carried as the message object.
            fragment.handler.obtainMessage(fragment.TASK_ONE, result).sendToTarget();
        }

        @Override
        public void timeOut(int what, String result) {
            // A timeout takes the same path as an error.
            fragment.handler.sendEmptyMessage(fragment.NETWORK_REQUEST_FAILED);
        }

        @Override
        public void error(int what, String result) {
            fragment.handler.sendEmptyMessage(fragment.NETWORK_REQUEST_FAILED);
        }
    }

    /**
     * TASK_ONE: a scattered project's detail; NETWORK_REQUEST_TIMEOUT: the monthly product's
     * detail from the appserv task; 600: the retry page asks the list page to load again.
     */
    private static class InvestRemitHandler extends Handler {
        /**
         * A weak reference, so a message waiting in the queue does not keep the fragment alive.
         */
        private final WeakReference<InvestRemitFragment> fragmentRef;

        InvestRemitHandler(InvestRemitFragment fragment) {
            fragmentRef = new WeakReference<InvestRemitFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestRemitFragment fragment = fragmentRef.get();
            // Stops if the fragment was collected or is no longer added, since the steps below
            // need an attached fragment.
            if (fragment == null || !fragment.isAdded()) return;
            // 600 comes from the retry page. It resets the error flag and has the host
            // InvestedP2PProject reload with the current filter, defaulting to "ScatTered"; with
            // any other host it does nothing.
            if (msg.what == 600) {
                if (fragment.getActivity() instanceof InvestedP2PProject) {
                    fragment.isNetWorkError = false;
                    ((InvestedP2PProject) fragment.getActivity()).filterListener
                            .onChange(fragment.SelectFilter != null ? fragment.SelectFilter : "ScatTered");
                }
                return;
            }
            // For every other message, the wait page is hidden first.
            AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
            try {
                if (msg.what == fragment.TASK_ONE && msg.obj != null) {
                    // Turns the response into a P2PItem and passes it serialized, together with
                    // the invested flag, to the detail screen.
                    P2PItem item = GsonUtils.fromJson((String) msg.obj, P2PItem.class);
                    Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model.P2PItem", item);
                    bundle.putBoolean("is_invested", fragment.isInvested);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    return;
                } else if (msg.what == fragment.NETWORK_REQUEST_TIMEOUT && msg.obj != null) {
                    // Accepts an object or an array; from an array only the first object is used,
                    // and an empty array throws, which leads to the toast.
                    String json = String.valueOf(msg.obj).trim();
                    if (json.startsWith("[")) {
                        json = new JSONArray(json).getJSONObject(0).toString();
                    }
                    Intent intent = new Intent(fragment.getActivity(), YLiProductDetailActivity.class);
                    intent.putExtra("YLibao", GsonUtils.fromJson(json, YLibao.class));
                    fragment.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
            }
            // Reached for failure codes, unknown codes, missing payloads and any exception caught
            // above.
            ToastUtil.showToast(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }
}
