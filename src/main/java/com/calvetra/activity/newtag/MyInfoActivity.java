/*
 * Runs the profile screen: it shows nickname, avatar, VIP badge, invite code and an unread-message
 * dot read from AppPrefs, and lets the user change the avatar or nickname or open related pages.
 * The avatar flow goes popup, storage-permission check, camera or gallery, crop screen, then a
 * Base64 upload. The nickname flow opens an editing screen and uploads what it returns. Network
 * replies come back to requestSuccess and requestError, told apart by the int flag passed with
 * each ApiClient call, and successful changes are written back to AppPrefs and posted on EventBus.
 * tempFile is saved across recreation because the camera result can arrive after the activity was
 * rebuilt.
 */
package com.calvetra.activity.newtag;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.cfg.Config;
import com.calvetra.customview.cameraview.CircleImageView;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.ListEvent;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.FileUtil;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class MyInfoActivity extends BaseActivity implements RequestCallbacks.ResponseListener, View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and nulled by the binder's unbind; package-private so
     * the binder in the same package can assign them.
     */
    @Bind(R.id.mInvite_code_rl)
    RelativeLayout mInviteCodeRl;
    @Bind(R.id.mVip_privilege_rl)
    RelativeLayout mVipPrivilegeRl;
    @Bind(R.id.mDelivery_address_rl)
    RelativeLayout mDeliveryAddressRl;
    @Bind(R.id.iv_vip_level)
    ImageView iv_vip;
    @Bind(R.id.tv_user_name)
    TextView mTvNickName;
    @Bind(R.id.iv_zhannei_reddot)
    ImageView mIvZhanneiReddot;
    @Bind(R.id.civ_head_image)
    CircleImageView mCivHeadImage;
    @Bind(R.id.tv_invite_code)
    TextView mTvInviteCode;
    /**
     * Holds the avatar-source popup so its buttons and onBackPressed can dismiss it; each
     * selectHeadImage call replaces it.
     */
    private PopupWindow mPopupWindow;
    private DisplayImageOptions mOptionsIcon;
    /**
     * Taken from the launching intent and passed through unchanged to the message screen.
     */
    private String balance;

    /**
     * These codes are matched in different callbacks, so a value only has to be unique among the
     * codes that share one callback.
     */
    private static final int RPC_ISLOGIN = 0x1002;//判断是否是登录状态
    private static final int REQUEST_CAPTURE = 0x1003;
    private static final int REQUEST_PICK = 0x1004;
    private static final int REQUEST_CROP_PHOTO = 0x1005;

    private static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 0x1006;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 0x1007;

    /**
     * UPOBTAIN_NICKNAME is both the ApiClient flag for the nickname upload and the request code
     * for SetNickNameActivity; the two never clash because one comes back through requestSuccess
     * and the other through onActivityResult.
     */
    private static final int UPLOAD_HEADIMAGE = 0x1008;//上传头像
    private static final int UPOBTAIN_NICKNAME = 0x1009;//上传昵称
    /**
     * Camera output file: created in gotoCamera, read when REQUEST_CAPTURE returns, and deleted
     * after the crop of a camera photo.
     */
    private File tempFile;
    /**
     * Set true only after a camera capture, so the crop result deletes tempFile for camera photos
     * and never touches a gallery image.
     */
    private Boolean isComePhoto = false;//判断是相机，还是相册
    /**
     * Holds the nickname returned by SetNickNameActivity until the upload reply, because
     * requestSuccess shows and stores this value rather than anything in the reply.
     */
    private String mNickName;
    private String user_id;
    private static final int EVENT_NICK = 1;//更改昵称事件
    private static final int EVENT_HEAD = 2;//更改头像事件

    /**
     * Records which page the pending login check should open: 1 is the invite code page, any other
     * value the VIP page.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_layout);
        // Binding must follow setContentView, since the binder looks up views in that layout.
        ButterKnife.bind(this);
        balance = getIntent().getStringExtra("balance");
        // Read once here; both upload calls send this id.
        user_id = AppPrefs.getUserId(MyInfoActivity.this);
        if (savedInstanceState != null) {
            // Restores the camera file saved in onSaveInstanceState so a capture result that
            // arrives after recreation still finds its file.
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    protected void initView() {
        // Empty URIs and failed loads both fall back to the default head drawable, so a blank
        // avatar value still shows a picture.
        mOptionsIcon = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_head_leo2)//成员URI为空显示
                .showImageOnFail(R.drawable.ic_head_leo2)   // 加载失败显示
                .cacheInMemory(true)//内存做缓存
                .cacheOnDisk(true)//sdcard做缓存
                .build();
        setNormalTitle("个人信息");
        mTvInviteCode.setText(AppPrefs.getUserValue("invite_code", ""));
        // The badge is set only here, from the level stored at this point; onResume does not
        // refresh it.
        setVip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so an avatar or nickname changed elsewhere, and the unread flag
        // cleared by the message row, show on return.
        initHeadAndNickName();
        // The flag defaults to false, so the red dot is hidden unless the flag was stored as true.
        if (AppPrefs.getUserValue("is_have_new_message", false)) {
            mIvZhanneiReddot.setVisibility(View.VISIBLE);
        } else {
            mIvZhanneiReddot.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化头像和昵称
     */
    private void initHeadAndNickName() {
        // The empty-string defaults give a blank nickname and, through the empty-URI option, the
        // default head image.
        mTvNickName.setText(AppPrefs.getUserValue("nickname", ""));
        String imagePath = AppPrefs.getUserValue("avatar", "");
        ImageLoader.getInstance().displayImage(imagePath, mCivHeadImage, mOptionsIcon);
    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * 根据Vip的等级显示规则
     */
    private void setVip() {
        // 0 普通用户 1lv1 2lv2 3lv3 4lv4 5lv5
        String level = AppPrefs.getUserValue("level", "");
        // Matching is on strings: "0" to "5" show the badge for that grade, "-1" hides it, and any
        // other value, including the empty default, leaves the badge as the layout or an earlier
        // call set it.
        switch (level) {
            case "-1":
                // Hidden only if currently visible, so repeated calls make no needless change.
                if (iv_vip.getVisibility() == View.VISIBLE) {
                    iv_vip.setVisibility(View.GONE);
                }
                break;
            case "0":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade0);
                break;
            case "1":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade1);
                break;
            case "2":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade2);
                break;
            case "3":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade3);
                break;
            case "4":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade4);
                break;
            case "5":
                iv_vip.setVisibility(View.VISIBLE);
                iv_vip.setImageResource(R.drawable.ic_vip_grade5);
                break;
        }
    }

    @Override
    @OnClick({R.id.rl_user_head, R.id.rl_user_name, R.id.rl_zhannei_message, R.id.mInvite_code_rl,
            R.id.mVip_privilege_rl, R.id.mDelivery_address_rl})
    @Instrumented
    public void onClick(View v) {
        // The analytics hook runs before the switch, so every click is reported whatever its id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rl_user_head:
                selectHeadImage();
                break;
            case R.id.rl_user_name:
                entryBuriedPoint("43", "5", null, null, null, null);
                gotoSetNiceNameActivity();
                break;
            case R.id.rl_zhannei_message://进入站内信
                entryBuriedPoint("21", null, null, null, null, null);
                MobclickAgent.onEvent(this, "User_Page_UserMessage");
                // The unread flag is cleared before the message screen opens, so onResume hides
                // the red dot on return.
                AppPrefs.putUserValue("is_have_new_message", false);
                Intent mIntent = new Intent(MyInfoActivity.this, ZhanNeiXinActivity.class);
                mIntent.putExtra("balance", balance);
                startActivity(mIntent);
                break;
            case R.id.mInvite_code_rl://邀请码
                entryBuriedPoint("43", "1", null, null, null, null);
                // The invite code and VIP rows do not open their pages directly: getIsLogin
                // records which one was tapped, and the login check reply decides between the web
                // page and a login screen.
                getIsLogin(1);
                break;
            case R.id.mVip_privilege_rl://Vip特权
                entryBuriedPoint("43", "2", null, null, null, null);
                getIsLogin(2);
                break;
            case R.id.mDelivery_address_rl://配送地址
                entryBuriedPoint("43", "4", null, null, null, null);
                // The address list opens without a login check.
                startActivity(new Intent(MyInfoActivity.this, AddressListActivityNew.class));
                break;
        }
    }

    /**
     * 上传头像
     * img:{base64}
     *
     * @param imageHead
     */
    private void uploadHeadImage(String imageHead) {
        // The UPLOAD_HEADIMAGE flag routes the reply to its branch in requestSuccess or
        // requestError.
        ApiClient.getInstance().uploadHeadImg(MyInfoActivity.this, user_id, imageHead, UPLOAD_HEADIMAGE, this);
    }

    /**
     * 修改昵称
     * nickname:xxxxxxx
     *
     * @param mNickNames
     */
    public void upUserNickName(String mNickNames) {
        // The nickname itself is not stored here; requestSuccess uses the mNickName field set in
        // onActivityResult.
        ApiClient.getInstance().updateNickname(MyInfoActivity.this, user_id, mNickNames, UPOBTAIN_NICKNAME, this);
    }

    /**
     * 判断是否登录
     */
    private void getIsLogin(int Type) {
        // mType is stored before the request because the reply carries only the flag; a second tap
        // before the reply overwrites it, so the reply opens the page of the last tap.
        mType = Type;
        ApiClient.getInstance().getLoginStatus(this, RPC_ISLOGIN, this);
    }

    @Override
    public void netWorkError() {
        // Shared by every request this activity makes, so a lost connection gives the same toast
        // whatever the flag.
        ToastUtil.showToast("网络未连接");
    }

    @Override
    public void requestSuccess(JSONObject jsonObject, JSONArray jsonArray, int flag) {
        // Each branch acts only when code is 0; any other code ends here with no message.
        if (flag == RPC_ISLOGIN) {
            LogUtils2.logDebug("RPC_ISLOGIN------>" + jsonObject.toString());
            if (jsonObject.optInt("code") == 0) {
                // A status of 1 counts as logged in and is cached in the isLogin preference before
                // the page opens.
                if (jsonObject.optInt("status") == 1) {//已经登录
                    AppPrefs.putUserValue("isLogin", true);
                    Intent mIntent = new Intent(MyInfoActivity.this, DiscoveryWebActivity.class);
                    // For example getIsLogin(2) sets mType to 2, so this check fails and the web
                    // page loads Config.VIP_POWER.
                    if (mType == 1) {
                        mIntent.putExtra("url", Config.INVITE_CODE);
                    } else {
                        mIntent.putExtra("url", Config.VIP_POWER);
                    }
                    mIntent.putExtra("isShowShare", false);
                    startActivity(mIntent);
                } else {//未登录
                    AppPrefs.putUserValue("isLogin", false);
                    Intent intent;
                    // With a stored login account the login screen gets it as the phone extra;
                    // with none, the user starts at the phone entry screen.
                    String phone = AppPrefs.getLoginAccount(this);
                    if (!TextUtils.isEmpty(phone)) {
                        intent = new Intent(mApp, UserLoginNewActivity.class);
                        intent.putExtra("phone", phone);
                    } else {
                        intent = new Intent(MyInfoActivity.this, InputPhoneActivity.class);
                    }
                    startActivity(intent);
                }
            }
        } else if (flag == UPLOAD_HEADIMAGE) {
            if (jsonObject.optInt("code") == 0) {
                LogUtils2.logDebug("UPLOAD_HEADIMAGE------>" + jsonObject.toString());
                // The avatar URL sent back by the server is saved under the same key onResume
                // reads, then displayed at once.
                String appTrue = jsonObject.optJSONObject("data").optString("avatar");
                AppPrefs.putUserValue("avatar", appTrue);
                ImageLoader.getInstance().displayImage(appTrue, mCivHeadImage, mOptionsIcon);
                ToastUtil.showToast(jsonObject.optString("message"));
                // Both the avatar and nickname branches post this same NICKDEAD event.
                EventBus.getDefault().post(new ListEvent(EventChoice.NICKDEAD));//发送更改昵称的消息到消息中心
            }
        } else if (flag == UPOBTAIN_NICKNAME) {
            if (jsonObject.optInt("code") == 0) {
                LogUtils2.logDebug("UPOBTAIN_NICKNAME------>" + jsonObject.toString());
                // Shows and stores the nickname that was sent, kept in mNickName, not a value from
                // the reply.
                mTvNickName.setText(mNickName);
                AppPrefs.putUserValue("nickname", mNickName);
                ToastUtil.showToast("昵称修改成功");
                EventBus.getDefault().post(new ListEvent(EventChoice.NICKDEAD));//发送更改昵称的消息到消息中心
            }
        }
    }

    @Override
    public void requestError(int errorCode, MessageEntity mMessageEntity, int flag) {
        // Only the two upload flags show the server message; a failed login check shows nothing.
        if (flag == UPOBTAIN_NICKNAME) {
            ToastUtil.showToast(mMessageEntity.getMessage());
        } else if (flag == UPLOAD_HEADIMAGE) {
            ToastUtil.showToast(mMessageEntity.getMessage());
        }
    }

    /**
     * 选择是相机还是照片拍照
     */
    private void selectHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_popupwindow, null);
        TextView btn_camera = (TextView) view.findViewById(R.id.btn_camera);
        TextView btn_photo = (TextView) view.findViewById(R.id.btn_photo);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        // MATCH_PARENT width with WRAP_CONTENT height, shown at BOTTOM, makes a full-width sheet
        // at the foot of the screen; the transparent background lets outside touches dismiss it.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(getResources()
                .getDrawable(android.R.color.transparent));
        mPopupWindow.setOutsideTouchable(true);
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);
        VdsAgent.showAtLocation(mPopupWindow, contentView, Gravity.BOTTOM, 0, 0);
        //设置背景半透明
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims this window to half opacity while the popup shows; the dismiss listener restores
        // 1.0 however the popup closes, including outside touch and the back key.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //拍照前检查存储写入权限
                if (ContextCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //判断是否具有权限；如果没有授予权限就去提示用户请求
                    ActivityCompat.requestPermissions(MyInfoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    //有了权限，你最想开始做的事
                    gotoCamera();
                }
                // Dismissed after either branch, so the window is undimmed before the permission
                // dialog or the camera appears.
                mPopupWindow.dismiss();
            }
        });
        btn_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //相册权限
                if (ContextCompat.checkSelfPermission(MyInfoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //判断是否具有权限；如果没有授予权限就去提示用户请求
                    ActivityCompat.requestPermissions(MyInfoActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            READ_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    //有了权限，你最想开始做的事
                    gotoPhoto();
                }
                // Same order as the camera button: the gallery or permission dialog comes up with
                // the popup closed.
                mPopupWindow.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each request asks for one permission, so only the first result is checked; a denial does
        // nothing and the user must tap the avatar again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // 用户同意使用write
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoCamera();
            }
        }
        if (requestCode == READ_EXTERNAL_STORAGE_REQUEST_CODE) {
            // 用户同意读取手机内存
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoPhoto();
            }
        }
    }

    /**
     * 打开相册
     */
    private void gotoPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lets the user pick any app that handles the gallery pick; its result comes
        // back as REQUEST_PICK.
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), REQUEST_PICK);
    }

    /**
     * 打开相机
     */
    private void gotoCamera() {
        //创建文件
        tempFile = new File(FileUtil.createDir(Environment.getExternalStorageDirectory().getPath() + "/image/"),
                System.currentTimeMillis() + ".jpg");
        // Each photo gets a new file named by the current millisecond time, so a second capture
        // never overwrites the first.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 a file URI in EXTRA_OUTPUT is refused, so the file is shared through the
        // FileProvider, whose authority must be the package name plus ".fileprovider", with write
        // permission granted; older versions get the plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    /**
     * 将Bitmap转换成String字符串
     *
     * @param bitmap
     * @return bitmapString
     */
    public String getBitmapStrBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG ignores the quality value 100, so the output is lossless; Base64.DEFAULT also wraps
        // the text with line breaks.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] bytes = bos.toByteArray();
        String bitmapString = Base64.encodeToString(bytes, Base64.DEFAULT);
        return bitmapString;
    }

    /**
     * 打开截图Activity
     *
     * @param imageUri
     */
    public void gotoClipActivity(Uri imageUri) {
        // A null URI ends the avatar flow with no message.
        if (imageUri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(imageUri);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);
    }

    /**
     * setNickName
     */
    public void gotoSetNiceNameActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SetNickNameActivity.class);
        // Using the upload flag as request code sends the editor's result to the UPOBTAIN_NICKNAME
        // case of onActivityResult.
        startActivityForResult(intent, UPOBTAIN_NICKNAME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Camera and gallery results both go to the crop screen, and only the crop result leads to
        // an upload; a result that is not RESULT_OK in any case ends the flow.
        switch (requestCode) {
            // 相机返回
            case REQUEST_CAPTURE:
                if (resultCode == RESULT_OK) {
                    // tempFile is the file the camera wrote into; its file URI goes to the crop
                    // screen, and isComePhoto marks it for deletion after the crop.
                    Uri uri = Uri.fromFile(tempFile);
                    gotoClipActivity(uri);
                    isComePhoto = true;
                }
                break;
            // 相册返回
            case REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(data.getData());
                }
                break;
            // 裁切返回
            case REQUEST_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // The crop screen returns a URI that FileUtil turns into a file path; the
                        // decoded bitmap is then re-encoded as PNG Base64 for the upload.
                        Bitmap bitmap = BitmapFactory.decodeFile(FileUtil.getRealPath(getApplicationContext(), uri));
                        String imgHead = getBitmapStrBase64(bitmap);
                        uploadHeadImage(imgHead);//上传头像
                        // The camera file is deleted right after the upload request is made;
                        // gallery images are left alone.
                        if (isComePhoto) {
                            FileUtil.deleteFile(tempFile);
                            isComePhoto = false;
                        }
                    }
                }
                break;
            // 设置昵称返回
            case UPOBTAIN_NICKNAME:
                if (resultCode == RESULT_OK) { //等于-1才是有值的修改
                    mNickName = data.getStringExtra("nickname");
                    // An empty nickname is not uploaded, so the label and stored value stay as
                    // they were.
                    if (!mNickName.isEmpty()) {
                        upUserNickName(mNickName);//上传从昵称
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * 弹窗显示时先关闭弹窗
     */
    @Override
    public void onBackPressed() {
        // The back key first closes an open popup, which also restores the window opacity, and
        // leaves the screen only on a second press.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
