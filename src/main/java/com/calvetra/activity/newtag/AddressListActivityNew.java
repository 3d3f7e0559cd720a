/*
 * Shows the user's delivery address screen: on creation it binds views, puts an adapter over
 * mDateList into a swipe-menu list and fetches addresses from the server. Only the first address
 * returned is shown, and the bottom row's caption switches between an add and a change text
 * depending on whether one exists. Tapping a row or the bottom row opens
 * AddressEditOrCreateActivity for a result; an edit result is applied to the list in place, while
 * an add result clears the list and fetches again. Swiping a row reveals a delete item that asks
 * the server to delete that address and removes it locally on success.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.adapter.newtag.AddressAdapterNew;
import com.calvetra.customview.swipemenulistview.SwipMenuListViewForScrollView;
import com.calvetra.customview.swipemenulistview.SwipeMenu;
import com.calvetra.customview.swipemenulistview.SwipeMenuCreator;
import com.calvetra.customview.swipemenulistview.SwipeMenuItem;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.entity.newtag.DeliveryAddressListEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListActivityNew extends BaseActivity implements AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    @Bind(R.id.mAddress_list_lv)
    SwipMenuListViewForScrollView mAddressListLv;

    @Bind(R.id.mCreate_ll)
    LinearLayout mCreateLl;

    @Bind(R.id.mNoAddress_ll)
    LinearLayout mNoAddressLl;

    private AddressAdapterNew mAddressAdapterNew;

    /**
     * Backing list shared with the adapter by reference, so every change made here must be
     * followed by notifyDataSetChanged; getAddressList appends at most one entry per call.
     */
    private List<DeliveryAddressListEntity.DataBean> mDateList = new ArrayList<>();

    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult to tell a
     * row edit from the bottom-row flow.
     */
    public static final int REQUEST_CODE_EDIT_ADDRESS = 100;
    public static final int REQUEST_CODE_ADD_ADDRESS = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list_layout);
        // Binding must come before init, which dereferences mAddressListLv.
        ButterKnife.bind(this);
        setNormalTitle("收货地址");
        init();
        getAddressList();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    private void init() {
        mAddressAdapterNew = new AddressAdapterNew(this,mDateList);
        mAddressListLv.setAdapter(mAddressAdapterNew);
        setSwipeMenu();
    }

    private void setSwipeMenu() {
        // The creator adds a single delete item to each menu, so onMenuItemClick does not need to
        // look at the item index.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 76, 46)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };

        mAddressListLv.setMenuCreator(creator);
//设置删除函数
        mAddressListLv.setOnMenuItemClickListener(this);
//设置收货地址点击函数
        mAddressListLv.setOnItemClickListener(this);
    }


    @OnClick(R.id.mCreate_ll)
    public void onClick() {
        Intent intent = new Intent(AddressListActivityNew.this, AddressEditOrCreateActivity.class);
        // -1 tells the edit screen there is no existing address; when the list holds one, its
        // first entry and position 0 are sent instead, so this row changes the current address
        // rather than adding a second. Either way the result comes back under
        // REQUEST_CODE_ADD_ADDRESS, which refetches the whole list.
        int mPosition = -1;
        if (mDateList != null && mDateList.size() > 0) {
            intent.putExtra("address", mDateList.get(0));
            mPosition = 0;
        }
        intent.putExtra("position", mPosition);
        startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);

    }

    //删除
    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // The row's server id selects the address to delete; position is passed along so the
        // success callback can remove the same row locally.
        delAddress(position, mDateList.get(position).getId());
        return true;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reports the click to the GrowingIO analytics agent before handling it.
        VdsAgent.onItemClick(this, parent, view, position, id);
        //修改收货地址
        Intent intent = new Intent(AddressListActivityNew.this, AddressEditOrCreateActivity.class);
        intent.putExtra("address", mDateList.get(position));
        // The position is echoed back in the result so onActivityResult knows which list entry to
        // update.
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_CODE_EDIT_ADDRESS);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK leaves the list untouched.
        if (resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", -1);
            String name = data.getStringExtra("name");
            String address = data.getStringExtra("address");
            String phone = data.getStringExtra("phone");

            if (requestCode == REQUEST_CODE_EDIT_ADDRESS) {
                // -1, the default when the position extra is missing, skips the in-place update.
                if (position >= 0) {
                    mDateList.get(position).setName(name);
                    mDateList.get(position).setAddress(address);
                    mDateList.get(position).setPhone_number(phone);
                    mAddressAdapterNew.notifyDataSetChanged();
                    if (mDateList.size() > 0) {
                        mNoAddressLl.setVisibility(View.GONE);
                    }
                }
            } else if(requestCode == REQUEST_CODE_ADD_ADDRESS){
                // Clearing first matters because the fetch callback appends rather than replaces;
                // without it the old entry would stay next to the new one.
                mDateList.clear();
                getAddressList();
            }
        }
    }

    private void getAddressList() {
        ApiClient.getInstance().getAddressList(this, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                showNoNetWork(R.id.container_rl);
                ToastUtil.showToast(R.string.network_error2);
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int status) {
                DeliveryAddressListEntity addressListEntity = GsonUtils.fromJson(response.toString(), DeliveryAddressListEntity.class);
                // Only the first address is kept, e.g. a response with three addresses still shows
                // one row. A null or empty list shows the empty hint and switches the caption to
                // adding.
                if (addressListEntity.getAddressList() != null && addressListEntity.getAddressList().size() > 0) {
                    mDateList.add(addressListEntity.getAddressList().get(0));
                    mAddressAdapterNew.notifyDataSetChanged();
                    mNoAddressLl.setVisibility(View.GONE);
                    // The caption changes only when the row's first child is a TextView; any other
                    // first child leaves the text as it is.
                    if (mCreateLl.getChildAt(0) instanceof TextView) {
                        ((TextView) mCreateLl.getChildAt(0)).setText("修改收货地址");
                    }
                } else {
                    mNoAddressLl.setVisibility(View.VISIBLE);
                    if (mCreateLl.getChildAt(0) instanceof TextView) {
                        ((TextView) mCreateLl.getChildAt(0)).setText("添加收货地址");
                    }
                }

                // The create row becomes visible on any successful response, whether or not an
                // address exists.
                mCreateLl.setVisibility(View.VISIBLE);
            }

            @Override
            public void requestError(int errCode, MessageEntity error, int status) {
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void reFrensh() {
        // Repeats the address fetch after the base class has handled the refresh.
        super.reFrensh();
        getAddressList();
    }

    /**
     * position is final so the callback can capture it. The entry is removed only when the
     * response code string equals "0"; any other code leaves the list as it is and shows no
     * message.
     */
    private void delAddress(final int position, String address_id) {
        ApiClient.getInstance().deleteAddress(this, address_id, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {
                ToastUtil.showToast("网络未连接");
            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray data, int status) {
                try {
                    if (TextUtils.equals(response.getString("code"), "0")) {
                        ToastUtil.showToast(response.getString("message"));
                        mDateList.remove(position);
                        mAddressAdapterNew.notifyDataSetChanged();
                        // Emptying the list brings back the empty hint and the add caption,
                        // matching the empty branch of getAddressList.
                        if (mDateList.size() == 0) {
                            mNoAddressLl.setVisibility(View.VISIBLE);
                            if (mCreateLl.getChildAt(0) instanceof TextView) {
                                ((TextView) mCreateLl.getChildAt(0)).setText("添加收货地址");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int errCode, MessageEntity error, int status) {
                ToastUtil.showToast(error.getMessage());
            }
        });
    }

}
