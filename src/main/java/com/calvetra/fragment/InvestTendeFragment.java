/*
 * Lists P2PRecord rows and opens the detail screen of a tapped row's product. setList receives
 * rows from outside and holds them until onViewCreated binds the ListView. A tap triggers
 * getP2pDetailFromNet, which sends one of two requests depending on the stored filter. One is an
 * HttpRequest whose InvestTendeCallback reposts the outcome to the handler; the other is a
 * JsonRequestTask given the handler itself. The handler parses the reply and starts
 * ProductDetailActivity or YLiProductDetailActivity, or shows a network-error toast. NetWorkError
 * shows a retry page whose message 600 asks the host activity to reload.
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
import com.calvetra.adapter.InvestTendeAdapter;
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

public class InvestTendeFragment extends Fragment {
    /**
     * Created in onAttach, so it is ready when onViewCreated assigns it to the ListView.
     */
    private InvestTendeAdapter adapter;
    /**
     * Goes into the scattered detail screen as "is_invested"; only setBoolean sets it, always to
     * true.
     */
    boolean isInvested = false;
    /**
     * Holds the product id of the row tapped last, set right before its detail request.
     */
    int product_id;

    View logo;
    ListView listView;
    WaitFragment waitFragment;
    RefrashPageFragment refreshFragment;

    /**
     * Stored so onDestroyView can cancel a detail task still in flight.
     */
    private JsonRequestTask AsyJsonTask;
    /**
     * Decides the detail request: "ScatTered" or "YueLiTrea". setList writes it, and the retry
     * message reloads with it, using "ScatTered" while it is null.
     */
    private String SelectFilter;
    /**
     * Rows handed to setList before the ListView existed; onViewCreated replays them and clears
     * this field.
     */
    private ArrayList<P2PRecord> pendingList;
    private boolean hasPendingList = false;

    public InvestTendeFragment() {

    }

    /**
     * Marks an error that could not be shown yet; onViewCreated checks it, and setList and the
     * retry message reset it.
     */
    private boolean isNetWorkError = false;
    /**
     * Both the HttpRequest request code and the message code of the scattered detail response;
     * 0X11 is 17.
     */
    private final int TASK_ONE = 0X11;
    private final int NETWORK_GET_SUCCESSFUL = 10086;
    /**
     * Sent for timeouts and errors; no handler branch matches it, so the toast is shown.
     */
    private final int NETWORK_REQUEST_FAILED = 10087;
    /**
     * The JsonRequestTask is built with this code, and the handler treats a message with this code
     * and a payload as the monthly product's detail.
     */
    private final int NETWORK_REQUEST_TIMEOUT = 10088;

    /**
     * Keeps a strong link to the fragment and forwards HttpRequest outcomes to handler.
     */
    private HttpRequest.RequestCallback CallBack = new InvestTendeCallback(this);
    /**
     * Tied to the Looper of the thread that constructs the fragment; it holds the fragment only
     * weakly.
     */
    Handler handler = new InvestTendeHandler(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Requires arguments containing "PhoneModel"; the inflater comes from the context being
        // attached.
        adapter = new InvestTendeAdapter(
                (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE),
                getArguments().getString("PhoneModel"));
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
        notice.setText("hi，还没有投标中的项目，快去投资吧！");

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InvestTendeItemClickListener(this));
        // Replays rows buffered by setList. Clearing the flag and buffer first, with listView now
        // assigned, makes the call render rather than buffer again.
        if (hasPendingList) {
            hasPendingList = false;
            ArrayList<P2PRecord> rows = pendingList;
            pendingList = null;
            setList(rows, SelectFilter);
        }
        // Shows an error that arrived before the view was built.
        if (isNetWorkError)
            NetWorkShow();
    }

    @Override
    public void onDestroyView() {
        // Cancels the task only while it runs and is not already cancelled, then drops the
        // reference in any case.
        if (AsyJsonTask != null) {
            if (!AsyJsonTask.isCancelled()
                    && AsyJsonTask.getStatus() == AsyncTask.Status.RUNNING) {
                AsyJsonTask.cancel(true);
            }
            AsyJsonTask = null;
        }
        super.onDestroyView();
        AppUtils.dismissDialog(waitFragment);
    }

    /**
     * Once the view exists, renders the rows; before that it saves only the latest rows and
     * filter, so two early calls leave the second one pending.
     */
    public void setList(ArrayList<P2PRecord> List, String selectFilter) {
        if (listView == null) {
            pendingList = List;
            SelectFilter = selectFilter;
            hasPendingList = true;
            return;
        }
        // Either kind of result removes the wait page and the retry page.
        AppUtils.hideFragment(getChildFragmentManager(), waitFragment);
        AppUtils.hideFragment(getChildFragmentManager(), refreshFragment);
        // A null or empty list shows the logo and notice, and the adapter keeps whatever rows it
        // had before.
        if (List != null && List.size() > 0) {
            adapter.notify(List, selectFilter);
            logo.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        // A rendered result clears any deferred error.
        isNetWorkError = false;
        SelectFilter = selectFilter;
    }

    public void NetWorkError() {
        // NetWorkShow touches views and child transactions, so it is called directly only when
        // added and its view exists.
        if (isAdded() && getView() != null)
            NetWorkShow();
        else
            isNetWorkError = true;
    }

    /**
     * Flags detail screens from this list as invested; nothing sets it back to false.
     */
    public void setBoolean() {
        isInvested = true;
    }

    /**
     * Runs only when connected and chooses the request by SelectFilter. Any other value, null
     * included, sends nothing yet still shows the wait page. When offline, it hides the wait page
     * and shows a toast.
     */
    final void getP2pDetailFromNet(int product_id) {
        // 加载p2p项目详情
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            if ("ScatTered".equals(SelectFilter)) {
                // The id is the last path segment, so id 15 ends the URL in "/p2ps/15/"; CallBack
                // returns the reply as TASK_ONE.
                HttpRequest.get(WanglibaoApplication.getInstance(),
                        "https://www.p2p-platform.example/api/p2ps/" + product_id + "/",
                        CallBack, TASK_ONE);
            } else if ("YueLiTrea".equals(SelectFilter)) {
                // Requests the product's "detail" action as a JSON array with the handler
                // attached, and keeps the task for cancellation in onDestroyView.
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
     * Hides the list and logo and shows the retry page. On first use it creates the page, gives it
     * the handler and adds it; after that it only shows it. Needs logo and listView bound.
     */
    private void NetWorkShow() {
        logo.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        if (null == refreshFragment) {
            refreshFragment = new RefrashPageFragment();
            // The retry page sends its 600 reload message through this handler.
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
    private static class InvestTendeItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Held strongly for as long as the ListView keeps the listener.
         */
        private final InvestTendeFragment fragment;

        InvestTendeItemClickListener(InvestTendeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter's item at the tapped position; null items are skipped.
            P2PRecord record = (P2PRecord) parent.getItemAtPosition(position);
            if (record != null) {
                fragment.product_id = record.product_id;
                fragment.getP2pDetailFromNet(record.product_id);
            }
        }
    }

    /**
     * Converts HttpRequest outcomes into handler messages so they are processed in handleMessage;
     * the request code passed in is not checked.
     */
    private static class InvestTendeCallback implements HttpRequest.RequestCallback {
        private final InvestTendeFragment fragment;

        InvestTendeCallback(InvestTendeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void result(int what, String result) {
            // Passes the response text along as the message object.
            fragment.handler.obtainMessage(fragment.TASK_ONE, result).sendToTarget();
        }

        @Override
        public void timeOut(int what, String result) {
            // A timeout ends the same way as an error.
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
    private static class InvestTendeHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a discarded fragment in memory.
         */
        private final WeakReference<InvestTendeFragment> fragmentRef;

        InvestTendeHandler(InvestTendeFragment fragment) {
            fragmentRef = new WeakReference<InvestTendeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            InvestTendeFragment fragment = fragmentRef.get();
            // Ignores messages once the fragment is collected or detached, because the steps below
            // need an attached fragment.
            if (fragment == null || !fragment.isAdded()) return;
            // Reload request from the retry page. It clears the error flag and calls the host
            // InvestedP2PProject's filter listener with the current filter, or "ScatTered"; any
            // other host is ignored.
            if (msg.what == 600) {
                if (fragment.getActivity() instanceof InvestedP2PProject) {
                    fragment.isNetWorkError = false;
                    ((InvestedP2PProject) fragment.getActivity()).filterListener
                            .onChange(fragment.SelectFilter != null ? fragment.SelectFilter : "ScatTered");
                }
                return;
            }
            // All remaining messages hide the wait page first.
            AppUtils.hideFragment(fragment.getChildFragmentManager(), fragment.waitFragment);
            try {
                if (msg.what == fragment.TASK_ONE && msg.obj != null) {
                    // Parses the reply into a P2PItem and passes it serialized with the invested
                    // flag.
                    P2PItem item = GsonUtils.fromJson((String) msg.obj, P2PItem.class);
                    Intent intent = new Intent(fragment.getActivity(), ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model.P2PItem", item);
                    bundle.putBoolean("is_invested", fragment.isInvested);
                    intent.putExtras(bundle);
                    fragment.startActivity(intent);
                    return;
                } else if (msg.what == fragment.NETWORK_REQUEST_TIMEOUT && msg.obj != null) {
                    // Handles both object and array replies; for an array only the first element
                    // is used, and "[]" throws, which falls through to the toast.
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
            // Shown for failure codes, unknown codes, null payloads and any exception caught
            // above.
            ToastUtil.showToast(WanglibaoApplication.getInstance(), R.string.network_error);
        }
    }
}
