/*
 * Tests the one-to-one chat screen against AppHost's server, with an ImPeer logged in as the other
 * party. Covered cases: text from the messages tab with unread badge and ringtone, gallery and
 * camera pictures, voice both ways, and locations received and sent. Each test acts on one side
 * and waits on the other: the peer's received list for what the app sent, and rows of the chat
 * ListView for what the peer sent. Attachments are downloaded through the peer's service and
 * compared by bytes or size. Helpers lay lists out off-screen, pick panel capabilities by label,
 * find tab badges, build a WAV recording and record what the media player is given.
 */
package com.sydarix.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.calrerex.amaplocation.AMAPLocationActivity;
import com.calrerex.amaplocation.AMAPShowActivity;
import com.calrerex.amaplocation.AMapConstant;
import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.AudioRecord;
import com.norsaro.lib.chat.ChattingCapability;
import com.norsaro.lib.chat.ChattingLayout;
import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.AppHost;
import com.sydarix.R;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.ImPeer;
import com.sydarix.ui.common.text.ChatBundles;
import com.sydarix.widgets.BadgeView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ActChatTest {

    private static final String ALICE = "alice@example.com", BOB = "bob@example.com", PASSWORD = "secret1";
    /**
     * IM ids come from the emails through ChatManager.addLovePrefix, the same way ImPeer builds
     * its own id.
     */
    private static final String ALICE_IM = ChatManager.addLovePrefix(ALICE), BOB_IM = ChatManager.addLovePrefix(BOB);

    @Rule
    public AppHost host = new AppHost();

    @Before
    public void setUp() {
        // Every test starts with both companies registered: the user's company as type "1", the
        // peer's as type "2".
        AppHost.registerCompany(ALICE, PASSWORD, "Alice Trading", "1");
        AppHost.registerCompany(BOB, PASSWORD, "Bob Supply", "2");
    }

    /** Lays the list out and returns the shown row whose item passes the test, or null. */
    private static View shownRow(ListView list, Predicate<Object> item) {
        // Measuring and laying out at a fixed 480 by 1600 pixels makes the list create child views
        // for the rows that fit, so getChildAt has views to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i shows adapter position first-visible + i.
            if (item.test(list.getItemAtPosition(list.getFirstVisiblePosition() + i))) {
                return list.getChildAt(i);
            }
        }
        // Null also when the matching row lies beyond the 1600-pixel height.
        return null;
    }

    private static ActChat openChatWithBob() {
        // EXTRA_KEY carries the peer's company name, like the extra the messages tab passes when
        // it opens a chat.
        Bundle extras = ChatBundles.createChatBundle(BOB_IM, "Ann Lee");
        extras.putString("EXTRA_KEY", "Bob Supply");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActChat.class).putExtras(extras);
        // setup takes the activity through create, start and resume, so its views and footer are
        // ready.
        return Robolectric.buildActivity(ActChat.class, intent).setup().get();
    }

    private static File picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        AppHost.writePicture(file, color);
        return file;
    }

    /** Taps a capability of the footer's "more" panel, by its label. */
    private static void pickCapability(ActChat chat, int label) {
        chat.findViewById(R.id.iv_more_menu).performClick();
        GridView panel = chat.findViewById(R.id.gv_capability);
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int i = 0; i < panel.getAdapter().getCount(); i++) {
            // Matched by label, not by position, so the panel's order may change without breaking
            // the lookup.
            if (((ChattingCapability) panel.getAdapter().getItem(i)).getCapabilityName().equals(chat.getString(label))) {
                panel.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("the panel offers no " + chat.getString(label));
    }

    private static boolean badgeShown(ActMain main, int tabButton) {
        // The badge is a sibling of the tab button in the button's parent; any visible BadgeView
        // there counts as shown.
        ViewGroup frame = (ViewGroup) main.findViewById(tabButton).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /** A short recording: a 440 Hz tone, 8 kHz 16-bit mono PCM in a WAV file. */
    private static byte[] recording() {
        // 1600 samples at 8000 Hz is 0.2 seconds of sound.
        int samples = 1600;
        // A 44-byte header plus 2 bytes per sample: 44 + 3200 = 3244 bytes.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is the file length minus 8 (36 + 3200). fmt has 16 bytes: PCM format 1,
        // one channel, 8000 Hz, byte rate 16000 (8000 × 2), block align 2, 16 bits per sample.
        wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(2 * samples);
        for (int i = 0; i < samples; i++) {
            // Sample i falls at time i/8000 s; an amplitude of 8000 stays well inside the 16-bit
            // range.
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    /** The sounds the app plays from now on, as the media player is given them. */
    private static List<DataSource> soundsPlayed() {
        List<DataSource> played = new ArrayList<>();
        // The provider is asked for every data source given to a media player; it records the
        // source and reports 1000 ms media with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        // Filled only from this call on, so sounds played earlier in the test are not counted.
        return played;
    }

    private static void touch(View view, int action) {
        // One touch at (10, 10), dispatched to the view and then recycled.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void chatOneToOneFromTheMessagesTab() {
        // The peer logs in before the user, so it is online to receive.
        ImPeer bob = new ImPeer(BOB);
        ActMain main = AppHost.logIn(ALICE, PASSWORD);
        // The team's welcome notice is read on the messages tab; the user goes back to the home tab.
        main.findViewById(R.id.rbtn3).performClick();
        AppHost.waitFor("the messages tab", () -> main.findViewById(R.id.lv_list) != null);
        ListView tab = main.findViewById(R.id.lv_list);
        // Waiting for the team's row makes sure the tab has loaded its list. Returning to the home
        // tab lets the incoming message raise the badge, which must be hidden first.
        AppHost.waitForRow(tab, main.getString(R.string.text_holder_sydarix_team));
        main.findViewById(R.id.rbtn1).performClick();
        assertFalse(badgeShown(main, R.id.btn3));

        // Sound capture starts before the peer sends, so the notification ringtone is caught.
        List<DataSource> played = soundsPlayed();
        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "Is the order ready?", null);
        AppHost.waitFor("the unread badge on the messages tab", () -> badgeShown(main, R.id.btn3));
        assertTrue("the ringtone", played.contains(
                DataSource.toDataSource(main, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))));
        main.findViewById(R.id.rbtn3).performClick();
        View tabRow = AppHost.waitForRow(tab, "Is the order ready?");
        // smsNum is the row's unread mark.
        assertEquals(View.VISIBLE, tabRow.findViewById(R.id.smsNum).getVisibility());

        AppHost.tapRow(tab, tabRow);
        ActChat chat = AppHost.follow(ActChat.class);
        ListView messages = chat.findViewById(android.R.id.list);
        AppHost.waitForRow(messages, "Is the order ready?");

        // The expression grid's delete key takes a typed ">" like any other character.
        EditText box = chat.findViewById(R.id.et_message);
        box.setText("It ships today>");
        box.setSelection(box.length());
        pickCapability(chat, R.string.chatting_panel_capability_1);
        GridView expressions = chat.findViewById(R.id.gv_expression);
        // The expression grid's last cell is the delete key: it removes the trailing ">", and the
        // "." appended next gives "It ships today.".
        expressions.performItemClick(null, expressions.getCount() - 1, expressions.getCount() - 1);
        box.append(".");
        chat.findViewById(R.id.btn_send).performClick();
        View sent = AppHost.waitForRow(messages, "It ships today.");
        // Right after sending, the row shows its progress view.
        assertEquals("sending", View.VISIBLE, sent.findViewById(R.id.progress_view).getVisibility());
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals("It ships today.", atBob.m_strContent);
        AppHost.waitFor("the sent state", () -> {
            // The row is found again on every check, since the list may rebind its views between
            // checks.
            View row = shownRow(messages, item -> "It ships today.".equals(((ChattingMessage) item).getMessage()));
            return row.findViewById(R.id.progress_view).getVisibility() == View.GONE
                    && row.findViewById(R.id.iv_state).getVisibility() == View.GONE;
        });

        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, "Thanks!", null);
        AppHost.waitForRow(messages, "Thanks!");

        // The conversation's row shows the last message, read in the open chat.
        tabRow = AppHost.waitForRow(tab, "Thanks!");
        // The reply arrived while the chat was open, so the conversation's row carries no unread
        // mark.
        assertEquals(View.GONE, tabRow.findViewById(R.id.smsNum).getVisibility());
    }

    @Test
    public void pictureFromTheGalleryAndAReceivedPictureFullScreen() throws IOException {
        AppHost.useMediaStore();
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = openChatWithBob();

        pickCapability(chat, R.string.chatting_panel_capability_2);
        ShadowActivity.IntentForResult gallery = AppHost.startedForResult(chat, "the gallery",
                intent -> Intent.ACTION_PICK.equals(intent.getAction()));
        // The gallery returns the picked picture's media store uri.
        ContentValues inGallery = new ContentValues();
        // The picture's file path is stored under DATA, so the media store uri leads back to the
        // file.
        inGallery.put(MediaStore.MediaColumns.DATA, picture("gallery.jpg", 0xFF3366CC).getPath());
        Uri picked = chat.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inGallery);
        // Delivers the picked uri to the chat as the gallery's result.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals(IMMsg.DATA_TYPE_IMAGE, atBob.m_ifileType);
        String got = bob.service.DownloadFile(atBob.m_strMsgID, atBob.m_strAttachName, atBob.m_strDataPath, "/QD/");
        assertEquals(64, BitmapFactory.decodeFile(got).getWidth());

        File back = picture("from_bob.jpg", 0xFFCC6633);
        // With no text and a file, the five-argument send marks the message as an image.
        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, null, back);
        ListView messages = chat.findViewById(android.R.id.list);
        View[] row = new View[1];
        // The one-element array lets the lambda hand out the matched row. The wait ends once a row
        // from the peer has a local path, meaning the picture was downloaded.
        AppHost.waitFor("the received picture", () -> (row[0] = shownRow(messages, item ->
                BOB_IM.equals(((ChattingMessage) item).getSenderId())
                        && !TextUtils.isEmpty(((ChattingMessage) item).getLocalPath()))) != null);
        row[0].findViewById(R.id.iv_content).performClick();
        ActPreviewImage preview = AppHost.follow(ActPreviewImage.class);
        List<String> shown = (List<String>) preview.getIntent().getSerializableExtra("image_urls");
        // Both pictures of the chat, opened at the tapped one.
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at the tapped picture, and its file holds the same bytes the peer sent.
        assertArrayEquals(Files.readAllBytes(back.toPath()), Files.readAllBytes(new File(shown.get(pager.getCurrentItem())).toPath()));
    }

    @Test
    public void photoFromTheCamera() throws IOException {
        AppHost.useMediaStore();
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = openChatWithBob();

        pickCapability(chat, R.string.chatting_panel_capability_3);
        ShadowActivity.IntentForResult camera = AppHost.startedForResult(chat, "the camera",
                intent -> MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()));
        // The camera writes its photo where it was asked to.
        AppHost.writePicture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // No data intent: the result is the file already written at the output path.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals(IMMsg.DATA_TYPE_IMAGE, atBob.m_ifileType);
        String got = bob.service.DownloadFile(atBob.m_strMsgID, atBob.m_strAttachName, atBob.m_strDataPath, "/QD/");
        assertEquals(64, BitmapFactory.decodeFile(got).getWidth());
    }

    @Test
    public void voiceMessageBothWays() throws Exception {
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = openChatWithBob();

        // Switching the chatting mode shows the hold-to-talk button.
        chat.findViewById(R.id.iv_chatting_mode).performClick();
        View hold = chat.findViewById(R.id.btn_audio_record);
        assertEquals(View.VISIBLE, hold.getVisibility());
        touch(hold, MotionEvent.ACTION_DOWN);
        // The recorder can't record here: its file gets a recording while the button is held.
        Field recorder = ChattingLayout.class.getDeclaredField("mAudioRecord");
        recorder.setAccessible(true);
        byte[] voice = recording();
        Files.write(Paths.get(((AudioRecord) recorder.get(chat.findViewById(R.id.chatting_layout))).getVoiceFilePath()), voice);
        touch(hold, MotionEvent.ACTION_UP);
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals(IMMsg.DATA_TYPE_MIC, atBob.m_ifileType);
        String got = bob.service.DownloadFile(atBob.m_strMsgID, atBob.m_strAttachName, atBob.m_strDataPath, "/QD/");
        // The downloaded voice matches the written recording byte for byte.
        assertArrayEquals(voice, Files.readAllBytes(Paths.get(got)));

        List<DataSource> played = soundsPlayed();
        File back = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bob.aac");
        Files.write(back.toPath(), recording());
        // Sent with the mic data type, so the app treats the file as voice.
        bob.send(ALICE_IM, QDService.MSGTYPE_MSG, null, null, back, IMMsg.DATA_TYPE_MIC);
        ListView messages = chat.findViewById(android.R.id.list);
        View[] row = new View[1];
        Predicate<Object> fromBob = item -> BOB_IM.equals(((ChattingMessage) item).getSenderId());
        AppHost.waitFor("the received voice", () -> (row[0] = shownRow(messages, fromBob)) != null);
        // The row's own ChattingMessage, whose local path is set once the voice has downloaded.
        ChattingMessage voiceBack = (ChattingMessage) messages.getItemAtPosition(messages.getPositionForView(row[0]));
        AppHost.tapRow(messages, row[0]);
        // Waits both for the download and for the media player to be given that file.
        AppHost.waitFor("the voice to play", () -> voiceBack.getLocalPath() != null
                && played.contains(DataSource.toDataSource(voiceBack.getLocalPath())));
        assertArrayEquals(Files.readAllBytes(back.toPath()), Files.readAllBytes(Paths.get(voiceBack.getLocalPath())));
    }

    @Test
    public void aReceivedLocationOpensTheMap() throws IOException {
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        ActChat chat = openChatWithBob();

        String map = picture("map.jpg", 0xFF99CC99).getPath();
        // Sent on its own thread, as ImPeer.send does. Longitude comes first, then latitude, as
        // the assertions below confirm, with the map picture attached.
        new Thread(() -> bob.service.SendLocation(121.47, 31.23, "1 Main St", map, IMMsg.DATA_TYPE_LOCATION, ALICE_IM)).start();
        ListView messages = chat.findViewById(android.R.id.list);
        // Waits for the row with a downloaded map picture before tapping, so the tap acts on a
        // complete message.
        AppHost.waitFor("the map picture", () -> shownRow(messages, item -> "1 Main St".equals(((ChattingMessage) item)
                .getMessage()) && !TextUtils.isEmpty(((ChattingMessage) item).getLocalPath())) != null);
        AppHost.tapRow(messages, AppHost.waitForRow(messages, "1 Main St"));
        // The tap starts the map viewer with the coordinates and address as extras.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AMAPShowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(31.23, shown.getDoubleExtra(AMapConstant.AMAP_LATITUDE, 0), 1e-9);
        assertEquals(121.47, shown.getDoubleExtra(AMapConstant.AMAP_LONGITUDE, 0), 1e-9);
        assertEquals("1 Main St", shown.getStringExtra(AMapConstant.AMAP_ADDRESS));
    }

    @Test
    public void aPlacePickedOnTheMapIsSentAndItsBubbleOpensTheMapThere() {
        ImPeer bob = new ImPeer(BOB);
        AppHost.logIn(ALICE, PASSWORD);
        // The device location is set before the chat opens, so the map picker starts there.
        AppHost.locateAt(31.2304, 121.4737);
        ActChat chat = openChatWithBob();

        pickCapability(chat, R.string.chatting_panel_capability_6);
        ShadowActivity.IntentForResult request = AppHost.startedForResult(chat, "the map", intent ->
                AMAPLocationActivity.class.getName().equals(intent.getComponent().getClassName()));
        // The picker is built by hand from the captured intent, because the result request alone
        // starts nothing.
        AMAPLocationActivity map = Robolectric.buildActivity(AMAPLocationActivity.class, request.intent).setup().get();
        ListView places = map.findViewById(R.id.lvPoiList);
        View place = AppHost.waitForRow(places, map.getString(R.string.amap_location));
        // The place rows take the screen's light theme: dark text on the white list.
        assertTrue(Color.red(((TextView) place.findViewById(android.R.id.text1)).getCurrentTextColor()) < 128);
        AppHost.tapRow(places, place);
        shadowOf(map).clickMenuItem(R.id.send_location);
        AppHost.waitFor("the map to close", map::isFinishing);
        // Hands the finished map's result back to the chat, which sends the location.
        AppHost.returnResult(map, chat);
        IMMsg atBob = bob.waitForMessage(1);
        assertEquals(IMMsg.DATA_TYPE_LOCATION, atBob.m_ifileType);
        assertEquals(31.2304, atBob.m_dbLatitude, 1e-4);
        assertEquals(121.4737, atBob.m_dbLongitude, 1e-4);
        // The content is the address text the map gave for the picked place.
        assertEquals("Huangpu, Shanghai, China", atBob.m_strContent);
        // The map picture comes with it.
        String got = bob.service.DownloadFile(atBob.m_strMsgID, atBob.m_strAttachName, atBob.m_strDataPath, "/QD/");
        // A width above 1 shows that the map picture arrived as a real image.
        assertTrue(BitmapFactory.decodeFile(got).getWidth() > 1);
        ListView messages = chat.findViewById(android.R.id.list);
        View[] row = new View[1];
        AppHost.waitFor("the sent state", () -> (row[0] = shownRow(messages, item ->
                ((ChattingMessage) item).getType() == ChattingMessage.ChattingMessageType.LOCATION))
                .findViewById(R.id.progress_view).getVisibility() == View.GONE);
        // The bubble's image is 120 dp square, converted to pixels: at density 1.5 that is 180.
        int side = Math.round(120 * chat.getResources().getDisplayMetrics().density);
        assertEquals(side, row[0].findViewById(R.id.iv_image).getWidth());
        assertEquals(side, row[0].findViewById(R.id.iv_image).getHeight());

        // A second chat screen reads the stored history, so the sent location must still open the
        // map at the picked place.
        ListView again = openChatWithBob().findViewById(android.R.id.list);
        AppHost.tapRow(again, AppHost.waitForRow(again, "Huangpu, Shanghai, China"));
        AMAPShowActivity shown = AppHost.follow(AMAPShowActivity.class);
        LatLng target = ((MapView) shown.findViewById(R.id.mMapView)).getMap().getCameraPosition().target;
        assertEquals(31.2304, target.latitude, 1e-4);
        assertEquals(121.4737, target.longitude, 1e-4);
    }
}
