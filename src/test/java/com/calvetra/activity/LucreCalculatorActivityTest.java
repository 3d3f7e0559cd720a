package com.calvetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.calvetra.cfg.Config;
import com.calvetra.entity.P2PItem;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: the profit calculator, opened as the older product page opens it. */
@RunWith(RobolectricTestRunner.class)
public class LucreCalculatorActivityTest {

    @Before
    public void setUp() {
        StubBackend.start();
        StubBackend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static P2PItem product(String payMethod, int period) {
        P2PItem item = new P2PItem();
        item.setName("稳盈1号");
        item.setTotal_amount(1000000);
        item.setTotal_earning("50000");
        item.setExpected_earning_rate(10);
        item.setPeriod(period);
        item.setPay_method(payMethod);
        item.setDisplay_status("抢购中");
        return item;
    }

    private static LucreCalculatorActivity open(P2PItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LucreCalculatorActivity.class);
        intent.putExtra("p2pItem", item);
        return Robolectric.buildActivity(LucreCalculatorActivity.class, intent).setup().get();
    }

    private static String calculate(LucreCalculatorActivity a, String amount) {
        ((EditText) a.findViewById(R.id.et_calculator)).setText(amount);
        a.findViewById(R.id.tv_calculator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(R.id.tv_incomeWangli)).getText().toString();
    }

    @Test
    public void typedAmountShowsItsEarningsBesideTheOthers() {
        LucreCalculatorActivity a = open(product("按月付息到期还本", 180));
        assertEquals("6", ((TextView) a.findViewById(R.id.tv_monthInvest)).getText().toString());
        assertEquals("10.00", ((TextView) a.findViewById(R.id.tv_yearIncome)).getText().toString());
        assertEquals("500.00", calculate(a, "10000"));
        assertEquals("400.00", ((TextView) a.findViewById(R.id.tv_incomeOther)).getText().toString());
        assertEquals("200.00", ((TextView) a.findViewById(R.id.tv_incomeFund)).getText().toString());
        assertEquals("100.00", ((TextView) a.findViewById(R.id.tv_incomeBank)).getText().toString());
        assertEquals(10000.0, a.callValue, 0);
    }

    @Test
    public void amountsOutsideTheProductAreRefusedAndSharesAreExact() {
        LucreCalculatorActivity a = open(product("按月付息到期还本", 180));
        assertEquals(a.getString(R.string.w_wangli), calculate(a, "99"));
        assertEquals("输入的金额不得低于最少投资金额100元", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.w_wangli), calculate(a, "1000001"));
        assertEquals("输入的金额不得高于融资金额100万元", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.w_wangli), calculate(a, ""));
        assertEquals("请输入您的金额", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", calculate(a, "100"));
        assertEquals("1.00", ((TextView) a.findViewById(R.id.tv_incomeBank)).getText().toString());
        assertEquals("16.65", calculate(a, "333"));
        assertEquals("13.32", ((TextView) a.findViewById(R.id.tv_incomeOther)).getText().toString());
        assertEquals("50000.00", calculate(a, "1000000"));

        P2PItem daily = product("日计息一次性还本付息", 45);
        daily.setDisplay_status("还款中");
        a = open(daily);
        assertEquals("45", ((TextView) a.findViewById(R.id.tv_monthInvest)).getText().toString());
        assertEquals("天", ((TextView) a.findViewById(R.id.tvUnit)).getText().toString());
        assertEquals("250.00", calculate(a, "5000"));
    }
}
