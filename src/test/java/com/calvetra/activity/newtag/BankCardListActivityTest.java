/*
 * Lists the logged-in account's bound cards and opens the payment-channel screen from the first
 * card's pay control. The test then switches the selection from the first channel to the second
 * and submits. Finally it reads the card info back from the backend to check the stored channel.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.network.ApiClient;
import com.wljr.wanglibao.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BankCardListActivityTest extends BackendTest {

    @Test
    public void cardsAndTheirChannels() throws Exception {
        TestSupport.login("13800138000");
        BankCardListActivity a = Robolectric.buildActivity(BankCardListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCardListActivity.class).putExtra("type", "SettingActivity")).setup().get();
        ListView cards = (ListView) a.findViewById(R.id.bankcardlist);
        // The list has no adapter until the card data arrives, so rows are read only after one is
        // set.
        TestSupport.waitFor(() -> cards.getAdapter() != null);
        View card = row(cards, 0);
        assertEquals("工商银行", text(card, R.id.tvBankName));
        // The card number shows with its middle masked, and the holder's name with all but its
        // last character hidden.
        assertEquals("6222 02******3445", text(card, R.id.tvCardnumber));
        assertEquals("持卡人：*三", text(card, R.id.tv_name));
        card.findViewById(R.id.tv_pay).performClick();

        Intent next = shadowOf(a).getNextStartedActivity();
        Activity t = Robolectric.buildActivity(ToggleBankChannelActivity.class, next).setup().get();
        ListView channels = (ListView) t.findViewById(R.id.lv_toggle_bank_select);
        assertEquals("快捷支付 单笔5万元/单日10万元", text(row(channels, 0), R.id.tv_pay_name) + " " + text(row(channels, 0), R.id.tv_quota));
        assertEquals("网关支付 单笔2万元/单日5万元", text(row(channels, 1), R.id.tv_pay_name) + " " + text(row(channels, 1), R.id.tv_quota));
        // The first channel starts out selected; clicking the second row moves the mark to it
        // before the title's right-hand action submits.
        assertEquals(View.VISIBLE, row(channels, 0).findViewById(R.id.iv_select).getVisibility());
        row(channels, 1).performClick();
        assertEquals(View.VISIBLE, row(channels, 1).findViewById(R.id.iv_select).getVisibility());
        t.findViewById(R.id.tv_right_text).performClick();
        TestSupport.waitFor(() -> "支付通道切换完成".equals(ShadowToast.getTextOfLatestToast()));
        // The first entry of the fetched card data must now report channel_id 2.
        JSONObject now = TestSupport.call((act, l) -> ApiClient.getInstance().getBindCardInfo(act, 1, l)).optJSONArray("data").optJSONObject(0);
        assertEquals("2", now.optString("channel_id"));
    }

    private static View row(ListView list, int i) {
        // populateItems lays the adapter's rows out as children so getChildAt can return them;
        // without it the list may have no children yet.
        shadowOf(list).populateItems();
        return list.getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
