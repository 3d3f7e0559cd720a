/*
 * Shows the user's invested projects in three pager tabs, one for records being repaid, one for
 * records still in tender and one for those repaid or finished, kept in step with a radio group
 * and a sliding indicator. Records come from an HTTP request whose reply passes through
 * requestCallback to handler, which parses a P2PRecord array, and dispatchRecords splits it by
 * display status into the three fragments. A checkbox opens a filter overlay whose listener sets
 * filterType and reloads; closing the overlay, with the checkbox or the back key, reloads the
 * current type. A load disables the checkbox, and any message handler receives turns it back on.
 * No network, an empty reply, a timeout or an error each post allStateCode, which shows a toast.
 */
package com.calvetra.user;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hsg.sdk.common.util.ConnectionUtil;
import com.calvetra.activity.BaseActivity;
import com.calvetra.application.WanglibaoApplication;
import com.calvetra.entity.P2PRecord;
import com.calvetra.fragment.FilterFragment;
import com.calvetra.fragment.InvestPaiedFragment;
import com.calvetra.fragment.InvestRemitFragment;
import com.calvetra.fragment.InvestTendeFragment;
import com.calvetra.fragment.WaitFragment;
import com.calvetra.json.GsonUtils;
import com.calvetra.net.HttpRequest;
import com.calvetra.net.JsonRequestTask;
import com.calvetra.receiver.ListenerNetStateReceiver;
import com.calvetra.utils.AppUtils;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.ToastUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 已投标的项目
 */
public class InvestedP2PProject extends BaseActivity
{
    RadioButton tenderRadio;
    RadioButton remitRadio;
    RadioButton paiedRadio;
    CheckBox checkBox;
    ViewPager viewPager;
    ImageView imageView;
    /**
     * Added to each tab's left edge in onPageScrolled and subtracted from the pager width on the
     * last page.
     */
    int offset;
    LinearLayout.LayoutParams indicatorParams;
    /**
     * One tab's width in pixels, the step between indicator positions.
     */
    int indicatorWidth;
    
    /** 该对象用于请求购买的月利宝 */
    private JsonRequestTask userBuyTask;
    
    WaitFragment waitFragment;
    FilterFragment filterFragment;
    
    /** 还款中Fragment */
    InvestRemitFragment remitFragment;
    /** 投标中Fragment */
    InvestTendeFragment tenderFragment;
    /** 已还款Fragment */
    InvestPaiedFragment paiedFragment;
    
    /**
     * Serves the fixed fragment list built by createFragments and records which instance the pager
     * really shows.
     */
    public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
    {
	private List<Fragment> fragments;
	
	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments)
	{
	    super(fm);
	    this.fragments = fragments;
	}
	
	@Override
	public Fragment getItem(int position)
	{
	    return fragments.get(position);
	}
	
	@Override
	public int getCount()
	{
	    // A null list yields zero pages instead of throwing.
	    return fragments == null ? 0 : fragments.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
	    // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds, for
	    // example after the activity is recreated, so the fields are pointed at that instance to
	    // make dispatchRecords update the visible fragment.
	    Fragment fragment = (Fragment) super.instantiateItem(container, position);
	    if (fragment instanceof InvestRemitFragment) {
		remitFragment = (InvestRemitFragment) fragment;
	    } else if (fragment instanceof InvestTendeFragment) {
		tenderFragment = (InvestTendeFragment) fragment;
	    } else if (fragment instanceof InvestPaiedFragment) {
		paiedFragment = (InvestPaiedFragment) fragment;
	    }
	    return fragment;
	}
	
    }
    
    @Override
    public void onAttachFragment(Fragment fragment)
    {
		super.onAttachFragment(fragment);
		// Every FilterFragment attached to this activity, including the one checkedListener adds,
		// gets filterListener before it can report a change.
		if(fragment instanceof FilterFragment)
		{
		    ((FilterFragment) fragment).Listener = filterListener;
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invested_new);
		// The profile reply comes back under 10011, which handler only uses to re-enable the
		// checkbox.
		requestProfile();
		
		// While autoRefresh is true the checkbox is turned into a plain, non-clickable title with
		// no drawables, so the filter overlay cannot be opened by tapping it.
		if(autoRefresh)
		{
		    checkBox.setText("已投项目");
		    checkBox.setClickable(false);
		    checkBox.setCompoundDrawables(null, null, null, null);
		    checkBox.setTextColor(getResources().getColor(R.color.smoke));
		}
    }
    
    @Override
    protected void initView()
    {
		remitRadio = (RadioButton) findViewById(R.id.remit);
		paiedRadio = (RadioButton) findViewById(R.id.paied);
		tenderRadio = (RadioButton) findViewById(R.id.tender);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageView = (ImageView) findViewById(R.id.imageView);
		indicatorParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		
		// The list order 0 remit, 1 tender, 2 paid is the page index used by the radio and page
		// listeners.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), createFragments());
		viewPager.setAdapter(adapter);
		// A limit of 3 keeps all three pages alive, so setList can reach every fragment even while
		// it is off screen.
		viewPager.setOffscreenPageLimit(3);
		
		// initSlider returns one tab's width, the step the indicator moves per page.
		indicatorWidth = AppUtils.initSlider(this, imageView, indicatorParams, 3);
    }
    
    @Override
    protected void pageDataInit()
    {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
		    @Override//页面滑动时执行此方法，position为当前左边页面索引，positionOffset为该页面滑出距离，positionOffsetPixels为偏移的像素
		    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		    {
			// positionOffset is not used, so the indicator jumps a whole tab as position changes:
			// width 360, offset 0 and position 1 give left 360 and right 360 plus the image width.
			int left = position * indicatorWidth + offset;
			int right = position * indicatorWidth + offset + (imageView.getWidth());
			// The last page pins the indicator to the right edge: with pager width 1080, offset 0
			// and image width 360, right is 1080 and left is 720.
			if (position == 2) {
			    right = viewPager.getWidth() - offset;
			    left = right - imageView.getWidth();
			}
			
			// The left margin moves the indicator, and the width is reset from right minus left so
			// the last-page case fits exactly.
			indicatorParams.setMargins(left, 0, 0, 0);
			indicatorParams.width = right - left;
			imageView.setLayoutParams(indicatorParams);
		    }
		     
		    @Override//当某个页面被选中是执行此方法，position表示该页面的索引表
		    public void onPageSelected(int position)
		    {
			// Selecting a page checks the matching radio, whose listener maps back to the same
			// index.
			switch (position)
			{
				case 0:
				    remitRadio.setChecked(true);
				    break;
				case 1:
				    tenderRadio.setChecked(true);
				    break;
				case 2:
				    paiedRadio.setChecked(true);
				    break;
			}
			// Reloads the current filter type once if firstLoad was set again.
			loadIfNeeded();
		    }
			
		    @Override//当页面滑动状态变化时调用此方法，state表示页面的三种状态，0空闲，1拖动，2松手的自动滑动
		    public void onPageScrollStateChanged(int state)
		    {
		    	
		    }
		});
		
		((RadioGroup) findViewById(R.id.radioGroup))
			.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
			{
			    @Override
			    // 单选按钮改变时，将ViewPager表示的界面切换成对应的
			    public void onCheckedChanged(RadioGroup group, int checkedId)
			    {
				switch (checkedId)
				{
					case R.id.remit:
					    viewPager.setCurrentItem(0);
					break;
					case R.id.tender:
					    viewPager.setCurrentItem(1);
					break;
					case R.id.paied:
					    viewPager.setCurrentItem(2);
					break;
					default:
				}
			    }
			});
		
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener()
		{
		    
		    @Override
		    public void onClick(View v)
		    {
			InvestedP2PProject.this.finish();
		    }
		});
		
		// The listener is attached only here, so checkbox state changes made earlier trigger no
		// overlay.
		checkBox.setOnCheckedChangeListener(checkedListener);
		
		// Initial load of scattered records; firstLoad is still true, so the first page change
		// loads once more.
		loadP2PRecords();
		// Registered here and removed in onDestroy, so disconnect toasts stop once the activity is
		// gone.
		ListenerNetStateReceiver.addListener(netStateListener);
    }
    
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener()
    {
    	@Override
    	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    	{
		    // Checking adds a wait fragment and the filter fragment on top of the whole content
		    // area; unchecking removes both and reloads.
		    if (isChecked) {
				waitFragment = new WaitFragment();
				filterFragment = new FilterFragment();
				getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, waitFragment)
					.add(android.R.id.content, filterFragment)
					.commit();
		    } else {
				AppUtils.dismissDialog(waitFragment);
				AppUtils.dismissDialog(filterFragment);
				// Reset so the next page change loads the current type again besides the immediate
				// reload below.
				firstLoad = true;
			
				if ("ScatTered".equals(filterType))
				{
					loadP2PRecords();
				}
				else if ("YueLiTrea".equals(filterType))
				{
					loadUserBuyProjects();
				}
		    }
		}
    };
    
    /** 初始化三个Fragment，放进集合返回 */
    private ArrayList<Fragment> createFragments()
    {
    	ArrayList<Fragment> list = new ArrayList<>();
    	//用来提供型号
    	Bundle args = new Bundle();
    	// All three fragments share this one Bundle holding the device model.
    	args.putString("PhoneModel", Build.MODEL);
    	
		remitFragment = new InvestRemitFragment();
		remitFragment.setArguments(args);
		list.add(0, remitFragment);
		
		tenderFragment = new InvestTendeFragment();
		tenderFragment.setArguments(args);
		list.add(1, tenderFragment);
		
		paiedFragment = new InvestPaiedFragment();
		paiedFragment.setArguments(args);
		list.add(2, paiedFragment);
	
		return list;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// The first back press while the overlay is open only unchecks the box and consumes the
		// key; a held key's repeats are not intercepted.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
		    if (checkBox.isChecked())
		    {
				checkBox.setChecked(false);
				return true;
		    }
		}
		return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 请求查询P2P投资记录的requestCode，标号10010
     */
    private final int p2pRecordRequestCode = 10010;
    
	/**
	 * 请求用户信息的requestCode，标号10011
	 */
    private final int profileRequestCode = 10011;
    
	/**
	 * 请求查询购买的月利宝的requestCode，标号10012
	 */
    private final int userBuyRequestCode = 10012;
    
    private final int remitStateCode = 100;

    private final int tenderStateCode = 101;
    
    private final int paiedStateCode = 102;
    
    /**
     * 无网络时发送的消息标号103
     */
    private final int allStateCode = 103;
    
    /** 为true时，筛选框只作为标题显示 */
    private boolean autoRefresh = true;
    
    @Override
    protected void onDestroy()
    {
	// A task that is still running is cancelled with interruption before the reference is dropped.
	if (userBuyTask != null) {
	    if (!userBuyTask.isCancelled()
		    && userBuyTask.getStatus() == AsyncTask.Status.RUNNING) {
		userBuyTask.cancel(true);
	    }
	    userBuyTask = null;
	}
	
	ListenerNetStateReceiver.removeListener(netStateListener);
	super.onDestroy();
	// The overlays are dismissed after super.onDestroy, using the fields set when the checkbox was
	// last checked.
	AppUtils.dismissDialog(waitFragment);
	AppUtils.dismissDialog(filterFragment);
    }
    
    /**
     * 请求用户信息
     */
    public void requestProfile()
    {
	// The application context is used, so the request keeps no reference to this activity through
	// the context.
	if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance()))
	{
	    HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.service.example/api/profile/", requestCallback, profileRequestCode);
	}else {
	    ToastUtil.show(WanglibaoApplication.getInstance(), R.string.network_error);
	}
    }
    
    /**
     * 请求HTTP数据,加载投资记录
     */
    final void loadP2PRecords()
    {
	// Disabled until handler receives the reply or error message, which stops the filter from
	// being toggled mid-load.
	checkBox.setEnabled(false);
	if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance()))
	{
	    HttpRequest.request(WanglibaoApplication.getInstance(), "https://www.service.example/api/home/p2precords", requestCallback, p2pRecordRequestCode);
	}else {
	    handler.sendEmptyMessage(allStateCode);//进行网络异常处理
	}
    }

    /**
     * 请求HTTP数据,加载已购买的项目
     */
    final void loadUserBuyProjects()
    {
	checkBox.setEnabled(false);
	if (ConnectionUtil.isConnected(WanglibaoApplication.getInstance()))
	{
	    // The task gets handler and userBuyRequestCode along with the stored user id; handler case
	    // userBuyRequestCode only logs its result.
	    userBuyTask = new JsonRequestTask("https://source.service.example/intf/appserv.php",
		    "userBuyProList", handler, "jsonArray", userBuyRequestCode, AppPrefs.getUserId(this));
	    userBuyTask.execute(new Void[0]);
	}else {
	    handler.sendEmptyMessage(allStateCode);
	}
    }
    
    /** 用于设置当前点击项目的类型,val为散标或月利宝 */
    String filterType = "ScatTered";

	/**
	 * 若第一次加载，请求对应类型的数据
	 */
    public void loadIfNeeded()
    {
	// A true firstLoad allows one reload and is cleared at once, so later page changes load
	// nothing until it is set again.
	if (firstLoad)
	{
	    firstLoad = false;
	    if ("ScatTered".equals(filterType)) {
		loadP2PRecords();
	    } else if ("YueLiTrea".equals(filterType)) {
		loadUserBuyProjects();
	    }
	}
    }
    
    boolean firstLoad = true;
    boolean dataLoaded = true;
    
    /**
     * 请求回调
     */
    private HttpRequest.RequestCallback requestCallback = new HttpRequest.RequestCallback() {

		@Override
		public void result(int requestCode, String jsonStr)
		{
			Message msg = Message.obtain();
			msg.what = requestCode;
			
			// A null or empty body is treated like a network failure and posts allStateCode
			// instead of the request code.
			if (jsonStr != null && jsonStr.length() > 0) {
			    msg.obj = jsonStr;
			    handler.sendMessage(msg);
			} else {
			    handler.sendEmptyMessage(allStateCode);
			}
		}

		@Override
		public void timeOut(int requestCode, String result)
		{
		    handler.sendEmptyMessage(allStateCode);
		}

		@Override
		public void error(int requestCode, String result)
		{
		    handler.sendEmptyMessage(allStateCode);
		}

     };
     
     public FilterFragment.FilterChangeListener filterListener = new FilterFragment.FilterChangeListener()
     {
 	
	@Override
	public void onChange(String event)
	{
		// Unknown event strings change nothing and start no load.
		if("ScatTered".equals(event)){
		    filterType = "ScatTered";
		    loadP2PRecords();
		}
	    else if("YueLiTrea".equals(event)){
		filterType = "YueLiTrea";
		loadUserBuyProjects();
	    }
	}
	 
     };
     
     Handler handler = new Handler()
     {
		@Override
		public void handleMessage(Message msg)
		{
		
		    // Every message re-enables the checkbox first, whatever its code, including network
		    // failures.
		    if (checkBox != null)
		    {
		    	checkBox.setEnabled(true);
		    }
		    switch(msg.what)
		    {
				case allStateCode:
					ToastUtil.show(InvestedP2PProject.this, R.string.network_error);
				    break;
				    
				//请求的是月利宝
				case userBuyRequestCode:
					LogUtils2.logDebug(String.valueOf(msg.obj));
				break;
				
				//请求的是p2p投资的记录信息
				case p2pRecordRequestCode:
				{
					dataLoaded = false;
					// The body is parsed as a JSON array of P2PRecord objects.
					P2PRecord[] records = GsonUtils.fromJson((String) msg.obj, P2PRecord[].class);
					// A null parse result leaves the three tabs as they were.
					if (records != null)
					{
						dispatchRecords(Arrays.asList(records), filterType);
					}
				}
				break;
				
				default:
				break;
		    }
		}
     };
    
  
    /**
     * 按状态把投资记录分发给还款中、投标中、已还款三个Fragment
     * @param list
     * @param filterType
     */
	final void dispatchRecords(List<P2PRecord> list , String filterType)
    {
			ArrayList<P2PRecord> tendeList = new ArrayList<>();
			ArrayList<P2PRecord> remitList = new ArrayList<>();
			ArrayList<P2PRecord> paiedList = new ArrayList<>();
			String status;
			for (P2PRecord record : list) {
				status = record.equity_product_display_status;
				// Status "还款中" goes to the repaying tab, "已完成" or "已还款" to the paid tab, and
				// anything else, null included, to the tender tab; three records with those three
				// kinds of status give one entry per tab.
				if ("还款中".equals(status)) {
					remitList.add(record);
				} else if ("已完成".equals(status) || "已还款".equals(status)) {
					paiedList.add(record);
				} else {
					tendeList.add(record);
				}
			}
		  
			// The three fragment fields must be set, either by createFragments or by
			// instantiateItem, before records arrive.
			remitFragment.setList(remitList, filterType);
			tenderFragment.setList(tendeList, filterType);
			paiedFragment.setList(paiedList, filterType);
    }

    private ListenerNetStateReceiver.NetStateListener netStateListener = new ListenerNetStateReceiver.NetStateListener()
    {
	    
	@Override
	public void onMobile()
	{
	    
	}
	
	@Override
	public void onDisconnect()
	{
	    // A lost connection posts allStateCode, so the user sees the network error toast and the
	    // checkbox is re-enabled.
	    handler.sendEmptyMessage(allStateCode);
	}
	
	@Override
	public void onWifi()
	{
	    
	}
    };

}
