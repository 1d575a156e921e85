package com.sydarix.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.entity.UserProfile;
import com.sydarix.ui.FeedScene;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** How the tests of the company page reach it and its tabs, as a user does. */
final class CompanyPages {

    private CompanyPages() {
    }

    /** Ann's supplier Acme, with a post in the feed, and Bob's buyer Beta; returns their admins, Ann then Bob. */
    static UserProfile[] registerAcmeAndBeta() {
        AppHost.registerCompany("ann@acme.test", "secret1", "Acme Ltd", "2");
        AppHost.registerCompany("bob@beta.test", "secret2", "Beta Ltd", "1");
        UserProfile ann = AppHost.account("ann@acme.test", "secret1");
        FeedScene.moment(ann, "", "New bags in stock", "", "2", "");
        return new UserProfile[]{ann, AppHost.account("bob@beta.test", "secret2")};
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pager that holds the page's tabs. */
    static View tabs(ActCompanyDetail page) {
        return page.findViewById(R.id.id_stickynavlayout_viewpager);
    }

    static void openTab(ActCompanyDetail page, int index) {
        ((ViewGroup) page.findViewById(R.id.id_stickynavlayout_indicator)).getChildAt(index).performClick();
    }

    /** The page, once its header shows the company's name and it has selected its first tab (350 ms later). */
    static ActCompanyDetail showing(ActCompanyDetail page, String companyName) {
        AppHost.waitForText(page.findViewById(R.id.tv_company_name), companyName);
        FeedScene.pause(350);
        return page;
    }

    /** The row of a tab's list that shows the text, once it shows. */
    static View row(ActCompanyDetail page, String text) {
        AppHost.waitForText(tabs(page), text);
        View row = findText(tabs(page), text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Logs in and opens the user's own company from the account tab's company row. */
    static ActCompanyDetail openMyCompany(String email, String password, String companyName) {
        return showing(AppHost.openMyCompany(AppHost.logIn(email, password)), companyName);
    }

    /** Logs in and opens a company from its post in the feed. */
    static ActCompanyDetail openFromFeed(String email, String password, String companyName) {
        ActMain main = AppHost.logIn(email, password);
        View feed = main.findViewById(R.id.fragment_container);
        AppHost.waitForText(feed, companyName);
        findText(feed, companyName).performClick();
        return showing(AppHost.follow(ActCompanyDetail.class), companyName);
    }

    /** A device that has given the app the camera and storage permissions (AppHost mounts the storage). */
    static void allowPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the camera or gallery the screen asked for last with a real picture, as those apps do. */
    static void returnPhoto(Activity screen) throws IOException {
        Intent asked = AppHost.startedForResult(screen, "a camera or gallery", intent ->
                MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())).intent;
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream out = screen.getContentResolver().openOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        } else {
            assertTrue("asked for " + asked + " instead of a picture", Intent.ACTION_PICK.equals(asked.getAction()));
            File picked = new File(screen.getFilesDir(), "picked.png");
            try (OutputStream out = new FileOutputStream(picked)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
    }

    /** Whether the view shows a picture Glide loaded (faded in over what it showed before). */
    static boolean showsLoadedPicture(ImageView view) {
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideDrawable;
    }
}
