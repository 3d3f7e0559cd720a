/*
 * Real-name verification screen: the user enters a name and an ID number, which are checked for
 * presence and length and then sent to the identity verification API. On success the verified flag
 * and the name are stored in preferences, and the "type" extra picks the screen that follows. The
 * camera icon first makes sure camera permission is granted and then attaches the inflated
 * scanning overlay to the ID-card recognizer. Name and number saved under the "ocr_name" and "id"
 * preference keys are put into the inputs on every resume and cleared on every stop.
 */
package com.calvetra.activity.newtag;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.IdentityChecking;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.ocr.OcrIDView;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.NavigationBarUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import exocr.core.OcrManager;
import exocr.idcard.IdCardOcr;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCertificateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.head_back_bt)
    ImageView headBackBt;
    @Bind(R.id.head_center_tv)
    TextView headCenterTv;
    @Bind(R.id.head_center_arrow_iv)
    ImageView headCenterArrowIv;
    @Bind(R.id.head_center_ll)
    LinearLayout headCenterLl;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.head_right_ll)
    LinearLayout headRightLl;
    @Bind(R.id.et_user_name)
    EditText etUserName;
    @Bind(R.id.et_idnumber)
    EditText etIdnumber;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.next_button)
    LinearLayout nextButton;
    @Bind(R.id.userCertiActivity)
    LinearLayout userCertiActivity;
    /**
     * Captured from the inputs when next is tapped. The success callback reads userName later to
     * store it.
     */
    private String userName;
    private String idNumber;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    /**
     * Inflated once in initView and reused by every openOcr call. viewFrame lives inside it, not
     * in the activity layout.
     */
    private View customView;
    private Camera m_Camera;
    /**
     * The value passed to toggleLight on the next tap, inverted after each call. It starts true,
     * so the first tap passes true.
     */
    private boolean flag = true;//手电筒
    private OcrIDView viewFrame;

    /**
     * Chooses where to go after a successful verification. It is null when the extra is absent,
     * and then the screen stays open after success.
     */
    public String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_usercertificate_new);
        ButterKnife.bind(this);
        ImeLayoutWrapper.wrapContent(this);
        setTitle("实名认证");
        showLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getStringExtra("type");
    }

    /**
     * openOcr uses customView and viewFrame, so this must have run before the camera icon is
     * tapped. The manager initialised here is released in onDestroy.
     */
    @Override
    protected void initView() {

        OcrManager.getInstance().init(UserCertificateActivity.this);
        // 自定义的view
        customView = getLayoutInflater().inflate(R.layout.id_card_view, null);
        viewFrame = (OcrIDView) customView.findViewById(R.id.customFrame);

        customView.findViewById(R.id.iv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay's finish button only stops the recognizer; it does not close the
                // activity.
                IdCardOcr.getInstance().stop();
            }
        });

        final TextView closeView = (TextView) customView.findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: flag true → toggleLight(true), flag becomes false, label "关闭" with
                // ic_ocr_light_n. The next tap → toggleLight(false), flag becomes true, label "打开"
                // with ic_ocr_light_h.
                IdCardOcr.getInstance().toggleLight(flag);
                flag = !flag;

                if (flag) {
                    closeView.setText("打开");
                    Drawable top = getResources().getDrawable(R.drawable.ic_ocr_light_h);
                    // setCompoundDrawables draws with the drawable's own bounds, so without
                    // setBounds the icon has zero size. The icon goes in the left slot, because it
                    // is the first argument.
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    closeView.setCompoundDrawables(top, null, null, null);
                } else {
                    closeView.setText("关闭");
                    Drawable top = getResources().getDrawable(R.drawable.ic_ocr_light_n);
                    top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                    closeView.setCompoundDrawables(top, null, null, null);
                }
            }
        });
    }

    @Override
    protected void pageDataInit() {

    }


    @OnClick({R.id.next_button, R.id.iv_camera})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                // Trimming makes whitespace-only input count as empty.
                userName = etUserName.getText().toString().trim();
                idNumber = etIdnumber.getText().toString().trim();
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(idNumber)) {
                    int length = idNumber.length();
                    // Only the length is checked, not the characters. For example
                    // "12345678901234567X" is 18 chars and is sent as is.
                    if (length == 15 || length == 18) {
                        // 101 is the request code that comes back to the callbacks as requestCode.
                        ApiClient.getInstance().verifyIdentity(this, 101, userName, idNumber, new RequestCallbacks.ResponseListener() {
                            // Stays null unless a branch below sets a destination, and then
                            // nothing extra is started.
                            private Intent intent = null;

                            @Override
                            public void netWorkError() {
                                ToastUtil.showToast("网络未连接");
                            }

                            @Override
                            public void requestSuccess(JSONObject jsonObject, JSONArray array, int requestCode) {
                                ToastUtil.showToast("实名认证成功！");
                                // Marks the user as verified and stores the submitted name.
                                AppPrefs.putUserValue("is_identify", 1);
                                AppPrefs.putUserValue("realname", userName);

                                // An empty type skips all navigation, so the activity stays open.
                                // Any non-empty type reaches the finish below, even one that
                                // matches no branch.
                                if (!TextUtils.isEmpty(type)) {
                                    if (type.equals("UserCertificateActivity")) {
                                        // Set before the finish below so the caller receives
                                        // result code 300.
                                        setResult(300);
                                    } else if (type.equals("BankCardListActivity")) {
                                        intent = new Intent(UserCertificateActivity.this, BankCardListActivity.class);
                                    } else if (type.equals("BandCardGuideActivity")) {
                                        finish();
                                    } else if (type.equals("UserAccountSecurityActivity")) {
                                        intent = new Intent(UserCertificateActivity.this, IdentityChecking.class);
                                        intent.putExtra("iscerti", true);
                                    } else if (type.equals("RechargeActivity")) {
                                        intent = new Intent(UserCertificateActivity.this, RechargeActivity.class);
                                    } else if (type.equals("CashWithDrawalActivity")) {
                                        intent = new Intent(UserCertificateActivity.this, CashWithDrawalActivity.class);
                                    } else if (type.equals("SettingActivity")) {
                                        intent = new Intent(UserCertificateActivity.this, UserCertificateDetailActivity.class);
                                    } else if (type.equals("ZhanNeiXinDetailActivity")) {
                                        finish();
                                    } else if (type.equals("RegisterSuccActivity")) {
                                        // Closes the RegisterSuccActivity instance on the stack as
                                        // well as this one.
                                        ActivityStack.getInstance().finishActivity(RegisterSuccActivity.class);
                                        finish();
                                    }
                                    // The destination is started before this activity finishes, so
                                    // the user moves forward, not back.
                                    if (intent != null) {
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            }

                            @Override
                            public void requestError(int errorCode, MessageEntity message, int requestCode) {
                                // Shows the message text carried by the error entity.
                                ToastUtil.showToast(message.getMessage());
                            }
                        });
                    } else {
                        // Shown when the trimmed number is neither 15 nor 18 characters long.
                        Toast.makeText(this, "身份证号码有误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Shown when either trimmed field is empty.
                    Toast.makeText(this, "请填写完整用户信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_camera:
                // Without permission, a request with code 1 is made and the method returns.
                // onRequestPermissionsResult then opens the scanner only if permission was
                // granted, so openOcr never runs without camera permission.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                    return;
                }
                openOcr();
                break;
        }
    }

    private void openOcr() {
        // The overlay and its frame view are handed to the recognizer with this activity before
        // its layout is adjusted.
        IdCardOcr.getInstance().setCustomView(customView);
        IdCardOcr.getInstance().bindFrame(viewFrame, UserCertificateActivity.this);
        RelativeLayout rlRoot = (RelativeLayout) customView.findViewById(R.id.rl_root);
        int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(this);
        LogUtils2.logDebug("navigationBarHeight----->" + navigationBarHeight);
        LogUtils2.logDebug("设备------->" + android.os.Build.MANUFACTURER.replace(" ", ""));

        if (NavigationBarUtils.hasNavigationBar(this)) {
            // The cast needs rl_root's parent to be a FrameLayout. With a navigation bar of 126 px
            // the right margin becomes 126 px. With no bar the margin is left unchanged.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlRoot.getLayoutParams();
            layoutParams.rightMargin = navigationBarHeight;
            rlRoot.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            //检测相机权限
            case 1:
                // An empty result array, as when the request is interrupted, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openOcr();
                } else {
                    //用户没有给我们权限,显示一个Dialog告诉他们必须有这个权限
                    showMissingPermissionDialog();
                }
                break;
            default:
                // Other request codes go to the base class unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        View view = View.inflate(this, R.layout.dialog_permission, null);
        final Dialog dialog = DialogUtils.createCancelableViewDialog(this, view, false);
        TextView exit = (TextView) view.findViewById(R.id.exit);
        TextView settings = (TextView) view.findViewById(R.id.setting);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the settings page. Nothing re-checks the permission afterwards, so
                // the user must tap the camera icon again.
                startAppSettings();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI points the details screen at this app.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the init call in initView.
        OcrManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The number is copied only when the name is non-empty, and then
        // even if the number is empty.
        String ocrName = AppPrefs.getUserValue("ocr_name", "");
        String ocrId = AppPrefs.getUserValue("id", "");

        if (!TextUtils.isEmpty(ocrName)) {
            etUserName.setText(ocrName);
            etIdnumber.setText(ocrId);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing here means a later resume finds an empty name and leaves the inputs as they
        // are, so a saved pair is applied only on the first resume after it is saved.
        AppPrefs.putUserValue("ocr_name", "");
        AppPrefs.putUserValue("id", "");

    }
}
