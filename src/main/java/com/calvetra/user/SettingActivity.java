/*
 * Shows the account settings screen: a masked phone number, the certification status, the bank
 * card count, and rows that open other screens. The certification state is read from user
 * preferences on create. A local broadcast receiver keeps it current; it is registered in onCreate
 * and removed in onDestroy. Network replies come back through result, timeOut and error, which
 * turn them into messages on the handler so that views change on the main thread. Request id 200
 * is the card list, and id 0 is the profile fetched before trade password routing. onDestroy
 * clears and nulls the handler, and every callback checks it for null before posting.
 */
package com.calvetra.user;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.umeng.analytics.MobclickAgent;
import com.calvetra.activity.AddressListActivity;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DealRecordActivity;
import com.calvetra.activity.ForgetPasswordActivity;
import com.calvetra.activity.IdentityChecking;
import com.calvetra.activity.IsRemeBusinePWDActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.activity.UserCertificateDetailActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.db.CardStorage;
import com.calvetra.json.GsonUtils;
import com.calvetra.entity.CardEntity;
import com.calvetra.entity.CardListEntity;
import com.calvetra.entity.ProFile;
import com.calvetra.http.HttpRequest;
import com.calvetra.manager.ActivityStack;
import com.calvetra.utils.DialogUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener, HttpRequest.RequestCallback {
    /**
     * Set each time showExitDialog inflates the exit dialog, so they point at the buttons of the
     * latest dialog.
     */
    private TextView cancelView, confirmView;
    /**
     * Decides which screen the certification row opens and where handleProFile routes when no
     * trade password is set.
     */
    private boolean certificated;
    /**
     * Read from preferences on create and on every resume, then overwritten from the profile reply
     * in handleProFile.
     */
    private boolean tradePwdSet;
    private ImageView certificatedIcon;
    private TextView certificationStatusView;
    private ImageView arrowsView;
    /**
     * Shared by onClick and handleProFile for each screen they start; it holds only the most
     * recent intent.
     */
    private Intent intent;
    /**
     * Created by checkTradePassword; the handler dismisses it on any message once one exists.
     */
    Dialog loadingDialog;
    private LinearLayout businessPwdLayout;
    /**
     * Assigned in initView; loadCards and the handler both write the card count into it.
     */
    TextView cardNumberView;
    List<CardEntity> cardEntities;
    /**
     * Refilled in place by loadCards from storage and put into the card screen's extras as a
     * Serializable, which needs the ArrayList type.
     */
    ArrayList<CardEntity> bankCards;
    /**
     * Last parsed card list reply, set from handler message 200.
     */
    CardListEntity cardList;
    private CertificationReceiver certificationReceiver;

    /**
     * Main-thread handler. Code 0 carries a ProFile, or null on failure; 200 carries a parsed card
     * list; 201 marks a failed card request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog if one was ever created, card replies
            // included.
            if (loadingDialog != null) loadingDialog.dismiss();
            switch (msg.what) {
                case 0:
                    handleProFile((ProFile) msg.obj);
                    break;
                case 200:
                    cardList = (CardListEntity) msg.obj;
                    // A 200 message with no object leaves the count that loadCards read from
                    // storage.
                    if (cardList == null) {
                        return;
                    }
                    // The server count followed by the unit suffix; e.g. count 3 shows "3" plus
                    // the suffix.
                    cardNumberView.setText(cardList.count + "张");
                    break;
                case 201:
                    // A failed or timed-out card request shows zero and replaces any count read
                    // from storage.
                    cardNumberView.setText("0张");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the first loadCards so that method can clear and refill it instead of
        // skipping the copy.
        bankCards = new ArrayList<>();
        setContentView(R.layout.activity_account_layout);

        // Read here; the receiver below keeps this field and the views up to date.
        certificated = AppPrefs.getUserPrefs(this).getBoolean("isCertificated", false);
        // Read again in onResume, so a change made on another screen is seen on return.
        tradePwdSet = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).getBoolean("trade_pwd_is_set", false);
        ImageView imageView = (ImageView) findViewById(R.id.logoImage);
        imageView.setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.headView);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.setting);
        Button button = (Button) findViewById(R.id.back_button);
        businessPwdLayout = (LinearLayout) findViewById(R.id.manager_businesspwd);
        RelativeLayout certificatedLayout = (RelativeLayout) findViewById(R.id.certificatedLayout);
        certificationStatusView = (TextView) findViewById(R.id.iscertificated);
        certificatedIcon = (ImageView) findViewById(R.id.ivUserCertificated);
        arrowsView = (ImageView) findViewById(R.id.arrows);
        // Same view rule as CertificationReceiver; change both together.
        if (certificated) {
            certificationStatusView.setText(R.string.renzheng_finish);
            certificatedIcon.setVisibility(View.VISIBLE);
        } else {
            certificationStatusView.setText(R.string.renzheng_unfinish);
            certificatedIcon.setVisibility(View.GONE);
        }
        TextView phoneView = (TextView) findViewById(R.id.phone_id);
        // With no stored number the empty default makes the masking below throw.
        String phoneNumber = AppPrefs.getUserPrefs(this).getString("myasset", "");
        try {
            // Keeps the first three and last four characters, e.g. "12345678901" becomes
            // "123****8901". A string under four characters throws and is caught, and the view
            // keeps its layout text.
            phoneView.setText(phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout changePasswordButton = (LinearLayout) findViewById(R.id.changePassword);
        LinearLayout addAddressButton = (LinearLayout) findViewById(R.id.addAddress);
        LinearLayout dealButton = (LinearLayout) findViewById(R.id.deal_record);
        LinearLayout inviteListButton = (LinearLayout) findViewById(R.id.invite_list);
        changePasswordButton.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
        dealButton.setOnClickListener(this);
        inviteListButton.setOnClickListener(this);
        button.setOnClickListener(this);
        certificatedLayout.setOnClickListener(this);
        businessPwdLayout.setOnClickListener(this);
        // Registered here and unregistered in onDestroy; the two calls have to stay paired.
        certificationReceiver = new CertificationReceiver();
        IntentFilter filter = new IntentFilter("com.calvetra.user.certification");
        localBroadcastManager.registerReceiver(certificationReceiver, filter);
    }

    /**
     * Re-reads the stored certification flag on each "com.calvetra.user.certification" broadcast, so
     * the status row can change while this screen is open.
     */
    private class CertificationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter already limits the action; this check also skips a null or empty action.
            if (!TextUtils.isEmpty(action) && action.equals("com.calvetra.user.certification")) {
                certificated = AppPrefs.getUserPrefs(context).getBoolean("isCertificated", false);
                if (certificated) {
                    certificationStatusView.setText(R.string.renzheng_finish);
                    certificatedIcon.setVisibility(View.VISIBLE);
                } else {
                    certificationStatusView.setText(R.string.renzheng_unfinish);
                    certificatedIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the count is reloaded after the card screen or
        // any other screen closes.
        loadCards();
        // handleProFile replaces this value from the server before it routes, so this copy only
        // reflects the last stored state.
        tradePwdSet = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance()).getBoolean("trade_pwd_is_set", false);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        TextView exitView = (TextView) findViewById(R.id.user_exit);
        exitView.setOnClickListener(this);
        RelativeLayout bankCartLayout = (RelativeLayout) findViewById(R.id.card_manage);
        // loadCards writes to this view, so it has to be assigned before loadCards first runs.
        cardNumberView = (TextView) findViewById(R.id.cardnumber);
        bankCartLayout.setOnClickListener(this);
        LinearLayout haveInvestProject = (LinearLayout) findViewById(R.id.already_record);
        haveInvestProject.setOnClickListener(this);
    }

    @Override
    protected void pageDataInit() {

    }

    /**
     * Stores the server's trade password flag, then routes by it. If set, go to
     * IsRemeBusinePWDActivity. If not set, go to IdentityChecking when certificated, else to
     * certification with type 4. A null profile means the reply could not be parsed or the
     * request failed.
     */
    private void handleProFile(ProFile profile) {
        if (profile != null) {
            tradePwdSet = profile.isTrade_pwd_is_set();
            SharedPreferences sharedPreferences = AppPrefs.getUserPrefs(WanglibaoApplication.getInstance());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("trade_pwd_is_set", tradePwdSet);
            editor.commit();
            if (tradePwdSet) {
                startActivity(new Intent(SettingActivity.this, IsRemeBusinePWDActivity.class));
            } else {
                if (certificated) {
                    intent = new Intent(this, IdentityChecking.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, UserCertificateActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtil.showToast(WanglibaoApplication.getInstance(), "网络数据请求失败");
        }
    }

    /**
     * Shows the stored card count at once, then asks the server for the list as id 200. result
     * saves the reply, and the handler shows its count. When offline, only the stored count is
     * shown, along with a network toast.
     */
    private void loadCards() {
        List<CardEntity> cards = CardStorage.getInstance(this).getCards();
        // With no stored cards, both bankCards and the count text stay as they were.
        if (cards != null) {
            if (bankCards != null) {
                bankCards.clear();
                bankCards.addAll(cards);
            }
            cardNumberView.setText(cards.size() + "张");
        }
        if (ConnectionUtil.isConnected(this)) {
            HttpRequest.requestWithParams(WanglibaoApplication.getInstance(), "https://www.lender.example/api/bank_card/list/",
                    null, this, 200);
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.certificatedLayout:
                // Uncertified users go to certification with request code 101, which
                // onActivityResult checks. Certified users see the detail screen instead.
                if (!certificated) {
                    intent = new Intent(this, UserCertificateActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    intent = new Intent(this, UserCertificateDetailActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.changePassword:
                intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.manager_businesspwd:
                // Fetches the profile first; handleProFile picks the next screen from the reply.
                checkTradePassword();
                break;
            case R.id.card_manage:
                shPref.getBoolean("isCertificated", false);
                intent = new Intent(this, BankCardListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("cards", bankCards);
                intent.putExtras(bundle);
                // onActivityResult has no branch for 10004; the count is refreshed by loadCards in
                // onResume instead.
                startActivityForResult(intent, 10004);
                break;
            case R.id.already_record:
                intent = new Intent(this, InvestedP2PProject.class);
                startActivity(intent);
                break;
            case R.id.deal_record:
                MobclickAgent.onEvent(this, "User_Page_Info_Trade");
                intent = new Intent(this, DealRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.addAddress:
                MobclickAgent.onEvent(this, "User_Page_Info_Address");
                openAddressList();
                break;
            case R.id.user_exit:
                MobclickAgent.onEvent(this, "User_Page_Info_Exit");
                showExitDialog();
                break;
            case R.id.back_button:
                finish();
                break;
            default:
                break;
        }
    }

    public void checkTradePassword() {
        if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance())) {
            // A new dialog on each call; the field keeps only the latest, and that is the one the
            // handler dismisses.
            loadingDialog = DialogUtils.createLoadingDialog(this);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Swallows the search key while loading. Other keys pass through, but back
                    // cannot close the dialog because it is not cancelable.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_SEARCH:
                            return true;
                        default:
                            return false;
                    }
                }
            });
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // Id 0 maps the reply, timeout or error to handler code 0, which closes this dialog.
            HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.lender.example/api/profile/",
                    this, 0);
        } else {
            Toast.makeText(WanglibaoApplication.getInstance(), R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    private void openAddressList() {
        Intent i = new Intent(this, AddressListActivity.class);
        startActivity(i);
    }

    private void showExitDialog() {
        final View view = View.inflate(this, R.layout.dialog_exit_layout, null);
        final Dialog dialog = DialogUtils.createViewDialog(this, view);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm tap acts only when the stored login flag is "1"; otherwise the
                // dialog stays open.
                String currentStatus = AppPrefs.getUserPrefs(SettingActivity.this).getString("isLogin", "0");
                if (currentStatus.equals("1")) {
                    SharedPreferences.Editor editor = AppPrefs.getUserPrefs(SettingActivity.this).edit();
                    // The token and login flag are committed synchronously before every stacked
                    // activity is finished and the main screen is started.
                    editor.putString("token", "");
                    editor.putString("isLogin", "0");
                    editor.commit();
                    TokenValidPrompDialog.dismissDialog();
                    ActivityStack.getInstance().finishAll();
                    WanglibaoApplication.isFirst = true;
                    Intent i = new Intent(SettingActivity.this, MainActivity.class);
                    startActivity(i);
                    dialog.dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any exception from show() is dropped, and the dialog simply does not appear.
        try {
            dialog.show();
        } catch (Exception exp) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 from the certification screen is passed up to this screen's caller, and this
        // screen closes.
        if (requestCode == 101 && resultCode == 1001) {
            setResult(1001);
            finish();
        }
    }

    @Override
    public void result(int id, String result) {
        // Cards are saved before the message is posted, so the next loadCards() shows the new
        // count from storage; a reply after onDestroy is still saved but posts nothing. A parse
        // failure posts nothing and leaves the cached count.
        if (id == 200 && result != null) {
            try {
                CardListEntity entity = GsonUtils.fromJson(result, CardListEntity.class);
                saveCards(entity.cards);
                if (handler == null) return;
                Message msg = Message.obtain();
                msg.obj = entity;
                msg.what = id;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (handler == null) {
            return;
        } else if (id == 104 && result != null) {
            Message msg = Message.obtain();
            JSONObject object;
            try {
                object = new JSONObject(result);
                if (object.has("ret_code")) {
                    msg.what = 104;
                    msg.obj = object;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        } else if (id == 0 && result != null) {
            ProFile profile = GsonUtils.fromJson(result, ProFile.class);
            Message msg = handler.obtainMessage();
            msg.what = 0;
            msg.obj = profile;
            handler.sendMessage(msg);
        }
    }

    /**
     * Stores the list in CardStorage under the bank card table.
     */
    private void saveCards(List<CardEntity> cards) {
        CardStorage.getInstance(this).save("BANK_CARD_TABLE", cards);
    }

    /**
     * A card request failure posts 201; a profile request (id 0) that times out or fails posts
     * code 0 with no profile, which closes the loading dialog.
     */
    @Override
    public void timeOut(int id, String msg) {
        if (handler == null) return;
        if (id == 200) {
            handler.sendEmptyMessage(201);
        } else if (id == 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void error(int id, String msg) {
        // Same id mapping as timeOut: card failures post 201, profile failures post 0 with no
        // object.
        if (handler == null) return;
        if (id == 200) {
            handler.sendEmptyMessage(201);
        } else if (id == 0) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate.
        localBroadcastManager.unregisterReceiver(certificationReceiver);
        if (handler != null) {
            // Drops queued messages and nulls the handler, so replies that arrive later post
            // nothing and touch no views.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
