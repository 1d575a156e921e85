/*
 * Robolectric tests for the main screen's home feed and the post screen. FeedScene provides the
 * companies, moments and feed waits; AppHost logs in, starts screens and fakes the camera, media
 * store and location. The tests publish a post with a photo and a linked product and check it in
 * the feed and on the server, and check the pin drawn onto a photo. They also check the location a
 * new post shows, and how the filter panel's type buttons and keyword tags narrow the feed.
 */
package com.sydarix.ui.fragment;

import static com.sydarix.ui.FeedScene.ANN;
import static com.sydarix.ui.FeedScene.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.activity.ActPostMoment;
import com.sydarix.ui.activity.ActProductList;
import com.sydarix.ui.activity.ActShowLocation;
import com.sydarix.widgets.TextImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FrgHomeTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void aPostWithAPhotoAndALinkedProductIsShownInTheFeed() throws Exception {
        UserProfile ann = FeedScene.companies()[0];
        FeedScene.product(ann, "Tote bag");
        // The photo flow below goes through the faked media store set up here.
        AppHost.useMediaStore();
        ActMain main = AppHost.logIn(ANN, PASSWORD);

        main.findViewById(R.id.ll_new_post).performClick();
        ActPostMoment post = AppHost.follow(ActPostMoment.class);
        ((EditText) post.findViewById(R.id.et_detail)).setText("Spring catalogue is out");
        EditText keyword = post.findViewById(R.id.et_keyword);
        keyword.setText("bags");
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GridView photos = post.findViewById(R.id.grid_view);
        // The last grid cell is clicked; after one photo the grid is expected to hold 2 cells.
        photos.performItemClick(null, photos.getAdapter().getCount() - 1, 0);
        AppHost.takePicture(post);
        AppHost.waitFor("the photo on the post screen", () -> photos.getAdapter().getCount() == 2);

        post.findViewById(R.id.rl_link_product).performClick();
        ActProductList products = AppHost.follow(ActProductList.class);
        ListView list = products.findViewById(R.id.fragment_list_view);
        AppHost.waitFor("the company's products", () -> AppHost.shownTexts(list).contains("Tote bag"));
        // Ticks the checkbox in the list's second child, the row the test expects to hold the
        // product.
        list.getChildAt(1).findViewById(R.id.cb_flag).performClick();
        products.findViewById(R.id.btn_save).performClick();
        assertTrue(products.isFinishing());
        // Robolectric does not deliver the product screen's result to the post screen by itself,
        // so it is handed over here.
        AppHost.returnResult(products, post);

        post.findViewById(R.id.btn_publish).performClick();
        AppHost.waitFor("the post screen to close", post::isFinishing);
        // The first list holds texts that must show and the second those that must not.
        FeedScene.waitForFeed(main, Arrays.asList("Spring catalogue is out", "Products"), Collections.emptyList());
        TextImageView picture = FeedScene.row(main, "Spring catalogue is out").findViewById(R.id.img_0);
        AppHost.waitFor("the picture in the feed", () -> picture.getImageView().getDrawable() != null);
        // Type "3" is the same value the filter test gives to the moment that the product filter
        // keeps.
        assertTrue(AppHost.post(ApiRequestBuilder.getInstance().buildCompanyMomentsListRequest(ann.getPosition(),
                ann.getRealName(), "bags", "3", 1, 10)).contains("Spring catalogue is out"));
    }

    @Test
    public void aPhotoTakenAtTheCompanyIsStampedWithTheNearPin() throws Exception {
        FeedScene.companies();
        AppHost.useMediaStore();
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        // The device's location fix, at the company's address (longitude 121.47, latitude 31.23).
        UserPrefs.getInstance().setCurrentLocation("31.23", "121.47", "1 Main St");

        main.findViewById(R.id.ll_camera_post).performClick();
        // Taking a picture from the main screen is expected to open the post screen with that
        // photo.
        AppHost.takePicture(main);
        AppHost.waitFor("the post screen", AppHost::hasStartedActivity);
        ActPostMoment post = AppHost.follow(ActPostMoment.class);

        // The same count of 2 as after adding one photo in the first test.
        assertEquals(2, ((GridView) post.findViewById(R.id.grid_view)).getAdapter().getCount());
        Bitmap photo = BitmapFactory.decodeFile(post.getIntent().getStringExtra("EXTRA_KEY"));
        // A pixel near the bottom-left corner, 2 in and 3 up, must be more green than red, where
        // the pin is expected.
        int corner = photo.getPixel(2, photo.getHeight() - 3);
        assertTrue("not the green pin: " + Integer.toHexString(corner), Color.green(corner) > Color.red(corner));
    }

    @Test
    public void aNewPostShowsWhereTheDeviceIs() {
        FeedScene.companies();
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        // Set after login so the post screen opened next sees this fix.
        AppHost.locateAt(31.2304, 121.4737);

        main.findViewById(R.id.ll_new_post).performClick();
        ActPostMoment post = AppHost.follow(ActPostMoment.class);
        View flag = post.findViewById(R.id.iv_distance_flag);
        AppHost.waitFor("the location button", flag::isShown);
        flag.performClick();
        ActShowLocation map = AppHost.follow(ActShowLocation.class);
        // The map screen gets latitude under EXTRA_KEY and longitude under EXTRA_KEY2, compared
        // with a tolerance of 1e-9.
        assertEquals(31.2304, map.getIntent().getDoubleExtra("EXTRA_KEY", 0), 1e-9);
        assertEquals(121.4737, map.getIntent().getDoubleExtra("EXTRA_KEY2", 0), 1e-9);
    }

    @Test
    public void theFilterPanelsTypeAndTagsNarrowTheFeed() {
        UserProfile bob = FeedScene.companies()[1];
        // One moment with type "3" and one with "2", so the type buttons can tell them apart.
        FeedScene.moment(bob, "bags", "New bags in stock", "", "3", "");
        FeedScene.moment(bob, "fair", "Trade fair news", "", "2", "");
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock", "Trade fair news"), Collections.emptyList());

        main.findViewById(R.id.iv_filter_toggle).performClick();
        main.findViewById(R.id.rbtn_news).performClick();
        // The news button keeps only the type "2" moment; the all button below restores both.
        FeedScene.waitForFeed(main, Arrays.asList("Trade fair news"), Arrays.asList("New bags in stock"));
        main.findViewById(R.id.rbtn_all).performClick();
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock", "Trade fair news"), Collections.emptyList());

        EditText keyword = main.findViewById(R.id.et_keyword);
        keyword.setText("bags");
        // The done action turns the keyword into a tag that filters the feed.
        keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Arrays.asList("Trade fair news"));
        ((ViewGroup) main.findViewById(R.id.tag_layout)).getChildAt(0).performClick();
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock", "Trade fair news"), Collections.emptyList());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.tag_layout)).getChildCount());

        main.findViewById(R.id.rbtn_product).performClick();
        // The product button keeps only the type "3" moment.
        FeedScene.waitForFeed(main, Arrays.asList("New bags in stock"), Arrays.asList("Trade fair news"));
    }
}
