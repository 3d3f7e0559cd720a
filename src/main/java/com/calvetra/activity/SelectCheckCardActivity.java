/*
 * Shows the bank cards passed in as "listcard", each as the bank name plus its last four digits.
 * Picking a card opens CheckBankCardActivity with it, and a separate row opens
 * ForgetPwdBandCardActivity. ButterKnife fills the view fields after the layout is set. The screen
 * listens on the default EventBus, so a CloseEvent with CLOSE_ACTIVITY can finish it from
 * elsewhere; both the binding and the registration are released in onDestroy.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.entity.HistoryBank;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.CloseEvent;
import com.calvetra.event.EventChoice;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SelectCheckCardActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.logoImage)       ImageView       mLogoImage;
    @Bind(R.id.back_button)     Button          mBackButton;
    @Bind(R.id.phone_button)    Button          mPhoneButton;
    @Bind(R.id.headView)        TextView        mHeadView;
    @Bind(R.id.btnMenu)         LinearLayout    mBtnMenu;
    @Bind(R.id.line)            TextView        mLine;

    @Bind(R.id.listView)        ListViewForScrollView   mListView;
    @Bind(R.id.ll_bandcard)      LinearLayout  mLlBandcard;

    /**
     * Null when the intent carries no "listcard"; the adapter then shows no rows.
     */
    List<HistoryBank>   mListCard;

    private CardListAdapter mAdapter;

    /**
     * Left empty; all view setup happens in onCreate after ButterKnife.bind.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Reads the card list before the adapter is created.
        getIntentParams();

        setContentView(R.layout.activity_selectcheckcard);

        // Must follow setContentView, because binding looks the ids up in the inflated layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so events only reach a live screen.
        EventBus.getDefault().register(this);

        mHeadView.setText("身份验证");

        mBackButton.setOnClickListener(this);
        mLlBandcard.setOnClickListener(this);

        mAdapter = new CardListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new CardItemClickListener(this));
    }

    private void getIntentParams(){
        mListCard = (List<HistoryBank>) getIntent().getSerializableExtra("listcard");
    }




    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields before the activity is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus calls this for BaseEvent and its subtypes; only a CloseEvent whose choice is
     * CLOSE_ACTIVITY finishes the screen, and other events are ignored.
     */
    public void onEvent(BaseEvent event) {
        if(event instanceof CloseEvent){
           if(event.choice.compareTo(EventChoice.CLOSE_ACTIVITY)==0){
               finish();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case  R.id.ll_bandcard:

                 startActivity(new Intent(SelectCheckCardActivity.this,ForgetPwdBandCardActivity.class));

                break;

            case    R.id.back_button:

                    finish();

                break;

            default:
                break;
        }
    }

    private class CardListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mListCard == null ? 0:mListCard.size();
        }

        @Override
        public Object getItem(int position) {
            return mListCard == null ? null:mListCard.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled: a row is inflated and its TextView stored in the tag only when
            // there is no view to reuse.
            if(convertView == null){
                holder  = new ViewHolder();
                convertView = LayoutInflater.from(SelectCheckCardActivity.this).inflate(R.layout.layout_item_cardinfo,null);
                holder.cardText = (TextView) convertView.findViewById(R.id.tv_cardinfo);

                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }

            // storable_no must have at least four characters; for "12345678" the row reads the
            // bank name followed by " (5678)".
            HistoryBank historyBank = mListCard.get(position);

            // last four digits of the card number
            String lastFour = historyBank.storable_no.substring(historyBank.storable_no.length()-4,historyBank.storable_no.length());

            String bankName = historyBank.bank_name;

            holder.cardText.setText(bankName+" ("+lastFour+")");


            return convertView;
        }

        private class ViewHolder{
            TextView cardText;
        }
    }


    /**
     * A card picked from the list is checked on the next screen.
     */
    private static class CardItemClickListener implements AdapterView.OnItemClickListener {
        private final SelectCheckCardActivity activity;

        CardItemClickListener(SelectCheckCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes mListCard directly because the adapter's rows are the list in
            // order; the chosen HistoryBank is sent as the "bean" extra.
            Intent intent = new Intent(activity, CheckBankCardActivity.class);
            intent.putExtra("bean", activity.mListCard.get(position));
            activity.startActivity(intent);
        }
    }
}
