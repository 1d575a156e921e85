package com.sydarix.ui.fragment;

import static com.sydarix.ui.FeedScene.ANN;
import static com.sydarix.ui.FeedScene.PASSWORD;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;
import com.sydarix.ui.activity.ActMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FrgMomentListTest {

    @Rule
    public AppHost host = new AppHost();

    private static TextView like(ActMain main, String moment) {
        return FeedScene.row(main, moment).findViewById(R.id.tv_like);
    }

    @Test
    public void aLikeCountsAndMarksTheMomentAndAnUnlikeTakesItBack() {
        UserProfile[] users = FeedScene.companies();
        String moment = FeedScene.moment(users[1], "", "Trade fair news", "", "2", "");
        String likers = ApiRequestBuilder.getInstance().buildMomentPraiseListRequest(moment, users[0].getRealName(), 1, 10);
        String ann = "<UserID>" + users[0].getRealName() + "</UserID>";
        ActMain main = AppHost.logIn(ANN, PASSWORD);
        FeedScene.waitForFeed(main, Arrays.asList("Trade fair news"), Collections.emptyList());

        like(main, "Trade fair news").performClick();
        FeedScene.pause(100);
        assertEquals("1", like(main, "Trade fair news").getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorOrange), like(main, "Trade fair news").getCurrentTextColor());
        AppHost.waitFor("the like on the server", () -> AppHost.post(likers).contains(ann));

        like(main, "Trade fair news").performClick();
        FeedScene.pause(100);
        assertEquals("", like(main, "Trade fair news").getText().toString());
        assertEquals(main.getResources().getColor(R.color.colorGrey1), like(main, "Trade fair news").getCurrentTextColor());
        AppHost.waitFor("the unlike on the server", () -> !AppHost.post(likers).contains(ann));
    }
}
