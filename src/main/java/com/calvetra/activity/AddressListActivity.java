/*
 * Shows the user's addresses in a swipeable list, fetched in pageDataInit and again whenever the
 * REFRESH local broadcast arrives, which the create/edit screen sends after a save. Tapping a row
 * opens that screen in edit mode with the entry, the create row opens it empty, and the single
 * swipe item sends a delete request while remembering the row's position. The request callbacks
 * only parse replies into fields and post message codes. AddressListHandler then reads
 * addressListEntity, adapterData and currentSwipeCursor to update the adapter or show a toast, so
 * those fields are the state shared between the two sides.
 */
package com.calvetra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.adapter.AddressAdapter;
import com.calvetra.customview.swipemenulistview.SwipMenuListViewForScrollView;
import com.calvetra.customview.swipemenulistview.SwipeMenu;
import com.calvetra.customview.swipemenulistview.SwipeMenuCreator;
import com.calvetra.customview.swipemenulistview.SwipeMenuItem;
import com.calvetra.customview.swipemenulistview.SwipeMenuListView;
import com.calvetra.entity.AddressEntity;
import com.calvetra.entity.AddressListEntity;
import com.calvetra.http.HttpRequest;
import com.calvetra.json.GsonUtils;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity:展示用户收货地址
 */
public class AddressListActivity extends BaseActivity implements
        View.OnClickListener, HttpRequest.RequestCallback {
    private SwipMenuListViewForScrollView swipeListView;
    AddressAdapter addressAdapter;
    /**
     * Both ids come back in result and double as the handler's message codes for success.
     */
    private static final int REQUSET_ADDRESS_LIST_ID = 1000;
    private static final int REQUEST_DEL_ADDRESS_ID = 2000;
    private Button btBack;
    private LinearLayout llCreate;
    private Handler handler;
    private TextView tvHead;
    AddressListEntity addressListEntity;
    List<AddressEntity> adapterData;

    /**
     * Action shared with AddressCreateEditActivity, which broadcasts it after a successful save.
     */
    public static final String REFRESH = "com.calvetra.refresh";

    /**
     * Position of the most recently swiped row; the handler removes this index when a delete
     * succeeds, so only the last swipe is tracked.
     */
    int currentSwipeCursor;

    public AddressListActivity() {
        handler = new AddressListHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_address_layout);

        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH);
        listenerAddressListReceiver = new RefreshReceiver();
        // Registered in onCreate rather than onResume so a save made while the editor covers this
        // screen still triggers a reload; onDestroy unregisters the same receiver.
        localBroadcastManager.registerReceiver(listenerAddressListReceiver,
                filter);
    }

    /**
     * 收货地址监听广播接收者
     */
    private RefreshReceiver listenerAddressListReceiver;

    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && REFRESH.equals(intent.getAction())) {
                getDataFromNet();
            }
        }
    }

    private void getDataFromNet() {
        // Offline, the current list stays as it is and only a toast is shown.
        if (ConnectionUtil.isConnected(this)) {
            HttpRequest.request(this, "https://www.lender.example/api/address/list/", this,
                    REQUSET_ADDRESS_LIST_ID);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(listenerAddressListReceiver);
        listenerAddressListReceiver = null;
    }

    @Override
    protected void initView() {
        tvHead = (TextView) findViewById(R.id.headView);
        tvHead.setText("收货地址");
        swipeListView = (SwipMenuListViewForScrollView) findViewById(R.id.lv_address_list);
        btBack = (Button) findViewById(R.id.back_button);
        llCreate = (LinearLayout) findViewById(R.id.llcreate);
        llCreate.setOnClickListener(this);
        btBack.setOnClickListener(this);
        // The adapter's rows are filled later by the handler when the list reply arrives.
        addressAdapter = new AddressAdapter(this);
        swipeListView.setAdapter(addressAdapter);
        setSwipeMenu();
    }

    private void setSwipeMenu() {
        AddressSwipeMenuCreator creator = new AddressSwipeMenuCreator(this);
        swipeListView.setMenuCreator(creator);
        swipeListView.setOnMenuItemClickListener(new SwipeMenuItemClickListener());
        swipeListView.setOnItemClickListener(new AddressItemClickListener());
    }

    @Override
    protected void pageDataInit() {
        getDataFromNet();
    }

    public void deleteAddressById(AddressEntity entity) {
        // A null entity sends nothing and shows nothing; offline, a toast is shown instead.
        if (ConnectionUtil.isConnected(this)) {
            if (entity != null) {
                HttpRequest.request(this, "https://www.lender.example/api/address/delete/",
                        getParam(entity), this, REQUEST_DEL_ADDRESS_ID);
            }
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private HashMap<String, String> getParam(AddressEntity entity) {
        HashMap<String, String> param = new HashMap<String, String>();
        // Concatenation with an empty string turns the id into its string form for the form
        // parameters.
        param.put("address_id", "" + entity.id);
        return param;
    }

    @Override
    public void result(int id, String response) {
        Message msg = Message.obtain();
        // Success is marked by setting what only after Gson parsing returns; a thrown exception
        // leaves what at 0, and finally still posts so the handler reports an error.
        if (id == REQUSET_ADDRESS_LIST_ID && response != null) {
            try {
                addressListEntity = GsonUtils.fromJson(response,
                        AddressListEntity.class);
                msg.what = id;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.sendMessage(msg);
            }

        } else if (id == REQUEST_DEL_ADDRESS_ID && response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Counted as deleted only when ret_code is present and 0; a missing key, a nonzero
                // code or unparsable text all leave what 0 and reach the default toast.
                if (jsonObject.has("ret_code")) {
                    int ret_code = jsonObject.getInt("ret_code");
                    if (ret_code == 0) {
                        msg.obj = jsonObject.get("message");
                        msg.what = id;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                handler.sendMessage(msg);
            }
        } else {
            // A null body or an unknown id still posts what 0, so every result call produces one
            // message.
            handler.sendMessage(msg);
        }

    }

    @Override
    public void timeOut(int id, String msg) {
        Message msg1 = Message.obtain();
        if (id == REQUSET_ADDRESS_LIST_ID || id == REQUEST_DEL_ADDRESS_ID) {
            // Code 1 maps to the timeout toast in the handler; timeouts for other ids are ignored.
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void error(int id, String msg) {
        if (id == REQUSET_ADDRESS_LIST_ID || id == REQUEST_DEL_ADDRESS_ID) {
            // No handler case matches 2, so errors fall to the default network-error toast.
            handler.sendEmptyMessage(2);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llcreate:
                toEditAddressActivity();
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    private class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            if (addressAdapter != null && addressAdapter.getAdapterData() != null) {
                // adapterData is refreshed from the adapter on every swipe click, and the handler
                // later uses it to drop the deleted row.
                adapterData = addressAdapter.getAdapterData();
                switch (index) {
                    // Index 0 is the delete item, the only one AddressSwipeMenuCreator adds.
                    case 0:
                        deleteAddressById(adapterData.get(position));
                        currentSwipeCursor = position;
                        break;
                }
            }
            return true;
        }
    }

    private class AddressItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != addressAdapter) {
                if (null != addressAdapter.getAdapterData()) {
                    AddressEntity addressEntity = addressAdapter.getAdapterData().get(position);
                    Intent intent = new Intent(AddressListActivity.this, AddressCreateEditActivity.class);
                    // Sent under "address" with editable 1, which AddressCreateEditActivity reads
                    // to prefill its form, show the edit title and include the entry's id when
                    // saving.
                    intent.putExtra("address", addressEntity);
                    intent.putExtra("editable", 1);
                    startActivity(intent);
                }
            }
        }
    }

    private void toEditAddressActivity() {
        Intent intent = new Intent(AddressListActivity.this, AddressCreateEditActivity.class);
        // editable 0 and no address extra put the editor in create mode.
        intent.putExtra("editable", 0);
        startActivity(intent);
    }

    /**
     * 1000: the list arrived; 2000: the swiped row was deleted on the server; 1 and 2: timeout and
     * error; 0: the server refused or the answer did not parse.
     */
    private static class AddressListHandler extends Handler {
        /**
         * Weak reference so queued replies do not keep a closed screen alive; messages after it is
         * gone or finishing are dropped.
         */
        private final WeakReference<AddressListActivity> activityRef;

        AddressListHandler(AddressListActivity activity) {
            activityRef = new WeakReference<AddressListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddressListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            switch (msg.what) {
                case REQUSET_ADDRESS_LIST_ID:
                    // Replaces the adapter data with the parsed list; addressListEntity was set in
                    // result before this message was posted.
                    activity.addressAdapter.applyData(activity.addressListEntity.address);
                    activity.addressAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_DEL_ADDRESS_ID:
                    Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    // The bounds check keeps a cursor past the end, e.g. 3 on a 3-row list, from
                    // throwing; the server's message is shown either way.
                    if (activity.adapterData != null && activity.currentSwipeCursor < activity.adapterData.size()) {
                        activity.adapterData.remove(activity.currentSwipeCursor);
                        activity.addressAdapter.notifyDataSetChanged();
                    }
                    break;
                case 1:
                    Toast.makeText(activity, R.string.network_timeout, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * One red "delete" item behind every row.
     */
    private static class AddressSwipeMenuCreator implements SwipeMenuCreator {
        private final AddressListActivity activity;

        AddressSwipeMenuCreator(AddressListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
            // Colour 255, 76, 46 in RGB, drawn behind the delete icon; the width is 90 dp
            // converted to pixels by dp2px.
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 76, 46)));
            deleteItem.setWidth(activity.dp2px(90));
            deleteItem.setIcon(R.drawable.ic_delete);
            menu.addMenuItem(deleteItem);
        }
    }
}
