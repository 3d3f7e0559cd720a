/*
 * Gates the recharge page behind real-name certification and bank card binding. Every resume reads
 * isCertificated from the user preferences; when it is false, the host shows a certification
 * dialog, and CertListener handles the answer by opening certification or closing the page. The
 * bind button starts card binding with request 10001, and a result of 100000001 is passed on to
 * the host activity, which then finishes.
 */
package com.calvetra.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvetra.activity.BaseActivity;
import com.calvetra.utils.AppPrefs;
import com.calvetra.activity.BindBankCardActivity;
import com.calvetra.user.UserCertificateActivity;
import com.wljr.wanglibao.R;

/**
 * 充值银行卡认证
 *
 */
public class RechargeBindCardFragment extends Fragment {
	
	boolean isCerti;
	/**
	 * Created with the fragment and reused for every dialog shown in onResume.
	 */
	private BaseActivity.DialogClickListener listener =new CertListener(this);
	private View withdrawalBindCard;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_cash_recharge_fragment, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.bindBankCard).setOnClickListener(new BindCardClickListener(this));
		//绑卡
		withdrawalBindCard = view.findViewById(R.id.withdrawalBindCard);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(isAdded()){
			// Read on each resume, so a flag stored during certification is picked up when the
			// user returns.
			isCerti = AppPrefs.getUserPrefs(getActivity()).getBoolean("isCertificated", false);
			if(!isCerti){
				((BaseActivity)getActivity()).showUserCertDialog("充值前请先进行实名认证", withdrawalBindCard, listener, true);
				return;
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the bind request from BindCardClickListener with that exact result code closes the
		// page; the code is handed to whatever started the host activity.
		if(requestCode == 10001 && resultCode == 100000001 && isAdded()){
			getActivity().setResult(resultCode);
			getActivity().finish();
		}
	}


	/**
	 * Binds a card for recharging; a successful bind (see onActivityResult) closes the recharge
	 * page with the bind result.
	 */
	private static class BindCardClickListener implements View.OnClickListener {
		private final RechargeBindCardFragment fragment;

		BindCardClickListener(RechargeBindCardFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (fragment.isAdded()) {
				Intent intent = new Intent(fragment.getActivity(), BindBankCardActivity.class);
				// Passes the flag as read by the last onResume.
				intent.putExtra("isCerti", fragment.isCerti);
				fragment.startActivityForResult(intent, 10001);
			}
		}
	}

	/**
	 * The certification question: yes opens the certification, no leaves the recharge.
	 */
	private static class CertListener implements BaseActivity.DialogClickListener {
		private final RechargeBindCardFragment fragment;

		CertListener(RechargeBindCardFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onDialogClick(boolean flag) {
			if (!fragment.isAdded()) return;
			if (flag) {
				Intent intent = new Intent(fragment.getActivity(), UserCertificateActivity.class);
				intent.putExtra("type", 3);
				fragment.startActivity(intent);
			} else {
				// Declining closes the host activity rather than leaving the recharge page open
				// uncertified.
				fragment.getActivity().finish();
			}
		}
	}
}
