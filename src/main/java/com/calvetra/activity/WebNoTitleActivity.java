package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page without a title bar that says what is missing before the user can go on, and leads
 * there: the TypeEntity in the intent reads "未绑定银行卡,去绑定" (no bank card yet, bind one), so
 * the button opens the card binding.
 */
public class WebNoTitleActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypeEntity typeEntity = (TypeEntity) getIntent().getSerializableExtra(TypeEntity.class.getName());
        String[] text = (typeEntity != null ? typeEntity.type : "未绑定银行卡,去绑定").split(",");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView notice = new TextView(this);
        notice.setText(text[0]);
        notice.setGravity(Gravity.CENTER);
        layout.addView(notice);
        Button go = new Button(this);
        go.setText(text.length > 1 ? text[1] : "确定");
        go.setOnClickListener(this);
        layout.addView(go);
        setContentView(layout);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void pageDataInit() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, BindBankCardActivity.class);
        intent.putExtra("isCerti", shPref.getBoolean("isCertificated", false));
        startActivity(intent);
        finish();
    }
}
