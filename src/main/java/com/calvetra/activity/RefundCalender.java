/*
 * Hosts a refund calendar page and a list page in one frame: the change checkbox switches between
 * them and the select checkbox opens a filter dialog. The current filter string starts as
 * "ScatTered". It is given to the list as an argument when the list is first built, and it is sent
 * through each page's ChangeListener on switches and on filter changes. The listeners come from
 * the fragments themselves: onAttachFragment takes the calendar's and gives the filter page
 * TmtListener, while SkipToList takes the list's. Nested static classes turn checkbox, back-button
 * and filter events into calls on the activity's package-private methods.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calvetra.fragment.FilterFragment;
import com.calvetra.fragment.RefundCalenderFragment;
import com.calvetra.fragment.RefundListFragment;
import com.calvetra.utils.ChangeListener;
import com.wljr.wanglibao.R;

public class RefundCalender extends FragmentActivity {

	/**
	 * Runs for each attached fragment, including the calendar added in onCreate and each new
	 * FilterFragment, so every filter page reports to TmtListener.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		if (fragment instanceof RefundCalenderFragment) {
			calnederListener = ((RefundCalenderFragment) fragment).Listener;
		} else if (fragment instanceof FilterFragment) {
			((FilterFragment) fragment).Listener = TmtListener;
		}

	}

	public ChangeListener calnederListener;
	public ChangeListener listListener;
	FilterFragment filterFragment;
	CheckBox select;
	private CheckBox change;
	/**
	 * Current filter; RefundFilterListener sets it, and it is passed to whichever page is
	 * notified.
	 */
	String Filter = "ScatTered";
	private RefundCalenderFragment refundCalenderFragment;
	private RefundListFragment refundListFragment;
	/**
	 * While true, onCreate turns select into a grey, non-clickable label with no icons.
	 */
	private boolean isShutDown = true;

	/**
	 * One listener serves both checkboxes and tells them apart by view id.
	 */
	private CompoundButton.OnCheckedChangeListener Listener = new RefundCheckChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_calender);
		select = (CheckBox) findViewById(R.id.select);
		change = (CheckBox) findViewById(R.id.change);
		select.setOnCheckedChangeListener(Listener);
		change.setOnCheckedChangeListener(Listener);
		if (isShutDown) {
			select.setText("回款计划");
			select.setClickable(false);
			select.setCompoundDrawables(null, null, null, null);
			select.setTextColor(getResources().getColor(R.color.smoke));
		}

		// On first start only the calendar is added, tagged "calender"; the list is added later,
		// when it is first needed. After recreation the fragment manager has already restored the
		// fragments, so they are looked up by tag instead of added again, and listListener is
		// taken from the restored list.
		if (savedInstanceState == null) {
			refundCalenderFragment = new RefundCalenderFragment();

			getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, refundCalenderFragment, "calender").commit();
		} else {
			refundCalenderFragment = (RefundCalenderFragment) getSupportFragmentManager().findFragmentByTag("calender");
			refundListFragment = (RefundListFragment) getSupportFragmentManager().findFragmentByTag("list");
			if (refundListFragment != null) {
				listListener = refundListFragment.Listener;
			}
		}

		findViewById(R.id.back).setOnClickListener(new RefundBackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// A first back press while select is checked unchecks it and consumes the key; the check
		// listener then closes the filter. Any other key event gets default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && select.isChecked()) {
			select.setChecked(false);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		if (filterFragment != null) {
			// dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss can
			// throw after state has been saved.
			filterFragment.dismissAllowingStateLoss();
		}
		super.onDestroy();
	}

	/**
	 * The list is built once, with the current Filter as its "Filter" argument, and then kept;
	 * later calls only swap visibility and send the filter through onShown. For example, the first
	 * switch with Filter "ScatTered" adds the list with that argument and then calls
	 * onShown("ScatTered").
	 */
	final void SkipToList() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.scalex_right_enter, R.anim.scalex_exit);
		if (null == refundListFragment) {
			refundListFragment = new RefundListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("Filter", Filter);
			refundListFragment.setArguments(bundle);
			transaction.add(R.id.frameLayout, refundListFragment, "list");
			listListener = refundListFragment.Listener;
		}
		transaction.hide(refundCalenderFragment).show(refundListFragment).commit();
		listListener.onShown(Filter);
	}

	/**
	 * Needs refundListFragment, which exists only after SkipToList has run; this is reached when
	 * change is unchecked after having been checked.
	 */
	final void SkipToCalender() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.scalex_left_enter, R.anim.scalex_exit);
		transaction.hide(refundListFragment).show(refundCalenderFragment).commit();
		calnederListener.onShown(Filter);
	}

	/**
	 * A checked change means the list is showing, so only the visible page gets the new filter.
	 */
	final void Notification() {
		if (change.isChecked()) {
			listListener.onFilterChanged(Filter);
		} else {
			calnederListener.onFilterChanged(Filter);
		}
	}

	/**
	 * Field initialisers run during construction, before any fragment attaches, so
	 * onAttachFragment never hands the filter page a null listener.
	 */
	private FilterFragment.FilterChangeListener TmtListener = new RefundFilterListener(this);
	/**
	 * Public so that pages can switch views through it.
	 */
	public SelectCallback selectListener = new RefundSelectHandler(this);

	public interface SelectCallback {
		void onSelect(boolean mode);
	}


	private static class RefundBackClickListener implements View.OnClickListener {
		private final RefundCalender activity;

		RefundBackClickListener(RefundCalender activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * change switches between the calendar and the list; select opens the filter and closes it
	 * again when unchecked.
	 */
	private static class RefundCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		private final RefundCalender activity;

		RefundCheckChangeListener(RefundCalender activity) {
			this.activity = activity;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Setting change in code, as RefundSelectHandler does, also lands here, so the page
			// switch happens either way.
			if (buttonView.getId() == R.id.change) {
				if (isChecked) {
					activity.SkipToList();
				} else {
					activity.SkipToCalender();
				}
			} else if (isChecked) {
				// A new filter dialog is made each time select is checked; unchecking dismisses
				// and forgets it, and a null filterFragment is skipped.
				activity.filterFragment = new FilterFragment();
				activity.filterFragment.show(activity.getSupportFragmentManager(), "filter");
			} else if (activity.filterFragment != null) {
				activity.filterFragment.dismissAllowingStateLoss();
				activity.filterFragment = null;
			}
		}
	}

	/**
	 * A filter picked in the filter page applies to the page shown, and the filter page closes.
	 */
	private static class RefundFilterListener implements FilterFragment.FilterChangeListener {
		private final RefundCalender activity;

		RefundFilterListener(RefundCalender activity) {
			this.activity = activity;
		}

		@Override
		public void onChange(String filter) {
			activity.Filter = filter;
			activity.Notification();
			// Unchecking select is what closes the filter dialog, through
			// RefundCheckChangeListener.
			activity.select.setChecked(false);
		}
	}

	/**
	 * Lets a page ask for the list (true) or the calendar (false).
	 */
	private static class RefundSelectHandler implements SelectCallback {
		private final RefundCalender activity;

		RefundSelectHandler(RefundCalender activity) {
			this.activity = activity;
		}

		@Override
		public void onSelect(boolean mode) {
			// Going through the checkbox keeps its state and the shown page in step; setting the
			// state it already has fires no listener, so no switch happens.
			activity.change.setChecked(mode);
		}
	}
}
