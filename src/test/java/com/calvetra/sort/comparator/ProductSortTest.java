/*
 * Parses one JSON array of four products into each entity type with GsonUtils, then sorts copies
 * with the P2pComparator subclasses, setting the ascending flag before each sort. sorted returns
 * the project ids joined in their new order, so "dcab" means d, c, a, b. Product d has an empty
 * rate and comes first ascending and last descending. a and d share progress 42 and keep their
 * input order, since Collections.sort is stable. Transfer entities are read from their own fields:
 * the rate from purchaser_year_interset, the term from remainMonth and remainDays, and a progress
 * that carries a percent sign.
 */
package com.calvetra.sort.comparator;

import static org.junit.Assert.assertEquals;

import com.calvetra.entity.newtag.YouXuanTouEntity;
import com.calvetra.entity.newtag.ZhiTouXiangMuEntity;
import com.calvetra.entity.newtag.ZhuanRangQuEntity;
import com.calvetra.json.GsonUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The product list's sort header: rate, term and progress, ascending or descending. */
public class ProductSortTest {

    /**
     * Two products give their term in months (scatter_type 2, period) and two in days
     * (scatter_type 1, period_day).
     */
    private static final String PRODUCTS = "["
            + "{\"project_id\":\"a\",\"expected_earning_rate\":\"9.5\",\"scatter_type\":\"2\",\"period\":\"2\",\"ordered_percent\":\"42\"},"
            + "{\"project_id\":\"b\",\"expected_earning_rate\":\"10\",\"scatter_type\":\"1\",\"period_day\":\"30\",\"ordered_percent\":\"100\"},"
            + "{\"project_id\":\"c\",\"expected_earning_rate\":\"8\",\"scatter_type\":\"1\",\"period_day\":\"45\",\"ordered_percent\":\"7\"},"
            + "{\"project_id\":\"d\",\"expected_earning_rate\":\"\",\"scatter_type\":\"2\",\"period\":\"12\",\"ordered_percent\":\"42\"}]";

    @Test
    public void directProductsSortByRateTermAndProgress() {
        List<ZhiTouXiangMuEntity> products = GsonUtils.fromJsonList(PRODUCTS, ZhiTouXiangMuEntity.class);
        // Ascending by rate: d's empty rate, then 8, 9.5 and 10. So the empty rate sorts below
        // every number.
        assertEquals("dcab", sorted(products, new InterestRateComparator(), true));
        assertEquals("bacd", sorted(products, new InterestRateComparator(), false));
        // days: 30, 45, 60 (2 months), 360 (12 months)
        assertEquals("bcad", sorted(products, new TermComparator(), true));
        // 42 and 42 keep their order
        assertEquals("cadb", sorted(products, new ProgressComparator(), true));
        // Descending puts 100 first and 7 last, yet a still precedes d, so ties are not reversed
        // along with the rest.
        assertEquals("badc", sorted(products, new ProgressComparator(), false));
    }

    @Test
    public void preferredAndTransferProductsSortTheSameWay() {
        List<YouXuanTouEntity> preferred = GsonUtils.fromJsonList(PRODUCTS, YouXuanTouEntity.class);
        // The preferred entities sort by term and by rate in the same orders as the direct ones
        // above.
        assertEquals("bcad", sorted(preferred, new QiXianComparator(), true));
        assertEquals("bacd", sorted(preferred, new LiLvComparator(), false));

        List<ZhuanRangQuEntity> transfers = GsonUtils.fromJsonList("["
                + "{\"project_id\":\"a\",\"purchaser_year_interset\":\"11\",\"remainMonth\":\"1\",\"remainDays\":\"5\",\"ordered_percent\":\"42%\"},"
                + "{\"project_id\":\"b\",\"purchaser_year_interset\":\"9.8\",\"remainMonth\":\"0\",\"remainDays\":\"40\",\"ordered_percent\":\"3%\"}]",
                ZhuanRangQuEntity.class);
        // Rate 9.8 comes before 11 ascending.
        assertEquals("ba", sorted(transfers, new LiLvComparator2(), true));
        // a has 1 month and 5 days left and b has 40 days. Counting a month as 30 days, as the
        // direct products' terms do, that is 35 against 40.
        assertEquals("ab", sorted(transfers, new QiXianComparator2(), true));
        // The strings 42% and 3% compare as numbers, so a leads when descending.
        assertEquals("ab", sorted(transfers, new JinDuComparator2(), false));
    }

    private static <T> String sorted(List<T> products, P2pComparator<? super T> comparator, boolean ascending) {
        // Copies the list so each call sorts the parsed order, not the result of an earlier sort.
        List<T> list = new ArrayList<>(products);
        // The flag is set on the comparator instance, and each call site passes a new one.
        comparator.ascending = ascending;
        Collections.sort(list, comparator);
        StringBuilder ids = new StringBuilder();
        for (T product : list) {
            // The id is read by checking each entity type in turn; any other type fails the final
            // cast.
            ids.append(product instanceof ZhuanRangQuEntity ? ((ZhuanRangQuEntity) product).getProject_id()
                    : product instanceof YouXuanTouEntity ? ((YouXuanTouEntity) product).getProject_id()
                    : ((ZhiTouXiangMuEntity) product).getProject_id());
        }
        return ids.toString();
    }
}
