/*
 * Tests the tab at pager index 2 of MainActivity, which holds news channels in a nested ViewPager,
 * and the search screen it opens, using TabsSession's login, settle and view helpers against the
 * shared StubServer. The first test follows a row of the channel at index 1 into the article
 * reader and checks the loaded URL and the share intent. It then changes the adapter's item in
 * place to see an outside link open as given. The second test types into the search screen and
 * checks both a matching keyword and one with no match.
 */
package com.quanodex.xinghuo.manager.frg;

import static com.quanodex.xinghuo.manager.TabsSession.login;
import static com.quanodex.xinghuo.manager.TabsSession.nextStarted;
import static com.quanodex.xinghuo.manager.TabsSession.rows;
import static com.quanodex.xinghuo.manager.TabsSession.settle;
import static com.quanodex.xinghuo.manager.TabsSession.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xiao.social.share.old.SocialShareActivity;
import com.xiao.social.share.old.model.ShareBean;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.TabsSession;
import com.quanodex.xinghuo.manager.ac.MainActivity;
import com.quanodex.xinghuo.manager.adapter.InformationAdapter;
import com.quanodex.xinghuo.manager.frg.home.InformationSearchFragment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import calsadex.mvp.ac.EmptyActivity;
import stubserver.StubServer;

/**
 * The information tab against the stand-in server (seed: stubs/server/seed/news.json).
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.shared();
    }

    @Test
    public void aChannelListsItsNewsAndATapOpensTheArticleWhichCanBeShared() throws Exception {
        login();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        settle(500);
        // Index 2 is used for both the pager and the fragment list, so their order must match. The
        // channel fragments live in the tab's own child fragment manager.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(2);
        ViewPager channels = tab.getView().findViewById(R.id.viewpager);
        channels.setCurrentItem(1);
        settle(1000);
        Fragment notices = tab.getChildFragmentManager().getFragments().get(1);
        // rows collects the list's item views, and the seeded channel at index 1 holds exactly one
        // item.
        List<View> rows = rows((RecyclerView) notices.getView().findViewById(R.id.common_recycler_view));
        assertEquals(1, rows.size());
        assertEquals("关于元旦放假的通知", text(rows.get(0), R.id.content_tv));
        assertEquals("行政部", text(rows.get(0), R.id.author_tv));
        // modified 2025-12-14: the year shows unless it is this year
        assertTrue(text(rows.get(0), R.id.time_tv), text(rows.get(0), R.id.time_tv).endsWith("12-14"));

        // Tapping the row asks for WebViewForSparkInfomationFragment in EmptyActivity, which the
        // test builds from the intent.
        rows.get(0).performClick();
        Intent article = nextStarted();
        assertEquals(WebViewForSparkInfomationFragment.class.getName(), article.getStringExtra(EmptyActivity.EXTRA_CLS));
        FragmentActivity reader = Robolectric.buildActivity(EmptyActivity.class, article).setup().get();
        settle(500);
        // The reader's window texts must include the channel name followed by a bar. The page's
        // last loaded URL must carry the item's newsId.
        assertTrue(TabsSession.texts(reader.getWindow().getDecorView()).contains("通知公告|"));
        WebView page = findWebView(reader.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("newsId=1"));

        // The toolbar function button starts sharing; the share intent carries a ShareBean titled
        // with the news title.
        reader.findViewById(R.id.ctb_btn_func).performClick();
        settle(500);
        Intent share = nextStarted();
        assertEquals(SocialShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("关于元旦放假的通知", ((ShareBean) share.getParcelableExtra("shareBean")).getTitle());

        // an item that links to another host opens it without the user's token
        RecyclerView list = notices.getView().findViewById(R.id.common_recycler_view);
        ((InformationAdapter) list.getAdapter()).getDatas().get(0).setOriginURL("https://example.com/a.html");
        settle(600);
        rows.get(0).performClick();
        // The URL is expected exactly as it was set, so nothing such as a token may be appended to
        // it.
        assertEquals("https://example.com/a.html", nextStarted().getStringExtra("key_webview_loadurl"));
    }

    @Test
    public void theSearchBoxFindsNewsByKeyword() throws Exception {
        login();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        settle(500);
        // The tab's search box is tapped, not typed into, and it opens InformationSearchFragment
        // in its own EmptyActivity.
        main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.search_editText).performClick();
        Intent open = nextStarted();
        assertEquals(InformationSearchFragment.class.getName(), open.getStringExtra(EmptyActivity.EXTRA_CLS));
        FragmentActivity search = Robolectric.buildActivity(EmptyActivity.class, open).setup().get();
        settle(200);
        ((EditText) search.findViewById(R.id.search_editText)).setText("校区");
        // Typing alone triggers the search; the settle gives the request time to fill the list
        // with the one matching item.
        settle(1000);
        List<View> rows = rows((RecyclerView) search.findViewById(R.id.common_recycler_view));
        assertEquals(1, rows.size());
        assertEquals("新校区开业", text(rows.get(0), R.id.content_tv));
        // a search without a match shows the empty list in place of the last rows
        ((EditText) search.findViewById(R.id.search_editText)).setText("没有这个词");
        settle(1000);
        // A keyword with no match hides the recycler view instead of leaving the earlier row
        // shown.
        assertFalse(search.findViewById(R.id.common_recycler_view).isShown());
    }

    /**
     * Depth-first search that returns the first WebView under v, or null when there is none.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
