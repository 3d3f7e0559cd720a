/*
 * Opens my investments, whose pages are fragments told apart by their type argument. The seed has
 * two rows in type 1, one in type 2 and none in type 3. From the first type-1 row the test opens
 * the repayment plan screen. The number of paid terms in the record must equal the plan terms
 * dated today or earlier. The row's received amount must equal the first term's interest. The
 * contract page URL must end with the holding's buy_detail_id. `list()` serves both screens and
 * populates each list so getChildAt returns rows.
 */
package com.calvetra.activity.newtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.BackendTest;
import com.calvetra.TestSupport;
import com.calvetra.fragment.newtag.MyInvestP2PFragment;
import com.calvetra.fragment.newtag.RepayPlanFragmentNew;
import com.calvetra.fragment.newtag.RepayTrackFragmentNew;
import com.wljr.wanglibao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** My investments in their three states, a holding's repayment plan and record, its contract. */
@RunWith(RobolectricTestRunner.class)
public class MyInvestP2PActivityTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13800138000");
    }

    /** The list of the page whose fragment has the given class and "type" argument, laid out. */
    static ListView list(FragmentActivity screen, Class<?> page, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only fragments of the given class with a matching type argument and an existing view
            // qualify; the first match wins.
            if (page.isInstance(f) && f.getArguments().getInt("type") == type && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.listView);
                // populateItems makes the ListView create its child views, so getChildAt returns
                // rows without a real layout pass.
                shadowOf(list).populateItems();
                return list;
            }
        }
        throw new AssertionError("no page " + page.getSimpleName() + " of type " + type);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void repayingHoldingOpensItsPlanRecordAndContract() throws Exception {
        MyInvestP2PActivity invest = Robolectric.buildActivity(MyInvestP2PActivity.class, new Intent()).setup().get();
        // The wait ends only when both non-empty pages have rows and the type-3 list is hidden, so
        // all three pages have loaded.
        TestSupport.waitFor(() -> list(invest, MyInvestP2PFragment.class, 1).getCount() > 0 && list(invest, MyInvestP2PFragment.class, 2).getCount() > 0
                && list(invest, MyInvestP2PFragment.class, 3).getVisibility() == View.GONE);
        // the seed's user has two holdings repaying, one still raising, none done
        ListView repaying = list(invest, MyInvestP2PFragment.class, 1);
        assertEquals(2, repaying.getCount());
        assertEquals(1, list(invest, MyInvestP2PFragment.class, 2).getCount());
        // The empty-state view is a sibling of the list, so it is found through the list's parent.
        View done = (View) list(invest, MyInvestP2PFragment.class, 3).getParent();
        assertEquals(View.VISIBLE, done.findViewById(R.id.ll_nothing).getVisibility());
        assertEquals("还没有已完成的项目哦", text(done, R.id.tv_type_text));
        assertEquals(View.GONE, ((View) repaying.getParent()).findViewById(R.id.ll_nothing).getVisibility());
        View row = repaying.getChildAt(0);
        // The date line must be an ISO date followed by the lent-successfully text.
        assertTrue(text(row, R.id.tv_date).matches("\\d{4}-\\d{2}-\\d{2}出借成功"));
        assertEquals("10,000.00", text(row, R.id.tv_invest_money));

        // its plan: every term; its record: the terms paid so far, which make the amount received
        row.findViewById(R.id.tv_plan).performClick();
        Intent planIntent = shadowOf(invest).getNextStartedActivity();
        RepayPlanActivityNew plan = Robolectric.buildActivity(RepayPlanActivityNew.class, planIntent).setup().get();
        TestSupport.waitFor(() -> list(plan, RepayPlanFragmentNew.class, 2).getCount() > 0 && list(plan, RepayTrackFragmentNew.class, 1).getCount() > 0);
        // On the plan screen, plan terms sit in the RepayPlanFragmentNew page of type 2 and paid
        // terms in the RepayTrackFragmentNew page of type 1.
        ListView terms = list(plan, RepayPlanFragmentNew.class, 2), paid = list(plan, RepayTrackFragmentNew.class, 1);
        String today = LocalDate.now().toString();
        int due = 0;
        for (int i = 0; i < terms.getCount(); i++) {
            // ISO dates compare as strings in date order, so a term dated today counts as due and
            // one dated tomorrow does not.
            due += text(terms.getChildAt(i), R.id.time).compareTo(today) <= 0 ? 1 : 0;
        }
        assertEquals(due, paid.getCount());
        // The received amount on the holding row must equal the first term's interest text.
        assertEquals(text(row, R.id.tv_receive_money), text(terms.getChildAt(0), R.id.interest));

        row.findViewById(R.id.tv_compact).performClick();
        Intent contract = shadowOf(invest).getNextStartedActivity();
        ContractActivityNew page = Robolectric.buildActivity(ContractActivityNew.class, contract).setup().get();
        assertEquals(contract.getStringExtra("contract"), shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The contract URL must end with id= and the buy_detail_id the plan intent carried.
        assertTrue(contract.getStringExtra("contract").endsWith("id=" + planIntent.getStringExtra("buy_detail_id")));
    }
}
