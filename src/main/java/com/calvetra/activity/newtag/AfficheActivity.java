/*
 * Shows a paged, pull-to-refresh list of notices and tracks, per user, which ones have been read.
 * On creation it loads the stored read-id record for the current user, then requests page 1; each
 * page response marks notices whose ids are in that record as read and updates the right-hand
 * title button. Opening a notice or tapping the button adds ids to the record, and onPause writes
 * the record back to preferences under the user id, together with the first page's ETag. Pull-down
 * reloads page 1 into a cleared list; pull-up appends the next page.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.adapter.newtag.DiscoverNoticeAdapter;
import com.calvetra.cfg.Config;
import com.calvetra.entity.newtag.DiscoverNoticeData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.NoticeReadedEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.pulltorefresh.library.PullToRefreshBase;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ToastUtil;
import com.calvetra.widget.EmptyView;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AfficheActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.empty_View)
    EmptyView mEmptyView;
    @Bind(R.id.msg_listview)
    PullToRefreshListView mMsgListview;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    /**
     * Inner ListView of mMsgListview, set in init; the adapter and item clicks go to it rather
     * than to the pull-to-refresh wrapper.
     */
    ListView mMsgLv;

    private List<DiscoverNoticeData.DataBean> mDateList = new ArrayList<>();

    private DiscoverNoticeAdapter mDiscoverNoticeAdapter;

    /**
     * Last page successfully loaded. Pull-up requests the next one, and this only advances on a
     * non-empty response, so a failed or empty page can be requested again.
     */
    private int mPageNum = 1;

    /**
     * Read from preferences in onCreate; an empty id hides the mark-all button, and the id also
     * prefixes the preferences key the read ids are saved under.
     */
    private String mUserId;

    /**
     * Read-state record for mUserId, holding the read notice ids and the first page's ETag.
     */
    private NoticeReadedEntity mNoticeReadedEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche);
        ButterKnife.bind(this);
        setNormalTitle("公告");
        mUserId = AppPrefs.getUserId(this);
        // Must run before init, because init starts the request whose callback reads
        // mNoticeReadedEntity.
        getReadedMsgIds();
        init();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }
    private void init() {
        tvRightText.setTextSize(15f);
        if (!TextUtils.isEmpty(mUserId)) {
            tvRightText.setVisibility(View.VISIBLE);
            tvRightText.setText("全部已读");
        } else {
            tvRightText.setVisibility(View.GONE);
        }
        mMsgLv = mMsgListview.getRefreshableView();
        mMsgListview.setOnRefreshListener(this);
        mMsgLv.setOnItemClickListener(this);
        mMsgListview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        mDiscoverNoticeAdapter = new DiscoverNoticeAdapter(this, mDateList);
        mMsgLv.setAdapter(mDiscoverNoticeAdapter);
        // Page 1 is loaded as a refresh, so the response replaces the list and stores its ETag.
        getNoticeList(true, "" + mPageNum);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        DiscoverNoticeData.DataBean data = mDateList.get(position);
        // The id is recorded in memory only; it reaches preferences in onPause.
        setReadedMsgId(data.getId());
        data.setRead(true);
        mDiscoverNoticeAdapter.notifyDataSetChanged();
        Intent intent;
        // Links containing the bbs path under Config.PHP_BASE_URL open in CommunityWebActivity,
        // every other link in DiscoveryWebActivity; both get the link as the url extra.
        if (data.getLink().contains(Config.PHP_BASE_URL + "bbs")) {
            intent = new Intent(AfficheActivity.this, CommunityWebActivity.class);
        } else {
            intent = new Intent(AfficheActivity.this, DiscoveryWebActivity.class);
        }
        intent.putExtra("url", data.getLink());
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting before the request means a later pull-up asks for page 2 even if this refresh
        // fails.
        mPageNum = 1;
        getNoticeList(true, "" + mPageNum);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for mPageNum + 1 without changing mPageNum; the success callback increments it.
        // E.g. with page 3 loaded, a pull-up fetches page 4, and mPageNum becomes 4 only if that
        // page has items.
        getNoticeList(false, "" + (mPageNum + 1));
    }

    @OnClick({R.id.tv_right_text, R.id.head_back_bt})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Other ids, including the back button wired by the binder, fall through to the default
        // branch.
        switch (v.getId()) {
            case R.id.tv_right_text:
                setAllReaded(mDateList);
                // Every item is read now, so the button is disabled and greyed directly, without
                // recomputing the state.
                setRightTextStatus(false);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the button state whenever the screen returns; an empty list keeps its current
        // state.
        if (mDateList.size() > 0) {
            setRightTextStatus(isAllMsgReaded(mDateList));

        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause writes the ids read during this visit before the activity can be
        // destroyed.
        setReadMsgIds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void getNoticeList(final boolean isRefresh, String pageNum) {
        ApiClient.getInstance().getNoticeList(AfficheActivity.this, pageNum, 1, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
                ToastUtil.showToast(AfficheActivity.this,R.string.network_error);
                if (mMsgListview.isRefreshing()) {
                    mMsgListview.onRefreshComplete();
                }
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int status) {
                try {
                    // Only the nested data object is parsed; a response without it throws
                    // JSONException, which the catch below reports with a toast.
                    DiscoverNoticeData discoverNoticeData = GsonUtils.fromJson(response.getJSONObject("data").toString(), DiscoverNoticeData.class);
                    // An empty or missing page changes nothing: the list is not cleared on refresh
                    // and mPageNum does not advance.
                    if (discoverNoticeData.getData() != null && discoverNoticeData.getData().size() > 0) {
                        if (isRefresh) {
                            mDateList.clear();
                            //设置第一页 Etag
                            setFristPageEtag(discoverNoticeData.getEtag());
                        } else {
                            mPageNum++;
                        }
                        mDateList.addAll(discoverNoticeData.getData());
                        // Stored read ids are applied to the whole list, earlier pages and the new
                        // one alike, before the button state is computed.
                        checkMsgIsRead(mDateList);
                        setRightTextStatus(isAllMsgReaded(mDateList));
                        mDiscoverNoticeAdapter.notifyDataSetChanged();
                    }
                    // Each callback path ends the refresh indicator if one is running.
                    if (mMsgListview.isRefreshing()) {
                        mMsgListview.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(AfficheActivity.this, R.string.network_error);
                    if (mMsgListview.isRefreshing()) {
                        mMsgListview.onRefreshComplete();
                    }
                }
            }

            @Override
            public void requestError(int errCode, MessageEntity error, int status) {
                ToastUtil.showToast(error.getMessage());
                if (mMsgListview.isRefreshing()) {
                    mMsgListview.onRefreshComplete();
                }
            }
        });
    }

    /**
     * true enables the button in the highlight color, false disables it in grey. Callers pass
     * isAllMsgReaded, which is true while any notice is unread, so the button can be tapped only
     * when there is something to mark.
     */
    private void setRightTextStatus(boolean isAllRead) {
        tvRightText.setEnabled(isAllRead);
        if (isAllRead) {
            tvRightText.setTextColor(ContextCompat.getColor(this, R.color.otherp2p_progress_plan));
        } else {
            tvRightText.setTextColor(ContextCompat.getColor(this, R.color.grey_999999));
        }
    }

    @Override
    protected void reFrensh() {
        super.reFrensh();
        mPageNum = 1;
        getNoticeList(true, "" + mPageNum);
    }

    //读取已读公告id
    private void getReadedMsgIds() {
        // With no stored record, an empty one owned by mUserId is started; a stored one is parsed
        // from JSON as it is.
        String json = AppPrefs.getMsgIds(mUserId, this);
        if (!TextUtils.isEmpty(json)) {
            mNoticeReadedEntity = GsonUtils.fromJson(json, NoticeReadedEntity.class);
        } else {
            mNoticeReadedEntity = new NoticeReadedEntity();
            mNoticeReadedEntity.setUserId(mUserId);
            mNoticeReadedEntity.setReadMsgId(new ArrayList<String>());
        }
    }

    //存储已读公告id
    private void setReadMsgIds() {
        String json = GsonUtils.toJson(mNoticeReadedEntity);
        // The key is mUserId followed by _msg_ids; commit writes synchronously on the calling
        // thread.
        AppPrefs.getNoticeMemeryPrefs(this).edit().putString(mUserId + "_msg_ids", json).commit();
    }

    //存储公告id对象
    private void setReadedMsgId(String mMsgId) {
        // Keeps the id list free of duplicates, e.g. opening the same notice twice adds its id
        // once.
        if (!mNoticeReadedEntity.getReadMsgId().contains(mMsgId)) {
            mNoticeReadedEntity.getReadMsgId().add(mMsgId);
        }
    }

    //检测当前消息是否被阅读过
    private void checkMsgIsRead(List<DiscoverNoticeData.DataBean> list) {
        // Each stored id is compared with every item, so the cost grows with ids times items;
        // items are only ever set to read here, never back to unread.
        if (mNoticeReadedEntity.getReadMsgId().size() > 0) {
            for (String id : mNoticeReadedEntity.getReadMsgId()) {
                for (DiscoverNoticeData.DataBean dataBean : list) {
                    if (TextUtils.equals(id, dataBean.getId())) {
                        dataBean.setRead(true);
                    }
                }
            }
        }
    }


    /**
     * Returns true as soon as one item is unread, and false when every item is read or the list is
     * empty; e.g. [read, unread] gives true.
     */
    private boolean isAllMsgReaded(List<DiscoverNoticeData.DataBean> list) {
        for (DiscoverNoticeData.DataBean dataBean : list) {
            if (dataBean.isRead() == false) {
                return true;
            }
        }
        return false;
    }

    private void setAllReaded(List<DiscoverNoticeData.DataBean> list) {
        for (DiscoverNoticeData.DataBean dataBean : list) {
            // Only unread items are touched, so ids of items already marked read are not added
            // again here.
            if (!dataBean.isRead()) {
                dataBean.setRead(true);
                mNoticeReadedEntity.getReadMsgId().add(dataBean.getId());
            }
        }
        mDiscoverNoticeAdapter.notifyDataSetChanged();
    }

    //设置第一页的ETag
    private void setFristPageEtag(String eTag) {
        // The ETag is kept in the same record as the read ids, so onPause saves it with them.
        mNoticeReadedEntity.seteTag(eTag);
    }
}
