/*
 * Shows a paged, pull-to-refresh list of messages filtered by one of four type strings, chosen
 * with four tabs. onCreate binds the views and fills the list from a local database cache, then
 * clicks the first tab to fetch page 0 of the "all" type. Tab clicks, pull-down, pull-up and the
 * base-class refresh hook all go through getListData. It records mCurType and updates the shared
 * zhanNeiXinEntityList and mPageNum from each response, and only a first page of type "all" is
 * written back to the cache. A right-hand title action marks every message of the current type
 * read on the server, and it is enabled or disabled from the unread count fetched on each resume.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.ZhanNeiXinListAdapter;
import com.calvetra.db.DbProvider;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NewMessageCountEntity;
import com.calvetra.entity.newtag.ZhanNeiXinListEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @className：ZhanNeiXinActivity
 * @description：站内信列表页面
 */
public class ZhanNeiXinActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.mNo_content_rl)
    RelativeLayout mNoContentRl;

    @Bind(R.id.mNo_zhan_nei_xin_tv)
    TextView mNoZhanNeiXinTv;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.tab_1)
    TextView tab1;
    @Bind(R.id.tab_2)
    TextView tab2;
    @Bind(R.id.tab_3)
    TextView tab3;
    @Bind(R.id.tab_4)
    TextView tab4;
    private PullToRefreshListView msgListview;
    private ListView mMsgLv;
    /**
     * The adapter holds this same list instance. Every update clears or adds in place and then
     * calls notifyDataSetChanged; reassigning the field would leave the adapter showing the old
     * list.
     */
    private List<ZhanNeiXinListEntity.DataBean.LstBean> zhanNeiXinEntityList = new ArrayList<>();
    /**
     * 站内信列表数据适配器
     */
    private ZhanNeiXinListAdapter mZhanNeiXinListAdapter;
    /**
     * 页面数
     */
    private int mPageNum = 0;

    /**
     * These values are sent as the mtype request parameter, and showNoContentView switches on them
     * to pick its empty-state text.
     */
    public static final String TYPE_ALL="all";
    public static final String TYPE_TRANSACTION="transaction";//交易消息
    public static final String TYPE_ACTIVITY="activity";//活动消息
    public static final String TYPE_SYSTEM="system";//系统消息
    /**
     * Set by each getListData call and null before the first tab click. Pull-to-refresh, reFrensh
     * and the mark-all-read action reuse it, so they act on the tab last requested.
     */
    private String mCurType;

    @Bind(R.id.ll)
    LinearLayout ll;
    @Override
    protected void initView() {

    }
    /**
     * Read in init from the "userid" preference, default "", and sent only by the mark-all-read
     * action; the list and count requests use AppPrefs.getUserId instead.
     */
    private String mUserId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. Binding must follow setContentView, initTitleBar needs the bound
        // tvRightText, and performClick needs init to have created msgListview and the adapter,
        // because it runs onClick and starts the first request.
        setContentView(R.layout.activity_zhan_nei_xin_layout);
          ButterKnife.bind(this);
        initTitleBar();
        init();
        tab1.performClick();
    }

    /**
     * 标题
     */
    private void initTitleBar() {
        setTitle("站内信");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Fixes the right title text at size 15, in scaled pixels, before showRightText sets its
        // label and listener.
        tvRightText.setTextSize(15);

        showRightText("全部已读", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes mCurType as it is at tap time, so only messages of the visible tab's type
                // are marked read.
                markZhanNeiXinListReaded(mUserId,mCurType);
            }
        });
    }

    private void init() {
        msgListview = (PullToRefreshListView) findViewById(R.id.msg_listview);
        mMsgLv = msgListview.getRefreshableView();
        msgListview.setOnRefreshListener(this);
        msgListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

        mZhanNeiXinListAdapter = new ZhanNeiXinListAdapter(this, zhanNeiXinEntityList);
        // The cached rows are added before the adapter is attached, so the last saved first page
        // of "all" shows until the network reply replaces it.
        getDataFromDb();
        mMsgLv.setAdapter(mZhanNeiXinListAdapter);
        mMsgLv.setOnItemClickListener(this);
        mUserId = AppPrefs.getUserValue("userid", "");
        // Shows the notice 1000 ms later through ll's message queue; showBottomView checks ll for
        // null before using it.
        ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBottomView();
            }
        },1000);


        
    }

    @Override
    protected void pageDataInit(){
       
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the mark-all button reflects the server's
        // current unread count.
        getNewMessageCount();
    }

    private  void  showBottomView() {
        // 底部View
        if(ll!=null){
            Snackbar snackbar = Snackbar.make(ll,
                    "活动及系统类站内信保留近3个月数据，过期不再展示和保存，及时查看并处理哦。",
                    7*1000);
            snackbar.getView().setBackgroundColor(Color.parseColor("#005CCC"));
            snackbar.show();
        }
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Removes any no-network overlay before the new request, so a retry from a tab starts from
        // a clean screen.
        dismissNoNetWork();
        // Every tab resets mPageNum to 0 and requests page "0" as a start page with a loading
        // dialog. switchTab then restyles the tabs even if the id matched no case.
        switch (view.getId()) {
            case R.id.tab_1:
            mPageNum = 0;
            getListData(true,TYPE_ALL,""+mPageNum,true);
            break;
            case R.id.tab_2:
            mPageNum = 0;
            getListData(true,TYPE_TRANSACTION,""+mPageNum,true);
            break;
            case R.id.tab_3:
            mPageNum = 0;
            getListData(true,TYPE_ACTIVITY,""+mPageNum,true);
            break;
            case R.id.tab_4:
            mPageNum = 0;
            getListData(true,TYPE_SYSTEM,""+mPageNum,true);
            break;
            default:
                break;
        }
        switchTab(view.getId());
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // 只要进入详情就认为已读
        ZhanNeiXinListEntity.DataBean.LstBean zhanNeiXinListEntity = zhanNeiXinEntityList.get(position);
        zhanNeiXinListEntity.setRead_status("1");
        Intent intent = new Intent(ZhanNeiXinActivity.this, ZhanNeiXinDetailActivity.class);
        intent.putExtra("msg_id", zhanNeiXinListEntity.getId());
        intent.putExtra("balance", getIntent().getStringExtra("balance"));
        mZhanNeiXinListAdapter.notifyDataSetChanged();
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads page 0 of the current type as a start page, with no dialog.
        mPageNum = 0;
        getListData(true,mCurType, "" + mPageNum, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // mPageNum is not changed here; the success branch increments it only when the next page
        // has items.
        getListData(false,mCurType, "" + (mPageNum + 1), false);
    }

    /**
     * When startPage is true, the list is replaced with the response; when false, the response is
     * appended. page is the page index as a string, and showDialog is passed on to ApiClient.
     */
    private void getListData(final boolean startPage, final String type,String page,boolean showDialog){
        mCurType=type;
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("user_id", AppPrefs.getUserId(this));
        paramsMap.put("mtype", type);
        paramsMap.put("page", page);
        ApiClient.getInstance().getMessageList(this, paramsMap, showDialog, new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject object, JSONArray arrays, int requestCode) {
                ZhanNeiXinListEntity mZhanNeiXinListEntity = GsonUtils.fromJson(object.toString(), ZhanNeiXinListEntity.class);
                // Only a non-null data object with a non-empty lst counts as content. For example,
                // data present with lst empty goes to the else branch.
                if (mZhanNeiXinListEntity.getData() != null && mZhanNeiXinListEntity.getData().getLst() != null
                        && mZhanNeiXinListEntity.getData().getLst().size() > 0) {
                    mNoContentRl.setVisibility(View.GONE);
                    msgListview.setVisibility(View.VISIBLE);
                    // For a start page, the old rows are cleared and, for type "all" only, the
                    // page replaces the database cache. For a later page, mPageNum advances to the
                    // page just loaded.
                    if (startPage) {
                        zhanNeiXinEntityList.clear();
                        if (TextUtils.equals(type,TYPE_ALL)){
                            dataCache(mZhanNeiXinListEntity.getData().getLst());
                        }
                    } else {
                        mPageNum++;
                    }
                    zhanNeiXinEntityList.addAll(mZhanNeiXinListEntity.getData().getLst());
                    mZhanNeiXinListAdapter.notifyDataSetChanged();

                } else {
                    // An empty start page at page 0 swaps in the per-type empty view. An empty
                    // later page only shows a toast and keeps the current rows.
                    if(mPageNum == 0 && startPage){
                        showNoContentView(type);
                    }else{
                        ToastUtil.showToast("暂无更多数据");
                    }
                }
                // Every callback path stops the pull indicator if it is running; otherwise the
                // header or footer would keep spinning.
                if (msgListview.isRefreshing()) {
                    msgListview.onRefreshComplete();
                }

            }

            @Override
            public void netWorkError() {
                // On the "all" tab with rows already shown, whether cached or loaded, the list
                // stays visible. Other cases cover the container with the no-network view.
                if (TextUtils.equals(type,TYPE_ALL)&&zhanNeiXinEntityList.size()!=0){//全部页已有数据时不显示无网络页面

                }else {
                    showNoNetWork(R.id.container_rl);
                }
                if (msgListview.isRefreshing()) {
                    msgListview.onRefreshComplete();
                }
                // The mark-all button is disabled whenever the list request fails for network
                // reasons.
                setRightTextCanClick(false);
                ToastUtil.showToast(ZhanNeiXinActivity.this, R.string.network_error);
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestCode) {
                if (msgListview.isRefreshing()) {
                    msgListview.onRefreshComplete();
                }
                ToastUtil.showToast(message.getMessage());
            }
        });


    }
    /**
     * Overrides the base refresh hook. It clears the rows and reloads page 0 of mCurType with a
     * dialog.
     */
    @Override
    protected void reFrensh() {
        super.reFrensh();
        mPageNum = 0;
        zhanNeiXinEntityList.clear();
        getListData(true, mCurType, "" + mPageNum, true);
    }
    /**
     * Returns true at the first item whose read status equals "0". An empty list, or one whose
     * items hold only other values or null, returns false.
     */
    private boolean isHaveUnReadedMessage(List<ZhanNeiXinListEntity.DataBean.LstBean> list){
        for (ZhanNeiXinListEntity.DataBean.LstBean listBean : list) {
            if (TextUtils.equals(listBean.getRead_status(),"0")){
               return true;
            }
        }
        return false;
    }
    /**
     * Enabled state and text color change together: the accent color when clickable, grey when
     * not.
     */
    protected void setRightTextCanClick(boolean canClick){
        tvRightText.setEnabled(canClick);
        if (canClick){
            tvRightText.setTextColor(ContextCompat.getColor(this, R.color.otherp2p_progress_plan));
        }else {
            tvRightText.setTextColor(ContextCompat.getColor(this, R.color.grey_999999));
        }


    }
    /**
     * 缓存
     * @param lst
     */
    private void dataCache(List<ZhanNeiXinListEntity.DataBean.LstBean> lst) {

        // Deletes every cached row and then saves lst, so the table only holds the latest first
        // page of "all". Any exception is swallowed, leaving the cache in whatever state the
        // failure left it.
        try {
            DbUtils db = DbProvider.getDbUtils(this);
            db.deleteAll(ZhanNeiXinListEntity.DataBean.LstBean.class);
            db.saveBindingIdAll(lst);
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " ===> " + "数据库写入keyi!");
        } catch (Exception e) {

        }
    }
    /**
     * 获取数据缓存
     */
    private void getDataFromDb() {
        // Loads every cached row into the shared list; a null or empty result adds nothing, and
        // exceptions are ignored so the screen still opens empty.
        try {
            DbUtils db = DbProvider.getDbUtils(this);
            List<ZhanNeiXinListEntity.DataBean.LstBean> lst = db.findAll(Selector.from(ZhanNeiXinListEntity.DataBean.LstBean.class));
            if (lst != null && lst.size() > 0) {
                zhanNeiXinEntityList.addAll(lst);
            }
            LogUtils2.logDebug("ah == " + this.getClass().getSimpleName() + " === " + "数据库读取keyi!");

        } catch (Exception e) {

        }
    }

    /**
     * Hides the list and shows the empty view with text for the given type. A type outside the
     * four constants leaves the text unchanged, and the mark-all button is disabled in every case.
     */
    private void showNoContentView(String type) {
        mNoContentRl.setVisibility(View.VISIBLE);
        msgListview.setVisibility(View.GONE);
        switch (type){
            case TYPE_ALL:
               mNoZhanNeiXinTv.setText("还没有站内信哦");
               break;

            case TYPE_TRANSACTION:
                mNoZhanNeiXinTv.setText("还没有交易类站内信哦");
                break;
            case TYPE_ACTIVITY:
                mNoZhanNeiXinTv.setText("还没有活动类站内信哦");
                break;
            case TYPE_SYSTEM:
                mNoZhanNeiXinTv.setText("还没有系统类站内信哦");
                break;

        }
        setRightTextCanClick(false);
    }

    /**
     * On success every item in the in-memory list is set to "1", not only those of mtype. For
     * example, on the "all" tab all rows turn read. A network error does nothing and leaves the
     * button as it was.
     */
    private void markZhanNeiXinListReaded(String userId,String mtype){
        ApiClient.getInstance().markAllMessagesRead(this,userId,mtype, new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject object, JSONArray arrays, int requestCode) {
                for (ZhanNeiXinListEntity.DataBean.LstBean listBean : zhanNeiXinEntityList) {
                    listBean.setRead_status("1");
                }
                mZhanNeiXinListAdapter.notifyDataSetChanged();
                setRightTextCanClick(false);
                ToastUtil.showToast( "已标记已读");
            }

            @Override
            public void netWorkError() {
            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestCode) {
                ToastUtil.showToast(message.getMessage());
            }
        });
    }
    /**
     * Only a reply with code 0 is used. A data value of exactly "0" disables the mark-all button
     * and any other value enables it; errors leave the button unchanged.
     */
    private void getNewMessageCount() {
        String userId=AppPrefs.getUserId(this);
        ApiClient.getInstance().getMessageCount(this,userId,1, new RequestCallbacks.ResponseListener() {
            @Override
            public void requestSuccess(JSONObject object, JSONArray arrays, int requestCode) {
                if (object.optInt("code")==0){
                    NewMessageCountEntity newMessageCountEntity = GsonUtils.fromJson(object.toString(), NewMessageCountEntity.class);
                    String data = newMessageCountEntity.getData();
                    if (TextUtils.equals(data, "0")) {
                        setRightTextCanClick(false);
                    }else {
                        setRightTextCanClick(true);
                    }
                }
            }

            @Override
            public void netWorkError() {

            }

            @Override
            public void requestError(int errorCode, MessageEntity message, int requestCode) {

            }
        });
    }
    /**
     * Holds the resource id of the tab last passed to switchTab.
     */
    private int curTabIndex;
    /**
     * The selected tab gets white text and its own shape: left for the first, right for the last,
     * center for the middle two. The other three get the white shape and the accent text color. An
     * unknown id changes no styles but is still stored in curTabIndex.
     */
    private void switchTab( int resId) {
        switch (resId) {
            case R.id.tab_1:
                tab1.setBackgroundResource(R.drawable.left_shape);
                tab1.setTextColor(Color.WHITE);
                tab3.setBackgroundResource(R.drawable.white_shape);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab4.setBackgroundResource(R.drawable.white_shape);
                tab4.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab3.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab2.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                break;
            case R.id.tab_2:
                tab2.setBackgroundResource(R.drawable.center_shape);
                tab2.setTextColor(Color.WHITE);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab3.setBackgroundResource(R.drawable.white_shape);
                tab4.setBackgroundResource(R.drawable.white_shape);
                tab4.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab1.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab3.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                break;
            case R.id.tab_3:
                tab3.setBackgroundResource(R.drawable.center_shape);
                tab3.setTextColor(Color.WHITE);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab4.setBackgroundResource(R.drawable.white_shape);
                tab4.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab1.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab2.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                break;
            case R.id.tab_4:
                tab4.setBackgroundResource(R.drawable.right_shape);
                tab4.setTextColor(Color.WHITE);
                tab2.setBackgroundResource(R.drawable.white_shape);
                tab1.setBackgroundResource(R.drawable.white_shape);
                tab3.setBackgroundResource(R.drawable.white_shape);
                tab3.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab1.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));
                tab2.setTextColor(getResources().getColor(R.color.otherp2p_progress_plan));

                break;
            default:
                break;
        }
        curTabIndex = resId;
    }
}
