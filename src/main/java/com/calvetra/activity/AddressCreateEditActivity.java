/*
 * Lets the user enter a recipient name, phone and detail address and post them to the address
 * endpoint, with the entry's id attached when an AddressEntity arrives in the intent extras.
 * onCreate reads the extras, initView wires the fields to one shared check, and pageDataInit
 * prefills them. Every edit reruns isInputComplete, which filters the name, caches the trimmed
 * texts and enables the save row only when all three are valid. Saving disables the row and posts
 * the cached values. The reply goes through result to a handler that either broadcasts a list
 * refresh and closes, or re-enables the row.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.entity.AddressEntity;
import com.calvetra.http.HttpRequest;
import com.wljr.wanglibao.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * Activity:新建收货地址
 */
public class AddressCreateEditActivity extends BaseActivity implements
        View.OnClickListener, HttpRequest.RequestCallback {
    private static final int ENABLE = 0;
    private static final int DISABLE = 1;
    private EditText etUserName, etDetailAddress, etPhone;
    /**
     * Trimmed copies of the three inputs, refreshed by isInputComplete and read by getParam, so
     * the request sends what was last validated rather than rereading the views.
     */
    private String userName, detailAddress, phone;
    private Button btBack;
    private LinearLayout llsave, llrootView;
    /**
     * Request id echoed back to result; only a reply carrying this id can set the success code on
     * the message.
     */
    private static final int REQUEST_ADD_ADDRESS_ID = 1000;
    /**
     * Null when creating; when set, its fields prefill the form and its id goes into the request.
     */
    private AddressEntity addressEntity = null;
    private Handler handler;
    private TextView tvHeadTitle;
    /**
     * 0代表新建收货地址，1代表修改收货地址
     */
    private int editable;

    public AddressCreateEditActivity() {
        // Built in the constructor so the no-argument Handler binds to the looper of the thread
        // creating the activity; result may then post from any thread and handleMessage still runs
        // there.
        handler = new AddressCreateEditHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, addressEntity stays null and editable keeps its default 0, so the screen
        // opens in create mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            addressEntity = (AddressEntity) bundle.get("address");
            editable = bundle.getInt("editable");
        }
        setContentView(R.layout.activity_address_create_edit_layout);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        tvHeadTitle = (TextView) findViewById(R.id.headView);
        if (editable == 0) {
            tvHeadTitle.setText("新建收货地址");
        } else {
            tvHeadTitle.setText("编辑收货地址");
        }
        llsave = (LinearLayout) findViewById(R.id.llsave);
        etUserName = (EditText) findViewById(R.id.et_username);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btBack = (Button) findViewById(R.id.back_button);
        etDetailAddress = (EditText) findViewById(R.id.et_detail_address);
        llrootView = (LinearLayout) findViewById(R.id.llrootview);
        setOnTouchScreenListener(llrootView);

        // Each field has its own watcher, but all call the same check, so a change in any field
        // re-evaluates all three.
        etUserName.addTextChangedListener(new InputTextWatcher());
        etPhone.addTextChangedListener(new InputTextWatcher());
        etDetailAddress.addTextChangedListener(new InputTextWatcher());
        llsave.setOnClickListener(this);
        btBack.setOnClickListener(this);
    }

    @Override
    protected void pageDataInit() {
        // Relies on initView having bound the fields. The setText calls fire the watchers, and the
        // explicit call below also covers create mode, where nothing is set and the save row must
        // start disabled.
        if (addressEntity != null) {
            etUserName.setText(addressEntity.name);
            etDetailAddress.setText(addressEntity.address);
            etPhone.setText(addressEntity.phone_number);
        }
        isInputComplete();
    }

    private class InputTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable arg0) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            isInputComplete();
        }
    }

    /**
     * Returns true only if the trimmed name and address are non-empty and the phone is exactly 11
     * characters starting with 1; for example "12345678901" passes, while a 10-character or a
     * "2"-led number fails.
     */
    private boolean isInputComplete() {
        boolean isUserNameOk = false, isDetailAddressOk = false, isPhoneOk = false;
        userName = etUserName.getText().toString().trim();
        detailAddress = etDetailAddress.getText().toString().trim();
        phone = etPhone.getText().toString().trim();

        if (!TextUtils.isEmpty(userName)) {
            // Removes every character other than letters, CJK ideographs and the four listed
            // punctuation marks; "Ann 2" becomes "Ann".
            String reg = filterUserName(userName);

            // Writing the filtered name back fires onTextChanged again, which reruns this method
            // on the cleaned text; that nested call finds no difference, so the recursion stops
            // after one level and leaves the cached fields holding the filtered values. The cursor
            // is then moved to the end of the new text.
            if (!userName.equals(reg)) {
                etUserName.setText(reg);
                etUserName.setSelection(reg.length());
            }
            isUserNameOk = true;
        }
        if (!TextUtils.isEmpty(detailAddress)) {
            isDetailAddressOk = true;
        }

        if (!TextUtils.isEmpty(phone)) {
            if (phone.startsWith("1") && phone.length() == 11)
                isPhoneOk = true;
        }

        if (isUserNameOk && isDetailAddressOk && isPhoneOk) {
            setButtonStatus(ENABLE);
        } else {
            setButtonStatus(DISABLE);
        }
        return isUserNameOk && isDetailAddressOk && isPhoneOk;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llsave:
                saveAddress();
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    private void saveAddress() {
        // Offline, only a toast is shown and the save row keeps its current state.
        if (ConnectionUtil.isConnected(this)) {
            HttpRequest.request(this, "https://www.lender.example/api/address/",
                    getParam(), this, REQUEST_ADD_ADDRESS_ID);
            // Disabled right after sending so a second tap cannot post a duplicate; the handler
            // re-enables it for any message that is not a success.
            setButtonStatus(DISABLE);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 添加收货地址的参数
     */
    private HashMap<String, String> getParam() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("name", userName);
        param.put("phone_number", phone);
        param.put("address", detailAddress);
        // address_id is present only when an entry was passed in; the name, phone and address come
        // from the cached fields, not the views.
        if (addressEntity != null) {
            param.put("address_id", "" + addressEntity.id);
        }
        return param;
    }

    final void setButtonStatus(int status) {
        switch (status) {
            case ENABLE:
                llsave.setEnabled(true);
                break;
            case DISABLE:
                llsave.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Always posts exactly one message. msg.what is set to the request id only when the body has
     * both "ret_code" and "message" and ret_code is 0. Otherwise, and when parsing throws, a
     * message with what 0 is still sent.
     */
    @Override
    public void result(int id, String response) {
        Message msg = Message.obtain();
        if (id == REQUEST_ADD_ADDRESS_ID) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("ret_code") && jsonObject.has("message")) {
                        int code = jsonObject.getInt("ret_code");
                        String message = jsonObject.getString("message");
                        if (code == 0) {
                            msg.what = id;
                        }
                        // Attached whatever the code; on a nonzero code what stays 0, so the
                        // handler shows its generic error instead of this text.
                        msg.obj = message;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.sendMessage(msg);
                }
            } else {
                handler.sendMessage(msg);
            }
        } else {
            handler.sendMessage(msg);
        }

    }

    @Override
    public void timeOut(int id, String msg) {
    }

    @Override
    public void error(int id, String msg) {
    }

    /**
     * Like filterUserName but also keeps digits, the underscore and ASCII parentheses; "Room 5#"
     * becomes "Room5".
     */
    private String filterAddressText(String inputText)
            throws PatternSyntaxException {
        String regEx = "[^\\.,。，_()a-zA-Z0-9\u4e00-\u9fa5]"; // 去除中文、英文、数字及部分标点以外的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputText);
        return m.replaceAll("").trim();

    }

    private String filterUserName(String inputText)
            throws PatternSyntaxException {
        String regEx = "[^\\.,。，a-zA-Z\u4e00-\u9fa5]"; // 去除中文、英文及部分标点以外的字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(inputText);
        return m.replaceAll("").trim();

    }

    /**
     * Saved: shows the server message, asks the address list to reload and closes. Anything else
     * gives the save button back.
     */
    private static class AddressCreateEditHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a finished activity in memory; messages
         * arriving after it is gone or finishing are dropped.
         */
        private final WeakReference<AddressCreateEditActivity> activityRef;

        AddressCreateEditHandler(AddressCreateEditActivity activity) {
            activityRef = new WeakReference<AddressCreateEditActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AddressCreateEditActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            if (msg.what == REQUEST_ADD_ADDRESS_ID) {
                Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                // Received by AddressListActivity's RefreshReceiver, which refetches the list;
                // sent before finish so the reload starts as this screen closes.
                activity.localBroadcastManager.sendBroadcast(new Intent(AddressListActivity.REFRESH));
                activity.finish();
            } else {
                // Shown for a refusal, a missing key, a parse failure or a null reply alike, since
                // all arrive with what 0.
                Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                activity.setButtonStatus(ENABLE);
            }
        }
    }
}
