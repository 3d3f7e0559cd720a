/*
 * Shows a repayment calendar: a MonthPager that starts in week mode, with a day list and a month
 * list below it, both filled by two ApiClient requests whose replies come back through
 * requestSuccess or requestError tagged REFUND_DAY or REFUND_MONTH. Tapping a date requests that
 * day's entries; paging or opening month mode requests the month's entries and totals, which also
 * mark dates on the calendar. onCreateView binds views and fires the first requests, and
 * onActivityCreated attaches list headers and adapters. isFirstCome gates whether month replies
 * change what is visible, and wasSwitchMonth gates calendar redraws after marks change.
 */
package com.calvetra.fragment.newtag;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.newtag.RepayPlanActivityNew;
import com.calvetra.adapter.newtag.CalendarAdapterMonth;
import com.calvetra.adapter.newtag.CalenderAdapterDay;
import com.calvetra.customview.CalendarItemViewBuilder;
import com.calvetra.customview.calendar.CalendarUtils;
import com.calvetra.customview.calendar.listener.OnSelectDateListener;
import com.calvetra.customview.calendar.component.CalendarAttr;
import com.calvetra.customview.calendar.component.CalendarViewAdapter;
import com.calvetra.customview.calendar.model.CalendarDate;
import com.calvetra.customview.calendar.view.CalendarPage;
import com.calvetra.customview.calendar.view.MonthPager;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.entity.newtag.RefundDayEntity;
import com.calvetra.entity.newtag.RefundMonthEntity;
import com.calvetra.json.GsonUtils;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.calvetra.utils.AppPrefs;
import com.calvetra.utils.NumberFormatUtils;
import com.calvetra.utils.NumberUtils;
import com.calvetra.utils.PrefsUtil;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RefundCalenderFragmentNew extends BaseFragmentNew implements RequestCallbacks.ResponseListener {

    @Bind(R.id.listViewDay)
    ListView listViewDay;
    @Bind(R.id.listViewMonth)
    ListView listViewMonth;
    @Bind(R.id.mNo_data_ll)
    ScrollView mNoDataRl;
    @Bind(R.id.tv_calendar_month)
    TextView mTvCalendarMonth;
    @Bind(R.id.ll_calendar_switch)
    LinearLayout mLlCalendarSwitch;
    @Bind(R.id.calendar_view)
    MonthPager mMonthPager;
    @Bind(R.id.ll_list_content)
    LinearLayout mLlListContent;
    @Bind(R.id.iv_switch_weekmonth)
    ImageView iv_switch_weekmonth;
    @Bind(R.id.head_center_tv)
    TextView mHeadCenterTv;
    @Bind(R.id.tv_right_text)
    TextView tvRightText;
    @Bind(R.id.refund_no_net)
    LinearLayout mRefundNoNet;
    @Bind(R.id.ll_left_bt)
    LinearLayout ll_left_bt;
    @Bind(R.id.ll_right_bt)
    LinearLayout ll_right_bt;
    @Bind(R.id.iv_calendar_left)
    ImageView mIvCalendarLeft;
    @Bind(R.id.iv_calendar_right)
    ImageView mIvCalendarRight;
    @Bind(R.id.tv_listhead_title)
    TextView tv_listhead_title;
    @Bind(R.id.ll_refund_content_data)
    LinearLayout ll_refund_content_data;
    @Bind(R.id.tv_no_refund)
    TextView tv_no_refund;
    @Bind(R.id.rl_line_switch)
    RelativeLayout rl_line_switch;
    /**
     * Replaced on every page selection and date tap; all requests, titles and week-count
     * calculations read it.
     */
    private CalendarDate currentDate;//当前日期
    private View mListHead;
    private LinearLayout mLlRefundContentData;
    private OnSelectDateListener onSelectDateListener;
    private CalendarViewAdapter calendarAdapter;
    /**
     * Refreshed from the calendar adapter on each page selection and indexed by pager position
     * modulo its size.
     */
    private ArrayList<CalendarPage> currentCalendars = new ArrayList<>();
    private int mCurrentPage = MonthPager.START_POSITION;
    private CalendarDate mDate;
    /**
     * Starts false; set true by a week-mode page selection, the month overview button or the left
     * and right buttons. While false, month replies still store data and marks but leave list and
     * no-data visibility untouched.
     */
    private boolean isFirstCome = false;

    /**
     * The two list adapters hold these same list objects, so replies clear and refill them in
     * place before notifyDataSetChanged instead of replacing them.
     */
    private List<RefundMonthEntity.DataBean.DataCurrentMonthBean> mDayDataBeanList = new ArrayList();
    private List<RefundMonthEntity.DataBean.DataCurrentMonthBean> mMonthBeanList = new ArrayList();
    /**
     * Last group_amount list from a month reply, reused when the overview button redraws the month
     * header.
     */
    private List<RefundMonthEntity.DataBean.GroupAmountBean> mMonthAmountList = new ArrayList();
    /**
     * Maps each term_date of the current month entries to "1" and is handed to the calendar
     * adapter as its marked dates.
     */
    private HashMap<String, String> markData = new HashMap<>();
    private RefundMonthEntity.DataBean mMonthData;
    private TextView mTvListheadDayTitle;
    private View mListDayHead;
    private TextView mTvListheadTitle;
    private TextView mTvRefundListheadTotaldata;
    private TextView mTvRefundListheadNumberdata;
    private CalenderAdapterDay mCalenderAdapterDay;
    private CalendarAdapterMonth mCalendarAdapterMonth;
    /**
     * Kept as the starting date and compared with each paged month in month mode to write the
     * currentMonth preference.
     */
    private CalendarDate mCurrentMonth;
    /**
     * Last date whose month was fetched from a week-mode page change; another request is made only
     * when the paged month differs from it.
     */
    private CalendarDate mCurrentDateTemp;
    /**
     * Set once month mode has been opened and never cleared here; from then on each new set of
     * marks also refreshes the calendar.
     */
    private boolean wasSwitchMonth;
    /**
     * Request codes passed to ApiClient and handed back to the callbacks, so one listener can tell
     * day replies from month replies.
     */
    private static int REFUND_DAY = 1001;
    private static int REFUND_MONTH = 1002;


    /**
     * Creates the fragment with the given arguments bundle attached through setArguments.
     */
    public static RefundCalenderFragmentNew getInstance(Bundle bundle) {
        RefundCalenderFragmentNew rcfn = new RefundCalenderFragmentNew();
        rcfn.setArguments(bundle);
        return rcfn;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_refund_calender, container, false);
        // Binding must come before initView, which reads the bound header, pager and list views.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The lists are already bound, so headers and adapters can be attached here; the first
        // requests were already sent from initView.
        initDataDay();//日list
        initDataMonty();//月list
    }

    /**
     * 初始化
     */
    private void initView() {
        // Three separate instances: currentDate follows the user, mCurrentMonth stays as the
        // reference month, and mCurrentDateTemp tracks the last week-mode fetch.
        currentDate = new CalendarDate();
        mCurrentDateTemp = new CalendarDate();
        mCurrentMonth = new CalendarDate();

        // setTitle reads currentDate, so it must follow the assignment above.
        setTitle();

        AppPrefs.putUserValue("isShow", true);
        PrefsUtil.put("currentMonth", true);
        mListHead = View.inflate(getActivity(), R.layout.item_refund_listhead, null);
        mListDayHead = View.inflate(getActivity(), R.layout.item_refundday_listhead, null);
        // Pager height is 270dp converted to pixels; initCalendarHeight below reads the cell
        // height, so it runs after this.
        mMonthPager.setViewheight(CalendarUtils.dpToPx(getActivity(), 270.0F));
        mMonthPager.setScrollable(true);
        initCalendarHeight();
        initCalendarView();
        // The header views must be inflated first, since initListHead looks up its text views
        // inside them.
        initListHead();
        // Both requests start at creation: the month for its marks and totals, the day for the
        // current date's list.
        userRepaymentMonthly(String.valueOf(currentDate.getYear()), String.valueOf(currentDate.getMonth()));
        getUserRefundDay(currentDate.toString());
    }

    /**
     * 日回款
     */
    private void initDataDay() {

        mCalenderAdapterDay = new CalenderAdapterDay(getActivity(), mDayDataBeanList);
        listViewDay.addHeaderView(mListDayHead);
        listViewDay.setAdapter(mCalenderAdapterDay);
        listViewDay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Position 0 is the header added in initDataDay, so list index is position - 1;
                // for example, row 3 opens the entry at index 2.
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), RepayPlanActivityNew.class);
                    intent.putExtra("buy_detail_id", mDayDataBeanList.get(position - 1).getBuy_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 月回款
     */
    private void initDataMonty() {
        mCalendarAdapterMonth = new CalendarAdapterMonth(getActivity(), mMonthBeanList);
        listViewMonth.addHeaderView(mListHead);
        listViewMonth.setAdapter(mCalendarAdapterMonth);
        listViewMonth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Same header offset as the day list: position 0 is mListHead.
                if (position > 0) {
                    Intent intent = new Intent(getActivity(), RepayPlanActivityNew.class);
                    intent.putExtra("buy_detail_id", mMonthBeanList.get(position - 1).getBuy_id());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // The isShow flag is set back to true whenever the fragment pauses, matching the value
        // written in initView and on date taps.
        AppPrefs.putUserValue("isShow", true);
    }

    private void initListHead() {
        // The day header only has a title; the month header holds the title, total amount, count
        // and their container.
        mTvListheadDayTitle = (TextView) mListDayHead.findViewById(R.id.tv_listheadday_title);

        mTvListheadTitle = (TextView) mListHead.findViewById(R.id.tv_listhead_title);
        mTvRefundListheadTotaldata = (TextView) mListHead.findViewById(R.id.tv_refund_listhead_totaldata);
        mTvRefundListheadNumberdata = (TextView) mListHead.findViewById(R.id.tv_refund_listhead_numberdata);
        // mLlRefundContentData is the header's own container, separate from the bound
        // ll_refund_content_data in the fragment layout, and each is shown or hidden on its own.
        mLlRefundContentData = (LinearLayout) mListHead.findViewById(R.id.ll_refund_content_data);
    }

    /**
     * 设置标题
     */
    private void setTitle() {
        mHeadCenterTv.setText("回款日历");
        tvRightText.setText("月度总览");
        tvRightText.setTextColor(Color.parseColor("#217AFF"));
        tvRightText.setVisibility(View.VISIBLE);
        // Month title is year + "年" + month + "月" with no zero padding, and is rewritten the same
        // way on paging and date taps.
        mTvCalendarMonth.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
    }

    /**
     * 初始化日历控件
     */
    private void initCalendarView() {
        // initListener must run first, or a null onSelectDateListener would be handed to the
        // adapter.
        initListener();
        CalendarItemViewBuilder itemViewBuilder = new CalendarItemViewBuilder(getActivity(), R.layout.item_calendar_day);
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                onSelectDateListener,
                CalendarAttr.CalendayType.WEEK,
                itemViewBuilder, currentDate);
        initMonthPager();
    }

    private void initMonthPager() {
        mMonthPager.setAdapter(calendarAdapter);
        mMonthPager.setCurrentItem(MonthPager.START_POSITION);
        mMonthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by offset: offset 0 gives alpha 1, offset 0.75 gives sqrt(0.25) =
                // 0.5, and offset ±1 gives 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        mMonthPager.setPageChangeListener(new MonthPager.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPages();
                // Pager positions run past the adapter's page count, so the modulo maps them back;
                // with 3 pages, position 1001 uses page 1001 % 3 = 2.
                mDate = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                currentDate = mDate;
                mTvCalendarMonth.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
                // In month mode the list offset is recomputed for the new month's row count, and
                // the currentMonth preference records whether the shown month equals mCurrentMonth
                // in both month and year.
                if (calendarAdapter.getCalendarType() != CalendarAttr.CalendayType.WEEK) {
                    switchCalendarHeight(getWeekNumber());
                    if (mCurrentMonth.getMonth() != currentDate.getMonth() || mCurrentMonth.getYear() != currentDate.getYear()) {
                        PrefsUtil.put("currentMonth", false);

                    } else {
                        PrefsUtil.put("currentMonth", true);
                    }
                    // A month request is made only after some user interaction has set
                    // isFirstCome.
                    if (isFirstCome) {
                        userRepaymentMonthly(String.valueOf(currentDate.getYear()), String.valueOf(currentDate.getMonth()));
                    }
                } else {
                    // In week mode, paging sets isFirstCome, then fetches only when the month
                    // number differs from the last week-mode fetch, re-enabling the overview
                    // button at the same time.
                    isFirstCome = true;
                    if (mCurrentDateTemp.getMonth() != currentDate.getMonth()) {

                        userRepaymentMonthly(String.valueOf(currentDate.getYear()), String.valueOf(currentDate.getMonth()));

                        tvRightText.setTextColor(Color.parseColor("#217AFF"));
                        tvRightText.setEnabled(true);
                        mCurrentDateTemp = currentDate;
                    }


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The adapter date is pushed on every scroll state change, including idle, so it
                // follows currentDate as set by onPageSelected.
                calendarAdapter.setDate(currentDate);
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (calendarAdapter.getCalendarType() != CalendarAttr.CalendayType.WEEK) {
                        tvRightText.setTextColor(Color.parseColor("#217AFF"));
                        tvRightText.setEnabled(true);
                    }
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {//拖动
                    // Dragging resets the adapter position to 0, as changeCalendarState does when
                    // returning to week mode.
                    calendarAdapter.setPosition(0);
                }
            }
        });

    }


    /**
     * 日历控件接口
     */
    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                AppPrefs.putUserValue("isShow", true);
                // A tap moves currentDate without a month request; the day request fills the day
                // list and re-enables the overview button.
                currentDate = date;
                calendarAdapter.setDate(currentDate);
                mTvCalendarMonth.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月");
                getUserRefundDay(date.toString());//日回款
                tvRightText.setTextColor(Color.parseColor("#217AFF"));
                tvRightText.setEnabled(true);

            }

        };
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * A single handler for all five click sources, dispatched on the view id.
     */
    @OnClick({R.id.head_back_bt, R.id.tv_right_text, R.id.ll_left_bt, R.id.ll_right_bt, R.id.iv_switch_weekmonth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back_bt:
                getActivity().finish();
                break;
            case R.id.tv_right_text:
                // Opens the month overview: fetches the month, switches the calendar to month
                // layout, locks paging, and disables the button until paging or a date tap enables
                // it again.
                isFirstCome = true;
                wasSwitchMonth = true;
                userRepaymentMonthly(String.valueOf(currentDate.getYear()), String.valueOf(currentDate.getMonth()));
                calendarAdapter.switchToMonth();
                tvRightText.setTextColor(Color.parseColor("#999999"));
                iv_switch_weekmonth.setBackgroundResource(R.drawable.pic_calendar_jtup);
                switchCalendarHeight(getWeekNumber());
                mLlCalendarSwitch.setVisibility(View.VISIBLE);
                tvRightText.setEnabled(false);
                mMonthPager.setScrollable(false);
                AppPrefs.putUserValue("isShow", false);
                calendarAdapter.refresh();
                // Redraws the header from the previously stored month totals right away; the reply
                // to the request above redraws it again with fresh data.
                initListViewHeadData(mMonthAmountList);
                break;
            case R.id.ll_left_bt:
                isFirstCome = true;
                // The arrows move the pager by one position, and onPageSelected then updates the
                // date and issues the month request because isFirstCome is set first.
                mMonthPager.setCurrentItem(mMonthPager.getCurrentPosition() - 1);
                break;
            case R.id.ll_right_bt:
                isFirstCome = true;
                mMonthPager.setCurrentItem(mMonthPager.getCurrentPosition() + 1);
                break;
            case R.id.iv_switch_weekmonth:
                changeCalendarState();
                break;

        }
    }

    /**
     * 月历状态改变
     */
    private void changeCalendarState() {
        // Toggles between week and month layouts; entering month mode locks pager scrolling,
        // leaving it restores the five-row offset and unlocks scrolling.
        if (calendarAdapter.getCalendarType() == CalendarAttr.CalendayType.WEEK) {
            switchCalendarHeight(getWeekNumber());
            wasSwitchMonth = true;
            calendarAdapter.switchToMonth();
            iv_switch_weekmonth.setBackgroundResource(R.drawable.pic_calendar_jtup);
            mLlCalendarSwitch.setVisibility(View.VISIBLE);
            mMonthPager.setScrollable(false);
            // Before any interaction, if the current week begins in the previous month, the pager
            // steps back one page so the month shown matches that week's start.
            if (!isFirstCome && CalendarUtils.getWeekStart(currentDate).getMonth() != currentDate.getMonth()) {
                mMonthPager.setCurrentItem(mMonthPager.getCurrentPosition() - 1);
            }
        } else {
            initCalendarHeight();
            calendarAdapter.setPosition(0);
            iv_switch_weekmonth.setBackgroundResource(R.drawable.pic_calendar_jtdown);
            mLlCalendarSwitch.setVisibility(View.GONE);
            mMonthPager.setScrollable(true);
        }
    }

    /**
     * 获取当月显示的周数
     *
     * @return 5 或 6
     */
    public int getWeekNumber() {
        // For a month with weekStart 5 and 30 days, the first test fails (needs 4 and 31) but the
        // second holds, so 6 is returned; weekStart 4 with 30 days gives 5.
        int days = CalendarUtils.getDaysInMonth(currentDate.getYear(), currentDate.getMonth());
        int weekStart = CalendarUtils.getWeekOfMonth(currentDate.getYear(), currentDate.getMonth(), 2);
        if ((weekStart == 4 && days == 31) || (weekStart == 5 && days >= 30)) {
            return 6;
        } else {
            return 5;
        }
    }

    /**
     * 初始化高度
     */
    public void initCalendarHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlListContent.getLayoutParams();
        // Pulls the list container up by five cell heights; with a 100px cell the top margin
        // becomes -500px.
        layoutParams.topMargin = mMonthPager.getCellHeight() * -5;
        mLlListContent.setLayoutParams(layoutParams);
    }


    /**
     * 设置高度
     *
     * @param weekNumber
     */
    public void switchCalendarHeight(int weekNumber) {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLlListContent.getLayoutParams();
        // Offset for month mode: 6 weeks gives -3dp in pixels, 5 weeks with a 100px cell gives
        // -100px minus 3dp.
        layoutParams.topMargin = ((weekNumber - 6) * mMonthPager.getCellHeight() - CalendarUtils.dpToPx(getContext(), 3.0F));
        mLlListContent.setLayoutParams(layoutParams);

    }

    /**
     * 月回款
     *
     * @param year
     * @param month
     */
    private void userRepaymentMonthly(String year, String month) {
        tv_listhead_title.setVisibility(View.VISIBLE);
        // The title is built from currentDate rather than the parameters; every caller passes
        // currentDate's year and month, so they match.
        tv_listhead_title.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月总览");
        HashMap<String, Object> map = new HashMap<>();
        map.put("year", year);
        map.put("month", month);
        map.put("type", "");

        // The reply arrives in requestSuccess or requestError with REFUND_MONTH as its request
        // code.
        ApiClient.getInstance().getUserRepaymentMonthly(getActivity(), map, REFUND_MONTH, this);
    }

    /**
     * 日回款
     *
     * @param date
     */
    private void getUserRefundDay(String date) {
        // Hides the month list, both overview containers and the overview title before the day
        // request, so only day results or the no-data panel can show.
        listViewMonth.setVisibility(View.GONE);
        ll_refund_content_data.setVisibility(View.GONE);
        mLlRefundContentData.setVisibility(View.GONE);
        tv_listhead_title.setVisibility(View.GONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("o", "UserAmortization");
        // The reply arrives in requestSuccess or requestError with REFUND_DAY as its request code.
        ApiClient.getInstance().getSomedayDetail(getActivity(), map, REFUND_DAY, this);
    }

    @Override
    public void netWorkError() {
        // Only the no-network panel is shown; lists keep whatever they showed before.
        mRefundNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestSuccess(JSONObject response, JSONArray responseArray, int requestCode) {
        // Any reply hides the no-network panel before it is dispatched by request code.
        mRefundNoNet.setVisibility(View.GONE);
        if (requestCode == REFUND_DAY) {
            if (response.optInt("code") == 0) {
                JSONObject data = response.optJSONObject("data");
                if (data != null && data.toString().length() > 0) {
                    RefundDayEntity.DataBean bean = GsonUtils.fromJson(data.toString(), RefundDayEntity.DataBean.class);
                    // An empty or missing day list changes nothing, so the previous day list and
                    // visibility remain.
                    if (bean.getList() != null && bean.getList().size() > 0) {
                        rl_line_switch.setBackgroundResource(R.color.white);
                        mNoDataRl.setVisibility(View.GONE);
                        listViewDay.setVisibility(View.VISIBLE);
                        // The header names currentDate's month and day, which is the date tapped
                        // when the request was made unless it changed meanwhile.
                        mTvListheadDayTitle.setText(currentDate.getMonth() + "月" + currentDate.getDay() + "日回款");
                        mDayDataBeanList.clear();
                        mDayDataBeanList.addAll(bean.getList());
                        mCalenderAdapterDay.notifyDataSetChanged();
                    }
                }
            }
        } else if (requestCode == REFUND_MONTH) {
            if (response.optInt("code") == 0) {
                JSONObject data = response.optJSONObject("data");
                if (data != null && data.toString().length() > 0) {
                    RefundMonthEntity.DataBean bean = GsonUtils.fromJson(data.toString(), RefundMonthEntity.DataBean.class);
                    // Totals are always stored, but the header is redrawn only after user
                    // interaction.
                    if (bean.getGroup_amount() != null && bean.getGroup_amount().size() > 0) {

                        mMonthAmountList.clear();
                        mMonthAmountList.addAll(bean.getGroup_amount());
                        if (isFirstCome) {
                            mNoDataRl.setVisibility(View.GONE);
                            initListViewHeadData(mMonthAmountList);
                        }
                    }
                    // Entries and calendar marks are always refreshed on a non-empty list; only
                    // visibility waits for isFirstCome.
                    if (bean.getData_current_month() != null && bean.getData_current_month().size() > 0) {

                        if (isFirstCome) {
                            mNoDataRl.setVisibility(View.GONE);
                            listViewMonth.setVisibility(View.VISIBLE);
                            listViewDay.setVisibility(View.GONE);
                            rl_line_switch.setBackgroundResource(R.color.white);
                        }
                        mMonthData = bean;
                        mMonthBeanList.clear();
                        mMonthBeanList.addAll(bean.getData_current_month());
                        mCalendarAdapterMonth.notifyDataSetChanged();
                        initDot(mMonthBeanList);
                    } else {
                        // An empty month list shows the no-data panel with the month message,
                        // after interaction only, and keeps the previous entries and marks.
                        if (isFirstCome) {
                            rl_line_switch.setBackgroundResource(R.color.white);
                            mNoDataRl.setBackgroundResource(R.color.white);
                            mNoDataRl.setVisibility(View.VISIBLE);
                            tv_no_refund.setText("当月暂无回款");
                            listViewMonth.setVisibility(View.GONE);
                            listViewDay.setVisibility(View.GONE);
                            ll_refund_content_data.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void requestError(int errorCode, MessageEntity messageEntity, int requestCode) {
        mRefundNoNet.setVisibility(View.GONE);
        mNoDataRl.setVisibility(View.VISIBLE);
        listViewMonth.setVisibility(View.GONE);
        listViewDay.setVisibility(View.GONE);
        if (requestCode == REFUND_DAY) {
            mNoDataRl.setBackgroundResource(R.color.grey);
            rl_line_switch.setBackgroundResource(R.color.grey);
            ll_refund_content_data.setVisibility(View.GONE);
            tv_no_refund.setText("当天暂无回款");
        } else if (requestCode == REFUND_MONTH) {
            ll_refund_content_data.setVisibility(View.VISIBLE);
            tv_no_refund.setText("当月暂无回款");
        }

    }

    /**
     * listview总览
     *
     * @param list
     */
    private void initListViewHeadData(List<RefundMonthEntity.DataBean.GroupAmountBean> list) {
        if (list != null && list.size() > 0) {
            // Builds the term date with a two-digit month to match the server field; year 2024 and
            // month 3 give 2024年03月, month 11 gives 2024年11月.
            String termDate = currentDate.getYear() + "年" + (currentDate.getMonth() > 9 ? currentDate.getMonth() : ("0" + currentDate.getMonth())) + "月";
            for (int i = 0; i < list.size(); i++) {
                // Every matching entry is written, so if several share the term date the last one
                // wins; with no match the header keeps its previous text.
                if (termDate.equals(list.get(i).getTerm_date())) {
                    mTvRefundListheadTotaldata.setText(NumberFormatUtils.formatMoney(NumberUtils.parseDoubleOrZero(list.get(i).getTotal_sum()).doubleValue()));
                    mTvRefundListheadNumberdata.setText(list.get(i).getTerm_date_count());
                    mLlRefundContentData.setVisibility(View.VISIBLE);
                    mTvListheadTitle.setText(currentDate.getYear() + "年" + currentDate.getMonth() + "月总览");
                }
            }
        }
    }

    /**
     * 打点
     *
     * @param list
     */
    private void initDot(List<RefundMonthEntity.DataBean.DataCurrentMonthBean> list) {
        if (!markData.isEmpty()) {
            markData.clear();
        }
        // Reads index 0 without a check; the only caller passes a list it has already checked to
        // be non-empty.
        markData.put(list.get(0).getTerm_date(), "1");
        for (int i = 1; i < list.size(); i++) {
            // Putting an existing term_date again leaves one key, so each date is marked once
            // however many entries it has.
            if (!list.get(i).equals(list.get(i - 1))) {
                markData.put(list.get(i).getTerm_date(), "1");
            }
        }
        calendarAdapter.setMarkData(markData);
        // Marks are set on every month reply, but the calendar is redrawn only once month mode has
        // been opened.
        if (wasSwitchMonth) {
            calendarAdapter.refresh();
        }

    }
}
