/*
 * Shows one card per plan entry in a RecyclerView and sends join or quit taps back through
 * PlanListener. Each bind reads a DataBean and sets the name, term, amount, date, hint labels,
 * icon and button visibility. It then applies a colour scheme from ViewHolder.setInvestingState or
 * setReceivedState, chosen by the entry's is_nowday flag. Each branch sets its views either way,
 * so a reused holder carries over no text, visibility or colour from its previous row. ViewHolder
 * is an inner class, so it can use the adapter's context for colour lookups.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.InvestAssistantEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class InvestAssistantAdapter extends RecyclerView.Adapter<InvestAssistantAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and, through ViewHolder, for ContextCompat colour lookups.
     */
    private Context context;
    /**
     * Held by reference, and getItemCount follows its size, so the caller must notify the adapter
     * after changing it.
     */
    private List<InvestAssistantEntity.DataBean> items;
    /**
     * Must be non-null, because the row buttons call it directly.
     */
    private PlanListener listener;

    public InvestAssistantAdapter(Context context,List<InvestAssistantEntity.DataBean> items,PlanListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView does the attaching.
        View view = LayoutInflater.from(context).inflate(R.layout.item_invest_assistant_list_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);

    }



    /**
     * Public so a caller can rebind a holder directly. It sets every view on each path because
     * holders are reused for other rows.
     */
    public void bindItem(ViewHolder holder, final int position) {
        final InvestAssistantEntity.DataBean dataBean = items.get(position);
        // Name, short name and the suffix "期" are joined with no separator; for example, name
        // "Plan" and short name "12" give "Plan12期".
        holder.nameText.setText(dataBean.getName() + dataBean.getShort_name() + "期");
        // Type "3" shows the icon; "20" and any other type hide it.
        if (TextUtils.equals(dataBean.getType(),"20")){
            holder.ylbIcon.setVisibility(View.GONE);
        }else if (TextUtils.equals(dataBean.getType(),"3")){
            holder.ylbIcon.setVisibility(View.VISIBLE);
        }else {
            holder.ylbIcon.setVisibility(View.GONE);
        }

        // Scatter type "1" shows the term in days from period_day (30 gives "30" and "天"). Type
        // "2" shows it in months from period ("个月"). Any other value blanks both fields so old
        // text does not linger.
        if (TextUtils.equals(dataBean.getScatter_type(),"1")){
            holder.timeText.setText(""+dataBean.getPeriod_day());
            holder.timeUnitText.setText("天");
        }else if (TextUtils.equals(dataBean.getScatter_type(),"2")){
            holder.timeUnitText.setText("个月");
            holder.timeText.setText(""+dataBean.getPeriod());
        }else {
            holder.timeText.setText("");
            holder.timeUnitText.setText("");
        }


       holder.paymentAmountText.setText(dataBean.getPayment_amount());
       holder.termDateText.setText(dataBean.getTerm_date());
        // The status label is hidden on every bind, and setStatusLabel below hides it again.
        holder.statusText.setVisibility(View.GONE);
        // Status "0" labels the figures as lending amount and lending date. Any other status
        // labels them as expected repayment amount and expected repayment date.
        if (TextUtils.equals(dataBean.getStatus(), "0")){
            holder.paymentAmountHintText.setText("出借金额(元)");
            holder.termDateHintText.setText("出借日期");
        }else {
            holder.paymentAmountHintText.setText("预期回款金额(元)");
            holder.termDateHintText.setText("预期回款日期");
        }


        // is_plan "1" shows only the quit button, and any other value shows only the join button.
        // The selected flag set in these branches is set again by setInvestingState or
        // setReceivedState at the end of the method. So is_nowday "1" ends with the button
        // selected, and any other value ends with it not selected.
        if (TextUtils.equals(dataBean.getIs_plan(),"1")){
            holder.joinButton.setVisibility(View.GONE);
            holder.quitButton.setVisibility(View.VISIBLE);
            if (TextUtils.equals(dataBean.getIs_nowday(),"1")){
                holder.quitButton.setSelected(false);
            }else {
                holder.quitButton.setSelected(true);
            }
        }else {
            holder.joinButton.setVisibility(View.VISIBLE);
            holder.quitButton.setVisibility(View.GONE);
            if (TextUtils.equals(dataBean.getIs_nowday(),"1")){
                holder.joinButton.setSelected(false);
            }else {
                holder.joinButton.setSelected(true);
            }
        }

        // Each bind replaces the listeners left by the previous row. They capture this row's
        // DataBean and its position at bind time, which is what joinPlan and quitPlan receive.
        holder.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to the analytics agent before the caller's handler runs.
                VdsAgent.onClick(this, view);
                listener.joinPlan(dataBean,position);
            }
        });

        holder.quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.quitPlan(dataBean,position);
            }
        });



        // Runs after the button branches, so the selected state it sets is the one that remains.
        if (TextUtils.equals(dataBean.getIs_nowday(),"1")){
            holder.setInvestingState();
        }else {
            holder.setReceivedState();
        }

        // The plan hint row and its divider line show only for entries whose is_plan is "1".
        if (TextUtils.equals(dataBean.getIs_plan(),"1")){
            holder.lineTwo.setVisibility(View.VISIBLE);
            holder.planHintLayout.setVisibility(View.VISIBLE);
        }else {
            holder.lineTwo.setVisibility(View.GONE);
            holder.planHintLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the owner of the list. It receives the tapped entry and the position it had
     * when its row was bound.
     */
    public interface PlanListener{
        void quitPlan(InvestAssistantEntity.DataBean dataBean,int position);
        void joinPlan(InvestAssistantEntity.DataBean dataBean,int position);
    }

    /**
     * Non-static so it can reach the adapter's context for colours.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        private ImageView ylbIcon;

        private TextView timeText;

        private TextView timeUnitText;

        private TextView paymentAmountText;

        private TextView paymentAmountHintText;

        private TextView termDateText;

        private TextView termDateHintText;

        private TextView statusText;

        private TextView qiXianHintText;

        private TextView planHintText;

        private ImageView lazyHintCheckIcon;

        private LinearLayout planHintLayout;

        private View lineTwo;

        private Button joinButton;

        private Button quitButton;

        /**
         * Looks up each child view once per holder, so binds avoid repeated findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.biao_name_tv);
            ylbIcon = (ImageView) view.findViewById(R.id.ylb_iv);
            timeText = (TextView) view.findViewById(R.id.time_tv);
            timeUnitText = (TextView) view.findViewById(R.id.time_unit_tv);
            paymentAmountText = (TextView) view.findViewById(R.id.yu_qi_hui_kuan_tv);
            termDateText = (TextView) view.findViewById(R.id.hui_kuan_ri_qi_tv);
            paymentAmountHintText = (TextView) view.findViewById(R.id.yu_qi_hui_kuan_hint_tv);
            termDateHintText = (TextView) view.findViewById(R.id.hui_kuan_ri_qi_hint_tv);
            statusText = (TextView) view.findViewById(R.id.lazy_plan_status_tv);
            qiXianHintText = (TextView) view.findViewById(R.id.qi_xian_hint_tv);
            planHintText = (TextView) view.findViewById(R.id.lazy_plan_hint_tv);
            lazyHintCheckIcon = (ImageView) view.findViewById(R.id.lazy_hint_dui_gou_iv);
            planHintLayout = (LinearLayout) view.findViewById(R.id.lazy_plan_hint_ll);
            lineTwo = view.findViewById(R.id.line_two);
            joinButton = (Button) view.findViewById(R.id.join_bt);
            quitButton = (Button) view.findViewById(R.id.quit_bt);
        }



        /**
         * Greys out all the text fields and switches to the ylb_n and right_h icons. It also sets
         * the status label text and marks both buttons selected.
         */
        public void setInvestingState(){
            nameText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            ylbIcon.setBackgroundResource(R.drawable.ic_list_ylb_n);
            timeText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            timeUnitText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            paymentAmountText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            termDateText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            paymentAmountHintText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            termDateHintText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            qiXianHintText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            planHintText.setTextColor(ContextCompat.getColor(context,R.color.gray_cccccc));
            lazyHintCheckIcon.setBackgroundResource(R.drawable.ic_details_right_h);

           setStatusLabel(false,"回款中");
            quitButton.setSelected(true);
            joinButton.setSelected(true);
        }

        /**
         * Restores normal text colours, uses the prompt colour on the hint labels, switches to the
         * ylb_h and right_s icons and clears selection on both buttons. The status label is left
         * as it was.
         */
        public void setReceivedState(){
            nameText.setTextColor(ContextCompat.getColor(context,R.color.app_text_color));
            ylbIcon.setBackgroundResource(R.drawable.ic_list_ylb_h);
            timeText.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
            timeUnitText.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
            paymentAmountText.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
            termDateText.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
            paymentAmountHintText.setTextColor(ContextCompat.getColor(context,R.color.text_prompt_color));
            termDateHintText.setTextColor(ContextCompat.getColor(context,R.color.text_prompt_color));
            qiXianHintText.setTextColor(ContextCompat.getColor(context,R.color.text_prompt_color));
            planHintText.setTextColor(ContextCompat.getColor(context,R.color.textcolor));
            lazyHintCheckIcon.setBackgroundResource(R.drawable.ic_details_right_s);

            quitButton.setSelected(false);
            joinButton.setSelected(false);
        }

        /**
         * Sets the text and hides the label. It then picks the background and text colour: true
         * gives the investing style, false the received style.
         */
        public void setStatusLabel(boolean investing,String status){
            statusText.setText(status);
            statusText.setVisibility(View.GONE);
            if (investing){
                statusText.setBackgroundResource(R.drawable.tv_investing_bg);
                statusText.setTextColor(ContextCompat.getColor(context,R.color.investing_color));
            }else {
                statusText.setBackgroundResource(R.drawable.tv_received_bg);
                statusText.setTextColor(ContextCompat.getColor(context,R.color.received_color));
            }
        }

    }
}
