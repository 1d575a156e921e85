/*
 * Checks that the intro pager has three pages, each drawing its picture, and that tapping the last
 * page's picture opens the login screen. Native graphics mode makes Robolectric really render
 * views into bitmaps, so pixel colours can be read back.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.sydarix.AppHost;
import com.sydarix.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActGuideTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * The colour in the middle of the page's picture as drawn once it has faded in. The fade's clock
     * starts at its first draw, and Robolectric draws no frames: draw, let 500 ms pass, draw again.
     */
    private static int shownColor(ViewPager pager, int page) {
        // Instantiating the item returns the page's fragment, whose view holds the picture.
        ImageView image = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView()
                .findViewById(R.id.iv_image);
        AppHost.waitFor("page " + page + "'s picture", () -> CompanyPages.showsLoadedPicture(image));
        // The bitmap matches the view's laid-out size. The middle pixel is read so that edges play
        // no part.
        Bitmap picture = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(picture));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        image.draw(new Canvas(picture));
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
    }

    @Test
    public void threePagesShowTheirPicturesAndTheLastOneOpensLogin() {
        ActGuide guide = Robolectric.buildActivity(ActGuide.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The expected opaque ARGB colours of pages 0 to 2, in order.
        int[] pictures = {0xFF1976D2, 0xFFF57C00, 0xFF388E3C};
        for (int page = 0; page < 3; page++) {
            // Compared as hex strings so that a failure prints both colours readably.
            assertEquals(Integer.toHexString(pictures[page]), Integer.toHexString(shownColor(pager, page)));
        }
        // Jumps without smooth scrolling, and the wait confirms the pager has settled on the last
        // page.
        pager.setCurrentItem(2, false);
        AppHost.waitFor("the last page", () -> pager.getCurrentItem() == 2);
        ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView()
                .findViewById(R.id.iv_image).performClick();
        AppHost.follow(ActLogin.class);
    }
}
