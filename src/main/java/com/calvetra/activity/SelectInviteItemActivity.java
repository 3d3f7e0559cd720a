/*
 * Opens a pinned-header list of invitation items grouped into two sections. initData builds an
 * ordered map from section name to row labels before the layout is inflated. initView hands that
 * map to a SelectInviteItemAdapter on the PinnedHeaderListView. The section and row click
 * callbacks are registered but have empty bodies.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calvetra.adapter.SelectInviteItemAdapter;
import com.calvetra.customview.PinnedHeaderListView;
import com.calvetra.utils.Item;
import com.wljr.wanglibao.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SelectInviteItemActivity extends BaseActivity{


    private PinnedHeaderListView listView;

    /**
     * LinkedHashMap keeps insertion order, so the bought-items section is placed ahead of the
     * invested-items section. If both Item names were equal, the second put would replace the
     * first list.
     */
    private LinkedHashMap<String,List<String>> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_select_item_layout);
    }

    private void initData(){
        map = new LinkedHashMap<>();
        List<String> buyItemList = new ArrayList<>();
        // Generates 100 labels numbered 0 to 99; the loop below generates 50, numbered 0 to 49.
        for(int i=0;i<100;i++){
            buyItemList.add(String.valueOf("已购项目："+i));
        }
        List<String> investedItemList = new ArrayList<>();
        for(int i=0;i<50;i++){
            investedItemList.add(String.valueOf("已投项目："+i));
        }
        map.put(Item.BUYITEM.getName(),buyItemList);
        map.put(Item.INVESTEDITEM.getName(),investedItemList);
    }

    @Override
    protected void initView() {
        listView = (PinnedHeaderListView) findViewById(R.id.pinnedListView);

        listView.setAdapter(new SelectInviteItemAdapter(map));

        listView.setOnItemClickListener(new PinnedHeaderListView.PinnedHeaderItemClickListener() {
            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {

            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {

            }
        });
    }

    @Override
    protected void pageDataInit() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
