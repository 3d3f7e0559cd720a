/*
 * Lists LendingProjectEntity items with their name and real amount, and opens an item's contract
 * in DiscoveryWebActivity when its contract view is tapped.
 */
package com.calvetra.adapter.newtag;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.activity.DiscoveryWebActivity;
import com.calvetra.entity.newtag.LendingProjectEntity;
import com.wljr.wanglibao.R;

import java.util.List;

public class LendingProjectAdapter extends HolderAdapter<LendingProjectEntity.DataBean.ListBean> {

    public LendingProjectAdapter(Context context, List<LendingProjectEntity.DataBean.ListBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public int buildLayoutView() {
        return R.layout.lend_project_item;
    }

    @Override
    public void buildViewData(final Context context, HolderAdapter<LendingProjectEntity.DataBean.ListBean>.Holder holder,
            final LendingProjectEntity.DataBean.ListBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_money, item.getReal_amount());

        // context and item are final so the listener can use them. Each tap starts
        // DiscoveryWebActivity with the item's contract_path under the "url" extra. The listener
        // is replaced on every bind, so it uses the item from the latest bind.
        holder.getView(R.id.tv_view_the_contract).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(context, DiscoveryWebActivity.class);
                intent.putExtra("url", item.getContract_path());
                context.startActivity(intent);
            }
        });
    }
}
