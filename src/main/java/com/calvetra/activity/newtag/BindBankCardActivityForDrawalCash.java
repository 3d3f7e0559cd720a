/*
 * Lets a user enter or scan a bank card number and check its bank with the server before the
 * withdrawal flow continues. The real name comes from the stored preferences. The number can be
 * typed, restored from the "bankNumber" preference in onResume, or captured by the BankManager OCR
 * scanner, which starts only once the camera permission is held. Confirm runs a Luhn test, asks
 * the server whether the card's bank is supported, then passes name, number, bank name and the
 * incoming type extra to ConfirmRechargeForDrawalCash and closes. onStop clears the preference, so
 * a stored number is restored only on the next resume.
 */
package com.calvetra.activity.newtag;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.RongDivisionEditText;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.ocr.OcrBankCardView;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.LuhnUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import exocr.bankcard.BankManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BindBankCardActivityForDrawalCash extends
        BaseActivity {

    /** 持卡人真实姓名 */
    @Bind(R.id.username)
    TextView username;
    /** 银行卡号输入栏 */
    @Bind(R.id.et_input_bank_number)
    RongDivisionEditText etInputBankNumber;
    /** 同意协议复选框 */
    @Bind(R.id.checkbox_agree)
    CheckBox checkboxAgree;
    /** 下一步 */
    @Bind(R.id.confirm_bindcard)
    LinearLayout confirmBindcard;

    /**
     * Read from the "realname" user preference in initView; an empty value makes every confirm
     * attempt end in the 银行卡号输入错误 toast.
     */
    private String realname;
    /**
     * Used only in onResume to refill the input; confirm reads the number from the input field
     * instead.
     */
    private String bankNumber;
    /**
     * The "type" intent extra, forwarded unchanged to ConfirmRechargeForDrawalCash.
     */
    private String type;

    /**
     * Passed to BankManager's toggleLight before being flipped. The first tap passes true, and the label
     * then reads 打开 with the ic_ocr_light_h icon.
     */
    private boolean flag = true;
    /**
     * OCR overlay layout given to BankManager.setCustomView; it is inflated once in initView with
     * a null parent and reused for every scan.
     */
    private View customView;
    /**
     * Scan frame inside customView, passed to BankManager.bindFrame.
     */
    private OcrBankCardView custom_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindbankcard_layout_new);
        ImeLayoutWrapper.wrapContent(this);
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    protected void initView() {
        setTitle("开通北京银行资金存管账户");
        showLeftButton(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored name is shown in username and also gates the confirm step.
        realname = AppPrefs.getUserValue("realname", "");
        username.setText(realname);
        showRightText("银行卡限额", new OnClickListener(){

            @Override
            public void onClick(View v) {
               startActivity(new Intent(BindBankCardActivityForDrawalCash.this, SupportBankCardActivity.class));
            }
        });
        // The overlay is built up front, so the camera-click path and the permission-result path
        // can pass the same view to BankManager.
        customView = getLayoutInflater().inflate(R.layout.bank_card_view, null);
        custom_id = (OcrBankCardView) customView.findViewById(R.id.custom_id);
        customView.findViewById(R.id.iv_finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BankManager.getInstance().stop();
            }
        });
        final TextView closeText = (TextView) customView.findViewById(R.id.tv_close);
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from true, the first tap calls toggleLight(true), flips flag to false
                // and takes the else branch, so the label reads 关闭 with ic_ocr_light_n. The second
                // tap passes false and shows 打开 with ic_ocr_light_h, and the two states keep
                // alternating.
                BankManager.getInstance().toggleLight(flag);
                flag = !flag;
                if (flag) {
                    closeText.setText("打开");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_h);
                    // setCompoundDrawables draws with the bounds as given, so they are set to the
                    // minimum size first; without this the icon would draw at zero size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    closeText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    closeText.setText("关闭");
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_ocr_light_n);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    closeText.setCompoundDrawables(drawable, null, null, null);
                }
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because onStop writes an empty string under "bankNumber", this is non-empty only if a
        // number was stored after this screen last stopped.
        bankNumber = AppPrefs.getUserValue("bankNumber", "");
        if (!TextUtils.isEmpty(bankNumber)){
            // Each insert shifts the later offsets, so they count the spaces already added. For
            // 6222021234567890, inserts at 4, 9 and 14 give 6222 0212 3456 7890. A 19-digit number
            // gets no fourth space and ends in a seven-digit group; only numbers longer than 19
            // get a space at 19.
            StringBuilder sb = new StringBuilder(bankNumber);
            sb.insert(4," ");
            sb.insert(9," ");
            sb.insert(14," ");
            if(bankNumber.length()>19){
                sb.insert(19, " ");
            }
            etInputBankNumber.setText(sb.toString());
        }
    }

    @OnClick({R.id.confirm_bindcard,R.id.tv_agree_click, R.id.checkbox_agree, R.id.iv_cert_info,R.id.iv_cert_camera})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cert_camera:
                // Without the camera permission a request is made with code 1, and the scan starts
                // later in onRequestPermissionsResult; with it, the scanner starts right away.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, 1);
                } else {
                    BankManager.getInstance().setCustomView(customView);
                    BankManager.getInstance().bindFrame(custom_id, this);
                    // Same three-step setup as in onRequestPermissionsResult, so a change here
                    // must be made there too.
                    BankManager.getInstance().setSupportOrientations(BankManager.supportOrientations.onlyLandscapeLeft);
                }
                // 激活银行卡OCR扫描
                break;
            case R.id.iv_cert_info:
                DialogUtils.createSimpleMessageDialog(BindBankCardActivityForDrawalCash.this,"为了你的帐户资金安全，只允许绑定持卡人本人银行卡。如需帮助，请致电4000-123-456。",false,false);
                break;
            case R.id.checkbox_agree:
                // Confirm's enabled state follows the checkbox on every tap, so the box must be
                // ticked before confirm can be pressed.
                if(checkboxAgree.isChecked()){
                    confirmBindcard.setEnabled(true);
                }else {
                    confirmBindcard.setEnabled(false);
                }
                break;
            case R.id.tv_agree_click:
                Intent intent = new Intent(this, DiscoveryWebActivity.class);
                // Opens Config.BIND_CARD in the in-app web page with sharing hidden.
                intent.putExtra("url", Config.BIND_CARD);
                intent.putExtra("isShowShare", false);
                startActivity(intent);
                break;
            case R.id.confirm_bindcard:
                // The trimmed display text is checked only for emptiness, which gives a blank
                // field its own prompt.
                String spacedNumber = etInputBankNumber.getText().toString().trim();//--带空格
                if(TextUtils.isEmpty(spacedNumber)){
                    ToastUtil.showToast("请输入银行卡号");
                    return;
                }
                // The number that is checked, sent and forwarded comes from getContent, not from
                // the displayed text.
                final String cardNumber = etInputBankNumber.getContent();
                // Both a stored real name and a Luhn-valid number are required. If either fails,
                // the same 银行卡号输入错误 toast is shown and no request is sent.
                if(!TextUtils.isEmpty(realname)&& LuhnUtils.isValidLuhn(cardNumber)) {
                    // 101 is the request code echoed back as what.
                    ApiClient.getInstance().getCardInfo(this, 101, cardNumber, new RequestCallbacks.ResponseListener() {
                        @Override
                        public void requestSuccess(JSONObject response, JSONArray jsonArray, int what) {
                            log(response);
                            JSONObject data = response.optJSONObject("data");
                            // isvalid 1 means the bank is supported. Any other value, including a
                            // missing field that optInt reads as 0, shows the unsupported-bank
                            // toast.
                            int isvalid = data.optInt("isvalid");
                            String bankname = data.optString("bankname");
                            if (isvalid == 1) {
                                Intent intent1 = new Intent(BindBankCardActivityForDrawalCash.this,
                                        ConfirmRechargeForDrawalCash.class);
                                intent1.putExtra("realname", realname);
                                intent1.putExtra("number", cardNumber);
                                intent1.putExtra("bankname", bankname);
                                intent1.putExtra("type", type);
                                log("type:" + type);
                                startActivity(intent1);
                                // Closing here means going back from the next screen skips this
                                // one.
                                finish();
                            } else {
                                ToastUtil.showToast("该银行暂不支持绑卡");
                            }
                        }

                        @Override
                        public void requestError(int errorCode, MessageEntity message, int what) {
                            ToastUtil.showToast(message.getMessage());
                        }

                        @Override
                        public void netWorkError() {

                        }

                    });
                }else {
                    ToastUtil.showToast("银行卡号输入错误");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made from the camera button; other codes go to BaseActivity.
        if (requestCode == 1) {
            // An empty grantResults, as for an interrupted request, counts as denied and shows the
            // settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BankManager.getInstance().setCustomView(customView);
                BankManager.getInstance().bindFrame(custom_id, this);
                BankManager.getInstance().setSupportOrientations(BankManager.supportOrientations.onlyLandscapeLeft);
            } else {
                showMissingPermissionDialog();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Offers two choices: exit only dismisses the dialog, while setting opens this app's system
     * settings page and then dismisses.
     */
    private void showMissingPermissionDialog() {
        View view = View.inflate(this, R.layout.dialog_permission, null);
        final Dialog dialog = DialogUtils.createCancelableViewDialog(this, view, false);
        TextView exit = (TextView) view.findViewById(R.id.exit);
        TextView setting = (TextView) view.findViewById(R.id.setting);
        exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startAppSettings();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI makes the settings screen open for this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing on every stop means a number placed in the preference is copied into the field
        // at most once.
        AppPrefs.putUserValue("bankNumber","");
    }
}
