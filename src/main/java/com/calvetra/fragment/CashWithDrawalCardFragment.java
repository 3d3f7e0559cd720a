/*
 * Sends the user to bind a withdrawal card and checks certification first. Its bind button starts
 * the bind-card activity from the host activity with request code 100, so the result goes to that
 * activity. Each onResume reads the isCertificated user preference; when it is not true, it asks
 * the host BaseActivity for the certification dialog, and CashCertListener handles the answer.
 */
package com.calvetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.LogUtils2;
import com.calvetra.utils.AppPrefs;
import com.calvetra.activity.BindBankCardActivityForDrawalCash;
import com.calvetra.user.UserCertificateActivity;
import com.wljr.wanglibao.R;

public class CashWithDrawalCardFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View	mView = inflater.inflate(R.layout.activity_cash_withdrawal_fragment,container,false);
		withdrawalBindCard = mView.findViewById(R.id.withdrawalBindCard);
		View bindBankCard = mView.findViewById(R.id.bindBankCard);
		bindBankCard.setOnClickListener(viewOnclick);
		return mView;
	}
	
	/**
	 * Field initialisers run at construction, so this listener already exists when onCreateView
	 * attaches it.
	 */
	private View.OnClickListener viewOnclick = new BindCardClickListener2(this);
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtils2.logDebug("---CashWithDrawalCardFragment-----onResume---");
		
		if (this.isAdded()){
			// Checked on every resume, so returning without certifying shows the dialog again.
			if (!AppPrefs.getUserPrefs(getActivity()).getBoolean("isCertificated", false))
				((BaseActivity)getActivity()).showUserCertDialog("提现前请先进行实名认证", withdrawalBindCard, listener, true);
		}
	}
	
	/**
	 * Set in onCreateView and passed to the dialog call as its view argument.
	 */
	private View withdrawalBindCard ;
	
	private BaseActivity.DialogClickListener listener = new CashCertListener(this);
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs; the bind result is delivered to the host activity, which started the request.
		LogUtils2.logDebug("---CashWithDrawalCardFragment-------onActivityResult--") ;
	}


	/**
	 * Binds a card for withdrawals; the withdrawal screen reloads its cards when that succeeds.
	 */
	private static class BindCardClickListener2 implements View.OnClickListener {
		private final CashWithDrawalCardFragment fragment;

		BindCardClickListener2(CashWithDrawalCardFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Clicks after the fragment is detached are ignored, because getActivity would then
			// return null.
			if (fragment.isAdded()) {
				fragment.getActivity().startActivityForResult(
						new Intent(fragment.getActivity(), BindBankCardActivityForDrawalCash.class), 100);
			}
		}
	}

	/**
	 * The certification question: yes opens the certification, no leaves the withdrawal.
	 */
	private static class CashCertListener implements BaseActivity.DialogClickListener {
		private final CashWithDrawalCardFragment fragment;

		CashCertListener(CashWithDrawalCardFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onDialogClick(boolean flag) {
			// The answer can arrive after the fragment is detached, and is then ignored.
			if (!fragment.isAdded()) return;
			if (flag) {
				Intent intent = new Intent(fragment.getActivity(), UserCertificateActivity.class);
				intent.putExtra("type", 3);
				fragment.startActivity(intent);
			} else {
				// Declining closes the whole host activity, not just this fragment.
				fragment.getActivity().finish();
			}
		}
	}
}
