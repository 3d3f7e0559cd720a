package com.calvetra.fragment.newtag;

import static com.calvetra.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvetra.activity.newtag.P2PListActivity;
import com.calvetra.cfg.Config;
import com.calvetra.pulltorefresh.library.PullToRefreshListView;
import com.calvetra.stub.StubBackend;
import com.wljr.wanglibao.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 13, job 1: the product lists, page by page, sorted by the three buttons, cached offline. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        StubBackend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Config.PERMISSIONS);
    }

    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void standardListShowsTheProductsOnSaleByRate() throws Exception {
        P2PListActivity act = open(0);
        ListView list = list(act);
        assertTrue(idleUntil(() -> names(list).size() == 3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[新手专享N01期, 稳盈宝A1801期, 短期宝D30期]", names(list).toString());
    }

    private static P2PListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PListActivity.class).putExtra("p2p_type", type);
        return Robolectric.buildActivity(P2PListActivity.class, intent).setup().get();
    }

    private static ListView list(P2PListActivity act) {
        return ((PullToRefreshListView) act.findViewById(R.id.mP2p_refresh_lv)).getRefreshableView();
    }

    /** The product names of the rows shown (the footer left out). */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.biao_name_tv)).getText().toString());
        }
        return names;
    }
}
