/*
 * Robolectric tests for SearchActivity on site 301, 黄河特大桥, started with the site extras after
 * Capture.loadSite. The search helper types into the box and presses search. Matches are shown
 * with SearchActivityRecyclerViewAdapter, while the history view uses HistoryRecyclerViewAdapter,
 * whose stored History rows are read back through GreenDaoHelper. A result row opens
 * ComponentActivity for the part instance it names.
 */
package com.obrivik.engineeringimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obrivik.engineeringimage.adpter.HistoryRecyclerViewAdapter;
import com.obrivik.engineeringimage.adpter.SearchActivityRecyclerViewAdapter;
import com.obrivik.engineeringimage.daohelp.GreenDaoHelper;
import com.obrivik.engineeringimage.datamodel.History;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Capture.loadSite();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("siteId", "301").putExtra("siteName", "黄河特大桥")
                .putExtra("siteType", "桥梁工点").putExtra("rootId", "100");
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_search_activity);
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        activity.findViewById(R.id.bt_search).performClick();
    }

    private TextView row(int position) {
        // Raw 1000 used as a MeasureSpec has mode bits 0, meaning UNSPECIFIED with size 1000;
        // measuring and laying out makes the RecyclerView create view holders so
        // findViewHolderForAdapterPosition finds them.
        list.measure(1000, 1000);
        list.layout(0, 0, 1000, 1000);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<History> histories() {
        return GreenDaoHelper.getDaoSession(RuntimeEnvironment.getApplication()).getHistoryDao().loadAll();
    }

    @Test
    public void searchListsMatchingPartsAndStoresTheTextOnce() {
        search("墩");
        assertTrue(list.getAdapter() instanceof SearchActivityRecyclerViewAdapter);
        // The query 墩 matches two parts, listed in this order.
        assertEquals("1号墩基础|1号墩身", row(0).getText() + "|" + row(1).getText());
        search("墩");
        // Repeating 墩 must not add a second history entry; 隧道 matches no part here, so the list
        // shows the history adapter with two entries.
        search("隧道");
        assertTrue(list.getAdapter() instanceof HistoryRecyclerViewAdapter);
        assertEquals(2, histories().size());
        History first = histories().get(0);
        // The first stored entry keeps the site id, the user name and the search text.
        assertEquals("301|zhangsan|墩", first.getSiteId() + "|" + first.getUserName() + "|" + first.getContent());
    }

    @Test
    public void historyRowSearchesAgain() {
        search("基础");
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        // With the box emptied the history list is shown, where the earlier query sits at position
        // 1.
        assertEquals("基础", row(1).getText().toString());
        row(1).performClick();
        assertEquals("基础", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        // Clicking the history row refills the box and searches again, giving only 1号墩基础.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1号墩基础", row(0).getText().toString());
    }

    @Test
    public void clearingEmptiesTheHistory() {
        search("墩身");
        search("隧道");
        activity.findViewById(R.id.iv_right).performClick();
        // Clearing history removes every stored History row and confirms with a toast.
        assertEquals("已清空历史记录", ShadowToast.getTextOfLatestToast());
        assertTrue(histories().isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void resultOpensComponentActivityForThePartInstance() {
        search("墩基础");
        row(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComponentActivity.class.getName(), next.getComponent().getClassName());
        // Extras: part instance 501, its name, type 7, then the site id, name, type and root id
        // given to SearchActivity.
        assertEquals("501|1号墩基础|7|301|黄河特大桥|桥梁工点|100", String.join("|", next.getStringExtra("id"),
                next.getStringExtra("name"), next.getStringExtra("type"), next.getStringExtra("siteId"),
                next.getStringExtra("siteName"), next.getStringExtra("siteType"), next.getStringExtra("rootId")));
        ComponentActivity component = Robolectric.buildActivity(ComponentActivity.class, next).setup().get();
        // Part 501 is expected to list three components.
        assertEquals(3, ((ListView) component.findViewById(R.id.lv_component)).getAdapter().getCount());
    }

    @Test
    public void resultLeftOnScreenByAFruitlessSearchOpensItsPart() {
        search("墩基础");
        activity.findViewById(R.id.iv_right).performClick();
        // A search with no match leaves the earlier results on screen, so clicking row 0 still
        // opens part 501.
        search("无此部位");
        row(0).performClick();
        assertEquals("501", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }
}
