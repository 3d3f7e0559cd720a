/*
 * Builds, entirely in code, a vertical screen with a title, the amount earned by inviting friends,
 * and a button that opens MyEmptyInvitePrizeActivity.
 */
package com.calvetra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 赚钱之道: what inviting friends has earned (the "money" extra) and the way to the friends
 * list. isClick is set by the invitation pages once they have been visited.
 */
public class MakeMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance of the screen and keeps its value while the
     * process lives, even after this screen is closed.
     */
    public static boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String money = getIntent().getStringExtra("money");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText("赚钱之道");
        title.setGravity(Gravity.CENTER);
        layout.addView(title);
        TextView earning = new TextView(this);
        earning.setGravity(Gravity.CENTER);
        // A missing or empty "money" extra is shown as 0.00, so no extra gives "邀请好友已赚取0.00元".
        earning.setText("邀请好友已赚取" + (money != null && money.length() > 0 ? money : "0.00") + "元");
        layout.addView(earning);
        Button invite = new Button(this);
        invite.setText("邀请好友");
        invite.setOnClickListener(this);
        layout.addView(invite);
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
        // The invite button is the only view with this listener, so every click opens the prize
        // screen without checking which view was clicked.
        startActivity(new Intent(this, MyEmptyInvitePrizeActivity.class));
    }
}
