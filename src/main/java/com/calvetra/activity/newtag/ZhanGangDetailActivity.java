/*
 * Shows a paged list of detail records for one red-packet id taken from the launching intent,
 * loaded over JSON-RPC into a pull-to-refresh list. onCreate binds the views, wires the pull
 * listeners and starts the first request. Each request goes through getStandRedPacektDetails, and
 * its result comes back on the main thread to parseJsonData, which either updates the shared list
 * and page counter or passes an error to disposeException. The pull listeners set page and
 * ACTION_TOREFRESH before a request, and the response handling reads them to decide whether rows
 * replace or extend the list.
 */
package com.calvetra.activity.newtag;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.ZhanGangDetailAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.ZhanGangJsonData;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.DialogUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ZhanGangDetailActivity extends BaseActivity {

    private JsonRpcService mRxJavaRpcApi;
    private Dialog mLoading;
    /**
     * The adapter is built over this same list, so rows are changed here and the adapter is then
     * notified.
     */
    private List<ZhanGangJsonData.ZhanGangDataBean> list = new ArrayList<>();
    @Bind(R.id.tv_redrule)
    TextView mTvRedrule;
    @Bind(R.id.pulltorefreshlistview)
    PullToRefreshListView mPulltorefreshlistview;
    /**
     * Next page to request, starting at 1; it advances only when a response carries at least one
     * row.
     */
    private int page = 1;
    private String redPackageId;
    private boolean isFirstShow = true;
    /**
     * ACTION_TOREFRESH holds the mode of the latest request and starts as pull-down, so the first
     * load replaces rows and an empty first page shows no toast.
     */
    private int UP_TOREFRESH = 1;
    private int DOWN_TOREFRESH = 2;
    private int ACTION_TOREFRESH = DOWN_TOREFRESH;
    private ZhanGangDetailAdapter mAdapter;
    @Bind(R.id.tv_type_text)
    TextView mTvTypeText;
    @Bind(R.id.ll_nothing)
    LinearLayout mLlNothing;
    @Bind(R.id.rl_root)
    RelativeLayout mRlRoot;
    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;
    @Bind(R.id.ll_top)
    LinearLayout mLlTop;
    @Bind(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;
    @Bind(R.id.iv_vip)
    ImageView mIvVip;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.tv_right_text)
    TextView mTvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangang);
        ButterKnife.bind(this);
        redPackageId = getIntent().getStringExtra("id");
        mRxJavaRpcApi = new JsonRpcService();
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        setTitle("站岗红包补偿");

        // Example: after the first load page is 2; a pull-up asks for page 2 and, if rows come
        // back, appends them and moves to 3; a pull-down resets to page 1, and its rows replace
        // the whole list.
        mPulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                ACTION_TOREFRESH = DOWN_TOREFRESH;
                page = 1;
                getStandRedPacektDetails(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ACTION_TOREFRESH = UP_TOREFRESH;
                getStandRedPacektDetails(page);
            }
        });
        mAdapter = new ZhanGangDetailAdapter(this, list);
        mPulltorefreshlistview.setAdapter(mAdapter);
        getStandRedPacektDetails(page);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why the result handler checks the list view
        // for null.
        ButterKnife.unbind(this);
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }


    @Override
    protected void reFrensh() {
        super.reFrensh();
        getStandRedPacektDetails(page);
    }

    /**
     * The page parameter shadows the field; the field changes only in the listeners and in
     * parseJsonData.
     */
    private void getStandRedPacektDetails(int page) {
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<>();
        params.put("page", page);
        params.put("id", redPackageId);
        // When offline, a toast and the no-network view are shown and no request is made.
        if (!ConnectionUtil.isConnected(this)) {
            ToastUtil.showToast(R.string.network_error);
            showNoNetWork(R.id.rl_root);
        } else {
            mRxJavaRpcApi.callRpcArgs(Config.USER_INFO_URL, "getStandRedPacektDetails", "jsonObject", params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // the loading dialog is only shown for the first request
                            if (isFirstShow) {
                                mLoading = DialogUtils.createLoadingDialog(ZhanGangDetailActivity.this);
                                // Flipping the flag makes later requests reuse the first dialog
                                // instead of creating another.
                                isFirstShow = !isFirstShow;
                            }
                        }
                    })
                    .compose(this.<Object>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object object) {
                            // The refresh indicator is stopped before parsing, so it ends even
                            // when the response is an error or has no rows.
                            if (mPulltorefreshlistview != null)
                                mPulltorefreshlistview.onRefreshComplete();
                            if (mLoading.isShowing()) {
                                mLoading.dismiss();
                            }
                            parseJsonData(object);
                        }
                    });
        }
    }

    private void parseJsonData(Object object) {
        // The handler gets results and errors alike as plain objects; a nonzero code, or an object
        // of any other type, changes nothing.
        if (object instanceof JSONObject) {
            ZhanGangJsonData zhanGangJsonData = GsonUtils.fromJson(object.toString(), ZhanGangJsonData.class);
            if (zhanGangJsonData.getCode() == 0) {
                // With rows present, the page advances, then the list is cleared on pull-down or
                // kept on pull-up before the new rows are added.
                if (zhanGangJsonData.getData() != null && zhanGangJsonData.getData().size() > 0) {
                    page += 1;
                    if (ACTION_TOREFRESH == DOWN_TOREFRESH) {
                        list.clear();
                    }
                    list.addAll(zhanGangJsonData.getData());
                    mAdapter.notifyDataSetChanged();
                } else if (ACTION_TOREFRESH != DOWN_TOREFRESH) {
                    ToastUtil.showToast("暂无更多数据");
                }
            }
        } else if (object instanceof JSONRPCException) {
            disposeException((JSONRPCException) object);
        }
    }

    public void disposeException(JSONRPCException e) {
        String exception = e.toString();
        // The JSON body is cut out of the exception text: for text err {"code":1510} x, the
        // substring runs from the first brace to the last one inclusive and is parsed as
        // MessageEntity. Code 1106 goes to disposeUnLoginState, 1510 to disposeExclusionState, and
        // any other code shows the entity's message.
        if (exception.contains("{") && exception.contains("}")) {
            String messageJson = exception.substring(exception.indexOf("{"), exception.lastIndexOf("}") + 1);
            MessageEntity messageEntity = GsonUtils.fromJson(messageJson, MessageEntity.class);
            int code = messageEntity.getCode();
            if (code == 1106) {
                disposeUnLoginState(messageEntity,ZhanGangDetailActivity.this);
            } else if (code == 1510) {
                disposeExclusionState(messageEntity,ZhanGangDetailActivity.this);
            } else {
                ToastUtil.showToast(messageEntity.getMessage());
            }
        } else if (exception.contains("Invalid JSON response")) {
            ToastUtil.showToast("服务器异常");
        } else if (exception.contains("IO error")) {
            ToastUtil.showToast("网络不给力");
        }
    }

}
