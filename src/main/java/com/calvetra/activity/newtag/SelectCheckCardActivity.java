/*
 * Lists the user's bound bank cards so one can be chosen for identity checking. The card list
 * comes from the "listcard" intent extra and backs both the adapter and the item click handler, so
 * a row position maps straight to a list index. Tapping a row opens CheckBankCardActivity with
 * that card as the "bean" extra. This screen stays open, is registered on the default EventBus,
 * and closes itself when a FragmentEvent with CLOSE_ACTIVITY arrives.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.BaseActivity;
import com.calvetra.customview.ListViewForScrollView;
import com.calvetra.entity.newtag.BindedBankEntity;
import com.calvetra.event.BaseEvent;
import com.calvetra.event.EventChoice;
import com.calvetra.event.FragmentEvent;
import com.wljr.wanglibao.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 选择认证绑定的银行卡
 */
public class SelectCheckCardActivity extends BaseActivity {
    @Bind(R.id.listView)
    ListViewForScrollView mListView;
    @Bind(R.id.ll_bandcard)
    LinearLayout mLlBandcard;

    private List<BindedBankEntity.DataBean> mListCard;
    private CardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the adapter is created, since CardAdapter and the click handler both read
        // mListCard directly.
        getIntentParams();
        setContentView(R.layout.activity_selectcheckcard);
        setTitle();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mAdapter = new CardAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent checkCardintent = new Intent(SelectCheckCardActivity.this,CheckBankCardActivity.class);
                // The card is cast to Serializable for the extra, so BindedBankEntity.DataBean
                // must implement Serializable or this cast fails at the tap.
                checkCardintent.putExtra("bean", (Serializable) mListCard.get(position));
                startActivity(checkCardintent);

            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void pageDataInit() {

    }

    private void setTitle(){
        setTitle("身份验证");
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    private void getIntentParams() {
        mListCard = (List<BindedBankEntity.DataBean>) getIntent().getSerializableExtra("listcard");
    }

    @Override
    protected void onDestroy(){
        // Unregistering here pairs with the register call in onCreate, so the bus no longer
        // delivers events to a destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class CardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView, which does not check for null, is never
            // reached in that case.
            return mListCard == null ? 0 : mListCard.size();
        }

        @Override
        public Object getItem(int position) {
            return mListCard == null ? null : mListCard.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row is inflated and its text view cached in the tag only
            // when no old row is offered for reuse.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SelectCheckCardActivity.this).inflate(R.layout.layout_item_cardinfo, null);
                viewHolder.cardText = (TextView) convertView.findViewById(R.id.tv_cardinfo);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BindedBankEntity.DataBean cardDetail = mListCard.get(position);

            // Keeps the last four characters of the card number, so card numbers must have at
            // least four characters. A number "1234567890" with bank name "Bank" shows "Bank
            // (7890)".
            String cardInfo = cardDetail.getCardno().substring(cardDetail.getCardno().length() - 4, cardDetail.getCardno().length());
            String bankName = cardDetail.getBankname();
            viewHolder.cardText.setText(bankName + " (" + cardInfo + ")");

            return convertView;
        }

        private class ViewHolder {
            TextView cardText;
        }
    }

    /**
     * Named onEvent so the EventBus registered in onCreate delivers every BaseEvent here. Only a
     * FragmentEvent whose choice compares equal to CLOSE_ACTIVITY, with compareTo returning 0,
     * finishes the screen; all other events are ignored.
     */
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent instanceof FragmentEvent) {
            if (baseEvent.choice.compareTo(EventChoice.CLOSE_ACTIVITY) == 0) {
                this.finish();
            }
        }
    }
}
