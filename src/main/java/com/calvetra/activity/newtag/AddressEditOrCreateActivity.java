/*
 * Edits a delivery address: it fills the name, phone and address fields from the intent's address
 * extra, checks the input on save, and sends it through ApiClient.editAddress. When no address
 * extra is passed, the request goes out without an id. On success it returns the entered values
 * and the caller's list position through setResult(RESULT_OK), then finishes.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.entity.newtag.DeliveryAddressListEntity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressEditOrCreateActivity extends BaseActivity {
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_detail_address)
    EditText etDetailAddress;
    @Bind(R.id.llsave)
    LinearLayout llsave;
    /**
     * Address being edited, or null when the intent has no address extra; it decides whether the
     * request includes an id.
     */
    private DeliveryAddressListEntity.DataBean mAddress;
    /**
     * Caller's list position, or -1 when the extra is absent. It is sent back unchanged in the
     * result intent.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_create_edit_layout_new);
        // Binding must happen before init, which writes into the bound fields.
        ButterKnife.bind(this);
        setNormalTitle("编辑收货地址");
        mAddress = (DeliveryAddressListEntity.DataBean) getIntent().getSerializableExtra("address");
        mPosition = getIntent().getIntExtra("position", -1);
        init();
    }

    private void init() {
        if (mAddress != null) {
            etUsername.setText(mAddress.getName());
            etPhone.setText(mAddress.getPhone_number());
            etDetailAddress.setText(mAddress.getAddress());
        }
    }

    @OnClick(R.id.llsave)
    public void onClick() {
        final String username = etUsername.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        final String address = etDetailAddress.getText().toString().trim();
        // Checks run in order: all three trimmed fields must be non-empty, then the phone must be
        // exactly 11 characters, then it must start with 1. For example, 12345678901 passes,
        // 2345678901 gets the 11-digit message, and 23456789012 gets the wrong-number message.
        if (!(TextUtils.isEmpty(username) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address))) {
            if (phone.length() == 11) {
                if (phone.startsWith("1")) {
                    editAddress(username, phone, address);
                } else {
                    ToastUtil.showToast("请输入正确手机号码");
                }
            } else {
                ToastUtil.showToast("请输入11位手机号码");
            }
        } else {
            ToastUtil.showToast("请完善收货地址信息");
        }
    }

    private void editAddress(final String name, final String phoneNumber, final String address) {
        HashMap<String, Object> requestMap = new HashMap<>();
        // id
        if (mAddress != null) {
            requestMap.put("id", mAddress.getId());
        }
        // 姓名
        requestMap.put("name", name);
        // 收货地址
        requestMap.put("address", address);
        // 手机号码
        requestMap.put("phone_number", phoneNumber);
        ApiClient.getInstance().editAddress(AddressEditOrCreateActivity.this,
                requestMap,
                new RequestCallbacks.ResponseListener() {
                    @Override
                    public void netWorkError() {
                        ToastUtil.showToast("网络未连接");
                    }

                    @Override
                    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int requestType) {
                        try {
                            // The toast shows the response's message field. If that key is
                            // missing, getString throws and the catch only logs, so the screen
                            // neither sets a result nor finishes.
                            ToastUtil.showToast(jsonObject.getString("message"));
                            Intent intent = new Intent();
                            // The result extras carry the trimmed values as the user entered them,
                            // not values read back from the server.
                            intent.putExtra("position", mPosition);
                            intent.putExtra("name", name);
                            intent.putExtra("address", address);
                            intent.putExtra("phone", phoneNumber);
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void requestError(int errorCode, MessageEntity messageEntity, int requestType) {
                        // On a server error the form stays open with the user's input intact.
                        ToastUtil.showToast(messageEntity.getMessage());
                    }
                });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }
}
