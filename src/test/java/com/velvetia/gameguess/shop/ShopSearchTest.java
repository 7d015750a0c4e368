/*
 * Drives the shop's category page, search page and search result page under Robolectric, with
 * StandIn started before each test. Loading is asynchronous, so each check first waits through
 * StandIn.waitUntil until the list reaches the expected state. Clicks on rows and buttons are
 * checked through the Intent the activity starts next, both its target class and extras such as
 * productId or search. The last test reads the requests StandIn records to confirm that the cart
 * POST carries the found product's id and picture.
 */
package com.velvetia.gameguess.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velvetia.gameguess.R;
import com.velvetia.gameguess.StandIn;
import com.velvetia.gameguess.activity.shop.ActivityShopCate;
import com.velvetia.gameguess.activity.shop.SearchActivity;
import com.velvetia.gameguess.activity.shop.SearchResultActivity;
import com.velvetia.gameguess.activity.shop.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A category's goods, search recommendations and search results. */
@RunWith(RobolectricTestRunner.class)
public class ShopSearchTest {

    @Before
    public void setUp() {
        // Runs before every test, so each activity's first load finds StandIn running.
        StandIn.start();
    }

    @Test
    public void aCategoryListsItsGoodsAndOpensOne() {
        // cateId 3 selects the category to load, and cateName is the text the title is expected to
        // show.
        Intent intent = new Intent().putExtra("cateId", 3).putExtra("cateName", "外设");
        ActivityShopCate activity = Robolectric.buildActivity(ActivityShopCate.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.swipe_target);
        // The goods arrive after setup returns, so the test waits for the two items instead of
        // asserting at once.
        StandIn.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("外设", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A RecyclerView creates no child views until it is measured and laid out; without these
        // two calls getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        // The first row's product id is passed on as the String "5", not as a number.
        assertEquals("5", next.getStringExtra("productId"));
    }

    @Test
    public void aRecommendationIsSearched() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_search);
        // The recommendation list gets its adapter only once data has arrived, so a non-null
        // adapter marks the end of loading.
        StandIn.waitUntil(() -> list.getAdapter() != null);
        assertEquals("键盘", ((EditText) activity.findViewById(R.id.et_search)).getHint().toString());
        // Position 2 is the third recommendation, and its text is what the result page receives as
        // search.
        list.performItemClick(null, 2, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("耳机", next.getStringExtra("search"));
    }

    @Test
    public void anEmptySearchAsksForText() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_search);
        StandIn.waitUntil(() -> list.getAdapter() != null);
        // Tapping the cancel icon first, so the search action below runs with nothing to search
        // and should only show a toast.
        activity.findViewById(R.id.iv_search_cancel).performClick();
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theResultsShowTheFoundGoods() {
        Intent intent = new Intent().putExtra("search", "机械键盘");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptrf_search_result)).getRefreshableView();
        // The refreshable ListView counts the pull-to-refresh header in getCount, so one found
        // product gives 2 - 1 = 1 after getHeaderViewsCount is subtracted.
        StandIn.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        assertEquals("机械键盘", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Position 1 is the first product, because position 0 is the header.
        TextView price = list.getAdapter().getView(1, null, list).findViewById(R.id.item_shop_main_price);
        assertEquals("100人民币", price.getText().toString());
    }

    @Test
    public void aFoundProductIsAddedToTheCart() {
        Shop.login();
        // Sets the search answer for this test to one product with id 5 and a picture URL ending
        // in p5.png, the two values the cart request is checked for.
        StandIn.answer("api.service.example/mall/java/product/search/qeg", "{\"products\":[{\"id\":5,\"pName\":\"机械键盘\","
                + "\"pic\":\"http://api.service.example/p5.png\",\"price\":2,\"totalNum\":50,\"surplusNum\":20,\"productNo\":\"P1\"}]}");
        Intent intent = new Intent().putExtra("search", "机械键盘");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.ptrf_search_result)).getRefreshableView();
        StandIn.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 1);
        // The stream is taken before the add button is clicked and read only afterwards, so it
        // holds the cart request the click makes.
        java.io.ByteArrayOutputStream requests = StandIn.requests();
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_shop_main_add).performClick();
        // The cart request answers asynchronously, so the test waits for its success toast before
        // reading the requests.
        StandIn.waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // (?s) lets .* span lines, [^\n]* keeps the match inside the one cart POST line, and \b
        // stops an id such as productId=50 from matching.
        assertTrue(requests.toString().matches("(?s).*POST api.service.example/mall/java/cart body: [^\n]*productId=5\\b.*"));
        // [^&\n]* allows any prefix within the productIcon value, so the whole picture URL matches
        // as long as it ends in p5.png.
        assertTrue(requests.toString().matches("(?s).*POST api.service.example/mall/java/cart body: [^\n]*productIcon=[^&\n]*p5\\.png.*"));
    }
}
