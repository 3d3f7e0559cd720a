/*
 * Shows the screen that follows a completed purchase. onCreate inflates and binds the layout, then
 * initData fills in the amounts from Intent extras and sends a banner request and a money-share
 * request. Both replies come back to requestSuccess, told apart by RPC_BANNER and RPC_MONEYSHARE.
 * The banner reply sets bannerType and mHtmlUrl, which a banner tap later uses to pick where to
 * go. The money-share reply stores share, which the close and share taps read, and drops in a
 * share panel with a bounce. Every click goes through one onClick switch on the view id.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calvetra.activity.BaseActivity;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.cfg.Config;
import com.calvetra.entity.MoneyShareEntity;
import com.calvetra.entity.newtag.BannerJsonData;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.event.EventChoice;
import com.calvetra.event.LabelEvent;
import com.calvetra.event.TextEvent;
import com.calvetra.jsonrpc.library.JSONRPCException;
import com.calvetra.manager.ActivityStack;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.rpc.JsonRpcService;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.DensityUtils;
import com.calvetra.json.GsonUtils;
import com.calvetra.utils.ImeLayoutWrapper;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.ScreenUtils;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class InvestBuySuccessActivity extends BaseActivity implements RequestCallbacks.ResponseListener {
    @Bind(R.id.tv_amount)
    TextView mTvAmount;

    @Bind(R.id.tv_myaccount)
    TextView mTvMyaccount;

    @Bind(R.id.head_back_bt)
    ImageView mHeadBackBt;

    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;

    @Bind(R.id.head_center_arrow_iv)
    ImageView mHeadCenterArrowIv;

    @Bind(R.id.head_center_ll)
    LinearLayout mHeadCenterLl;

    @Bind(R.id.iv_right)
    ImageView mIvRight;

    @Bind(R.id.head_right_ll)
    LinearLayout mHeadRightLl;

    @Bind(R.id.tv_glod)
    TextView mTvGlod;

    @Bind(R.id.iv_vip)
    ImageView mIvVip;

    @Bind(R.id.iv_banner)
    ImageView mIvBanner;

@Bind(R.id.iv_jump)
TextView iv_jump;
    @Bind(R.id.iv_jump_k)
    TextView iv_jump_k;

    @Bind(R.id.tv_share)
    TextView tv_share;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_close)
    ImageView iv_close;

    @Bind(R.id.iv_share)
    ImageView iv_share;

    @Bind(R.id.iv_title)
    ImageView iv_title;

    @Bind(R.id.status_view)
    View status_view;

    @Bind(R.id.rl_root)
    RelativeLayout rl_root;

    @Bind(R.id.rl_share)
    RelativeLayout rl_share;

    @Bind(R.id.rl_bg)
    RelativeLayout rl_bg;


    /**
     * Purchase record id taken from the Intent. It is sent with the money-share request and with
     * the validBuyPlan call.
     */
    private String buydetailId;

    @Bind(R.id.fl_root)
    FrameLayout mFlRoot;


    /**
     * Set from the first banner entry. It stays 0 until a banner reply arrives, and onClick
     * ignores banner taps while it is 0 or below.
     */
    private int bannerType=0;
    /**
     * Filled from the banner's img_url field and passed as the url extra when bannerType is 3 to
     * 6.
     */
    private String mHtmlUrl;

    /**
     * Used only by joinLazyPlan to issue the validBuyPlan RPC.
     */
    private JsonRpcService mRxJavaRpcApi;
    /**
     * Image options with memory and disk caching turned on, built once in onCreate.
     */
    private DisplayImageOptions mDisplayImageOptionsl;


    /**
     * Value of the type extra. finishBeforeActivity compares it with "zhitou", "yuelibao" and
     * "zhuanrang" to decide which earlier screens to close.
     */
    private String mComeType;
    /**
     * Request codes handed to ApiClient. They come back as the method argument of requestSuccess
     * so the two replies can be told apart.
     */
    private static final int RPC_BANNER= 1001;
    private static final int RPC_MONEYSHARE= 1002;

    /**
     * Purchased project id from the Intent, sent with the validBuyPlan call.
     */
    private String project_id;
    private boolean isAttorn;
    private boolean isPrincipal;
    /**
     * Assigned only when a money-share reply has data.enable equal to 1. The close and share
     * branches of onClick read it.
     */
    private MoneyShareEntity.DataBean.ShareBean share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investsuccess);
        // Binding has to follow setContentView, because the binder looks up every view in the
        // inflated layout and throws on a missing one.
        ButterKnife.bind(this);
        ImeLayoutWrapper.wrapContent(this);
        ScreenUtils.setStatusBarTranslucent(this);
        mRxJavaRpcApi = new JsonRpcService();
        mDisplayImageOptionsl = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // initData runs last because it writes into the bound views and registers this activity as
        // the listener for both requests.
        initData();

    }


    @Override
    protected void initView() {
    }


    @Override
    protected void pageDataInit() {
    }

    /**
     * 获得成功传值
     */
    private void initData() {
        String invest = getIntent().getStringExtra("invest");  // 购买的本金
        String amount_gold = getIntent().getStringExtra("amount_gold");    //金
        buydetailId = getIntent().getStringExtra("buydetailId");  //购买成功的id
        mComeType = getIntent().getStringExtra("type");
        // A missing or empty invest extra leaves the layout's text unchanged. A value that does
        // not parse as a number becomes 0 before decimalNotDot formats it.
        if (!TextUtils.isEmpty(invest)) {
            mTvAmount.setText(decimalNotDot.format(NumberUtils.parseDoubleOrDefault(invest, 0D)) + "元");
        }
        if (!TextUtils.isEmpty(amount_gold)) {
            mTvGlod.setText("(" + amount_gold + "元体验金收益预计2小时内到账)");
        }
        isAttorn = getIntent().getBooleanExtra("isAttorn", false);
        isPrincipal=getIntent().getBooleanExtra("isPrincipal",false);
        project_id = getIntent().getStringExtra("project_id");  //购买项目的id
        //已投资
        AppPrefs.putUserValue("is_purchased", 1);
        mHeadBackBt.setVisibility(View.GONE);
        setTitle("出借");
        // Both requests are fired at once with no ordering between them. Each reply is handled
        // independently in requestSuccess.
        getHttpBanner();
        getMoneyShare();
        getHeight(status_view);
    }

    /**
     * 将占位View的高度设为状态栏高度
     */
    private void getHeight(View v){
        // The cast requires status_view's parent to be a LinearLayout. Setting the height to the
        // status bar height pushes the content below the status bar, which onCreate made
        // translucent.
        int height = ScreenUtils.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
        layoutParams.height=height;
        layoutParams.width= LinearLayout.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(layoutParams);
    }

    /**
     * 显示分享红包并开始下落动画
     */
    private void beginTransAtranslationYnimation(MoneyShareEntity.DataBean.ShareBean data) {
        // Making the panel clickable lets it take the taps over its area while it is shown on top
        // of the translucent background.
        rl_share.setClickable(true);
        rl_share.setVisibility(View.VISIBLE);
        rl_bg.setBackgroundResource(R.color.translucent);
        iv_jump.setText(data.getTotal_money()+"元");
        // The measured height is 0 until layout has run, so the animation waits for the next
        // global layout. The listener removes itself first so the animation starts only once.
        ViewTreeObserver viewTreeObserver = iv_jump.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                iv_jump.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = iv_jump.getMeasuredHeight();
                // The whole panel animates, but the offset comes from iv_jump's measured height.
                objectAnimatorAllView(rl_share,height);
            }
        });
    }

    private void objectAnimatorAllView(View view,int height) {
        int pixel = DensityUtils.dip2px(this, 50);

        // Starts the view shifted up by height pixels and bounces it down to its laid-out position
        // over 1500 ms. For example, a height of 120 gives translationY running from -120 to 0.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", -height, 0);
        translationY.setInterpolator(new BounceInterpolator());
        translationY.setDuration(1500);
        translationY.start();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed, so late callbacks that
        // check mIvBanner for null see null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_right_text, R.id.tv_buy_again, R.id.tv_myaccount, R.id.iv_banner,R.id.iv_close,R.id.tv_share,R.id.iv_share})
    @Instrumented
    public void onClick(View v) {
        Intent intent = null;
        // Reports the click to VdsAgent before the switch acts on it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_right_text:
                finish();
                break;
            case R.id.tv_buy_again:
                // Closes this screen, then posts a TextEvent with P2PLISTSELECT and "PRODUCT" on
                // the default EventBus for its subscribers to handle.
                finish();
                EventBus.getDefault().post(new TextEvent(EventChoice.P2PLISTSELECT, "PRODUCT"));
                break;
            case R.id.tv_myaccount:    //我的账户
                // Opens MainActivity with the myaccount extra. This screen is not finished here
                // and stays on the back stack.
                intent = new Intent(InvestBuySuccessActivity.this, MainActivity.class);
                intent.putExtra("myaccount", "InvestBuySuccessActivity");
                startActivity(intent);
                break;
            case R.id.iv_banner:
                // Taps do nothing before a banner arrives or while the type is 0. Types 1 and 2
                // open MainActivity, types 3 to 6 open DiscoveryWebActivity with mHtmlUrl, and
                // type 7 opens LazyPlanActivity. Any other positive type leaves intent null, so
                // nothing starts and this screen stays open, although finishBeforeActivity and
                // entryBuriedPoint have already run.
                if (bannerType > 0) {
                    finishBeforeActivity();
                    entryBuriedPoint("46", null, null, null, null, null);
                    if(bannerType==1){
                        intent = new Intent(InvestBuySuccessActivity.this, MainActivity.class);
                        intent.putExtra("p2plist", "P2P");
                    }else if(bannerType==2){
                        intent = new Intent(InvestBuySuccessActivity.this, MainActivity.class);
                        // Type 2 posts a LabelEvent with LOGIN and "Discovery" on the EventBus
                        // before MainActivity is started without extras.
                        EventBus.getDefault().post(new LabelEvent(EventChoice.LOGIN,"Discovery"));
                    }else if(bannerType==3){
                        intent = new Intent(InvestBuySuccessActivity.this, DiscoveryWebActivity.class);
                        intent.putExtra("url", mHtmlUrl);
                    }else if(bannerType==4){
                        intent = new Intent(InvestBuySuccessActivity.this, DiscoveryWebActivity.class);
                        intent.putExtra("url", mHtmlUrl);
                    }else if(bannerType==5){
                        intent = new Intent(InvestBuySuccessActivity.this, DiscoveryWebActivity.class);
                        intent.putExtra("url", mHtmlUrl);
                    }else if(bannerType==6){
                        intent = new Intent(InvestBuySuccessActivity.this, DiscoveryWebActivity.class);
                        intent.putExtra("url", mHtmlUrl);
                    }else if(bannerType==7){
                        intent = new Intent(InvestBuySuccessActivity.this, LazyPlanActivity.class);
                    }
                    if(intent!=null) {
                        startActivity(intent);
                        // This screen is finished only after a destination has actually been
                        // started.
                        finish();
                    }
                }
                break;
          case R.id.iv_close:
              // Hides the panel and returns the overlay to transparent. It then shows the share
              // icon and iv_jump_k, which carries the same amount as the panel.
              rl_share.setClickable(false);
              rl_bg.setBackgroundResource(R.color.transparent);
              rl_share.setVisibility(View.GONE);
              iv_share.setVisibility(View.VISIBLE);
              iv_jump_k.setVisibility(View.VISIBLE);

                iv_jump_k.setText(share.getTotal_money()+"元");
              // The offsets are given in dp and converted by DensityUtils.dip2px. Together with
              // the scale, they move the amount 145 dp right and 255 dp down while it shrinks.
              int x_k = DensityUtils.dip2px(this, 145);
              int y_k = DensityUtils.dip2px(this, 255);
              TranslateAnimation translateAnimation_k = new TranslateAnimation(0, x_k, 0, y_k);
              // Scales from full size to one tenth on both axes, pivoting on the view's own
              // center.
              ScaleAnimation anim = new ScaleAnimation(1f, 0.1f, 1f, 0.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
              // Passing true makes the set share its interpolator, so AccelerateInterpolator and
              // the 500 ms duration apply to both the scale and the move.
              AnimationSet animationSet = new AnimationSet(true);
              animationSet.addAnimation(anim);
              animationSet.addAnimation(translateAnimation_k);
              animationSet.setDuration(500);
              animationSet.setInterpolator(new AccelerateInterpolator());
              animationSet.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {

                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                      // A view animation does not move the view itself. Hiding it at the end keeps
                      // it from reappearing at its start position.
                      iv_jump_k.setVisibility(View.GONE);
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {

                  }
              });
              iv_jump_k.startAnimation(animationSet);
              break;


            case R.id.tv_share:
                // tv_share and iv_share open the same dialog, anchored on rl_root and filled from
                // the stored share's uri, title, content and photo url.
                showShareDialogBuridPointNotLoginStatus(this, R.id.rl_root, share.getUri(), share.getTitle(), share.getContent(), share.getPhoto_url(), "", "", "qq", false);
                break;
          case R.id.iv_share:
              showShareDialogBuridPointNotLoginStatus(this, R.id.rl_root, share.getUri(), share.getTitle(), share.getContent(), share.getPhoto_url(), "", "", "qq", false);
              break;
        }
    }
    /**
     * 关闭之前用过的Activity
     */
    private void finishBeforeActivity(){
        // P2PListActivity is closed for every come type. The checks below also close the matching
        // detail and buy screens for the three known types. An empty or unknown type closes only
        // the list.
        ActivityStack.getInstance().finishActivity(P2PListActivity.class);
        if(!TextUtils.isEmpty(mComeType)&&mComeType.equals("zhitou")){   //直投项目
            ActivityStack.getInstance().finishActivity(ZhiTouXiangMuDetailAtivity.class);
            ActivityStack.getInstance().finishActivity(InvestBuyActivity.class);
        }else if(!TextUtils.isEmpty(mComeType)&&mComeType.equals("yuelibao")){  //月利宝项目
            ActivityStack.getInstance().finishActivity(YueLiBaoDetailAtivity.class);
            ActivityStack.getInstance().finishActivity(YxtBuyActivity.class);
        }else if(!TextUtils.isEmpty(mComeType)&&mComeType.equals("zhuanrang")){ //转让区项目
            ActivityStack.getInstance().finishActivity(ZhuanRangQuDetailActivity.class);
            ActivityStack.getInstance().finishActivity(AttornBuyActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only logs the back key. Returning super's result keeps the default back behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            log("-----onkeydown-----");
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 请求Banner
     */
    private void getHttpBanner() {
        // Requests the banner list for "cast_finish". The reply arrives in requestSuccess with
        // method RPC_BANNER.
        ApiClient.getInstance().getBannerList(this, RPC_BANNER, "cast_finish", this);
    }
    private void getMoneyShare() {
        // Requests share data for this purchase record. The reply arrives in requestSuccess with
        // method RPC_MONEYSHARE.
        ApiClient.getInstance().shareMoneyByRecordId(this, buydetailId, RPC_MONEYSHARE, this);
    }

    @Override
    public void netWorkError() {
        // Shows a toast on a network failure. Neither request is sent again.
        ToastUtil.showToast(R.string.network_error);
    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray responseArray, int method) {

        if (method == RPC_BANNER) {
            BannerJsonData json = GsonUtils.fromJson(response.toString(), BannerJsonData.class);
            // Only the first entry of a non-empty list with code 0 is shown. Any other code,
            // missing data or an empty list hides the banner and leaves bannerType at 0.
            if (json.getCode() == 0 && json.getData() != null && json.getData().getList().size() > 0) {
                showImage(json.getData().getList().get(0));
            } else {
                mIvBanner.setVisibility(View.GONE);
            }
        } else if (method == RPC_MONEYSHARE) {
            JSONObject joData = response.optJSONObject("data");
            // A missing data object or a missing enable key counts as 0, so the share panel
            // appears only when enable is explicitly 1.
            int enable = joData == null ? 0 : joData.optInt("enable");
            if(enable==1) {
                MoneyShareEntity moneyShareEntity = GsonUtils.fromJson(response.toString(), MoneyShareEntity.class);
                share = moneyShareEntity.getData().getShare();
                beginTransAtranslationYnimation(share);
            }
        }
    }

    @Override
    public void requestError(int method, MessageEntity error, int errorCode) {
    }

    private void showImage(BannerJsonData.DataBean.BannerDataBean data){
        if(data!=null) {
            // bannerType and mHtmlUrl are stored before the image starts loading. img_path
            // supplies the image address.
            bannerType = data.getType();
            mHtmlUrl = data.getImg_url();
            ImageLoader.getInstance().displayImage(data.getImg_path(), mIvBanner, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    //加载失败
                    if (mIvBanner != null) {
                        mIvBanner.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    //加载完成
                    if (mIvBanner != null) {
                        // The banner is made visible only once its image has loaded.
                        mIvBanner.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }


    /**
     * Builds a validBuyPlan RPC to PRODUCT_INFO_URL with the project id, the purchase id and
     * is_valid set to 1. Nothing is sent until the Observable is subscribed.
     */
    private Observable joinLazyPlan() {
        android.support.v4.util.ArrayMap<String, Object> condition = new android.support.v4.util.ArrayMap<>();
        condition.put("project_id", project_id);
        condition.put("buydetail_id", buydetailId);
        condition.put("is_valid", 1);
        return mRxJavaRpcApi.callRpcParams(Config.PRODUCT_INFO_URL, "validBuyPlan", "jsonObject", condition);
    }

    private void joinAutoPlan() {
        // Runs the call on the io scheduler and delivers the result on the main thread so a toast
        // can be shown. A JSONObject shows the success toast, a JSONRPCException shows the failure
        // toast, and any other result shows nothing.
        joinLazyPlan()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof JSONObject) {
                            ToastUtil.showToast(getApplicationContext(),"自动加入懒人计划成功");
                        } else if (o instanceof JSONRPCException) {
                            ToastUtil.showToast(getApplicationContext(),"自动加入懒人计划失败");
                        }
                    }
                });
    }
}
