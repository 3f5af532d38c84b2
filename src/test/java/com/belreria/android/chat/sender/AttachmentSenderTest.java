/*
 * Robolectric tests of sending pictures, voice and a place from Alice's chat with Bob, each
 * checked on Bob's side through messages. tapAdditionOption opens the '+' panel and returns the
 * activity request it started for a result. Each test then builds that activity from the recorded
 * intent and drives it, and returnResult hands its result back, since Robolectric neither runs the
 * started activity nor delivers its result. MediaProvider, registered at the MediaStore authority,
 * supplies the photos made by photo. Microphone feeds ShadowAudioRecord a tone of known length,
 * and its encoded() gives the bytes an upload must match.
 */
package com.belreria.android.chat.sender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.chat.ChatActivity;
import com.belreria.android.chat.ChatTestBase;
import com.belreria.android.chat.messageview.viewer.attachment.AttachmentView;
import com.belreria.android.chat.sender.location.LocationSenderActivity;
import com.belreria.android.chat.sender.pictures.ChatPictureSenderActivity;
import com.belreria.android.core.BelreriaSdk;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.util.AudioPlayHelp;
import com.belreria.android.util.MessageUtils;
import com.dorviren.core.json.UMSJSONArray;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.AttachmentType;
import com.dorviren.core.message.AudioAttachmentBody;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.LocationAttachmentBody;
import com.dorviren.core.message.UMSMessage;
import com.seldera.audioplugin.RtpStreamSender;
import com.seldera.audioplugin.codec.Speex;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Sending pictures, voice and a location from the chat screen's input bar and '+' panel. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentSenderTest extends ChatTestBase {

    @Test
    public void twoPhotosFromTheMediaStoreArriveAsImages() throws Exception {
        // Registered before the chat opens, so the picker's queries of the media store reach these
        // images.
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Beach is added first, so hill, added later, is listed first with id 2 and beach gets id
        // 1.
        media.add(photo("beach.jpg", 40, 30));
        media.add(photo("hill.jpg", 30, 40));
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);

        // Option 0 of the '+' panel starts the picture picker for a result.
        ShadowActivity.IntentForResult pick = tapAdditionOption(chat, 0);
        ChatPictureSenderActivity picker = cameraAlbum(pick);
        tapCell(view(picker, R.id.gridView), 0);
        tapCell(view(picker, R.id.chosen_grid), 1);
        tapCell(view(picker, R.id.gridView), 1);
        // Both the menu's confirm and then the sure button run before the picker finishes with its
        // result.
        shadowOf(picker).clickMenuItem(R.id.confirm);
        view(picker, R.id.sure_btn).performClick();
        returnResult(chat, pick, picker);

        // Waits until Bob's latest message carries both pictures; earlier messages in the list are
        // not counted.
        check("two pictures in bob's conversation", () -> {
            List<UMSMessage> messages = messages(bob, direct);
            return !messages.isEmpty() && messages.get(messages.size() - 1).getAttachments().size() == 2;
        });
        List<UMSMessage> messages = messages(bob, direct);
        List<String> names = new ArrayList<>();
        for (Attachment attachment : messages.get(messages.size() - 1).getAttachments()) {
            assertEquals(AttachmentView.ViewType.image, MessageUtils.getAttachmentViewType(attachment));
            names.add(((FileAttachmentBody) attachment.getBody()).getFilename());
        }
        // The expected order, hill then beach, is the order the provider lists them in, newest
        // first.
        assertEquals(Arrays.asList("hill.jpg", "beach.jpg"), names);
    }

    @Test
    public void recordedVoiceGoesUpInSlicesAndPlaysOnTheOtherSide() throws Exception {
        // Six 8000-byte blocks, 48000 bytes of 16-bit samples at 8 kHz, make three seconds of
        // sound.
        Microphone microphone = new Microphone(6);
        ShadowAudioRecord.setSource(microphone);
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);

        chat.findViewById(R.id.chat_input_switch_talk).performClick();
        View talk = view(chat, R.id.chat_press_talk);
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        TextView seconds = chat.findViewById(R.id.chat_talking_text);
        // The button is held down until the talking label reads 3", and released only then.
        await("three seconds recorded", () -> seconds.getText().toString().equals("3\""));
        touch(talk, MotionEvent.ACTION_UP, 0);

        check("the voice message in bob's conversation", () -> messages(bob, direct).size() == 1);
        AudioAttachmentBody voice = (AudioAttachmentBody) messages(bob, direct).get(0).getAttachments().get(0).getBody();
        // getDuring holds the length in seconds, 3 here.
        assertEquals(3, voice.getDuring());

        // Alice logs out and Bob logs in, so the voice is played on the receiving side.
        result(BelreriaSdk.getInstance().logout());
        logIn("bob@example.com", "bob-pass");
        // Any source the shadow player opens reports a length of 3000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        attachmentIn(row(openChat(direct), "3's")).performClick();
        await("the voice playing", () -> AudioPlayHelp.getInstance().isPlaying());
        // The downloaded file in the file loader's disk cache must be what the player was given,
        // and must hold exactly the Speex bytes of the six blocks.
        File downloaded = FileLoader.getInstance().getFromDiskCache(voice.getUrl());
        assertEquals(DataSource.toDataSource("file://" + downloaded.getAbsolutePath()),
                shadowOf(AudioPlayHelp.getInstance().getMediaPlayer()).getDataSource());
        assertArrayEquals(microphone.encoded(), FileUtils.readFileToByteArray(downloaded));
    }

    @Test
    public void nearReadingCoversTheChatWhileAVoiceMessagePlays() throws Exception {
        // A proximity sensor with range 5: below, a reading of 0 counts as near and 5, the full
        // range, as far.
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(proximity);
        // Clears AudioPlayHelp's static INSTANCE kept from earlier tests, so the helper is made
        // again in this test with the sensor now present.
        ReflectionHelpers.setStaticField(AudioPlayHelp.class, "INSTANCE", null);
        logInAliceAndBob();
        AudioAttachmentBody body = new AudioAttachmentBody();
        // The voice is 64 zero bytes uploaded as hi.amr with a 3-second length; only its playing
        // is checked, not its sound.
        body.setUrl(result(bob.uploadPrivateFile(new byte[64], "hi.amr")).getUrl());
        body.setDuring(3);
        Attachment voice = new Attachment(AttachmentType.AUDIO);
        voice.setBody(body);
        run(bob, "message.send", UMSMessage.class, "to", alice, "attachments", UMSJSONArray.newArray().append(voice.toJSONObject()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Bob's group gives the forward a target conversation to pick.
        send(bob, group("General").getTo(), "Hi all");
        // Built through a controller so the test can drive the chat's lifecycle: it pauses while
        // the conversation picker runs, then stops, restarts and resumes as on coming back to it.
        ActivityController<ChatActivity> withBob = Robolectric.buildActivity(ChatActivity.class,
                new Intent(app, ChatActivity.class).putExtra("conv_id", direct.toString())).setup();
        ChatActivity chat = withBob.get();
        // Item 4 of the attachment menu forwards the voice.
        attachmentMenu(row(chat, "3's"), 4);
        withBob.pause();
        pickConversation("General");
        withBob.stop().restart().resume();

        attachmentIn(row(chat, "3's")).performClick();
        await("the voice playing", () -> AudioPlayHelp.getInstance().isPlaying());
        // While the voice plays, a near reading must show the black cover over the chat, and a far
        // one must hide it.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0}).build());
        assertTrue(chat.findViewById(R.id.black_view).isShown());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5}).build());
        assertFalse(chat.findViewById(R.id.black_view).isShown());
    }

    @Test
    public void locationWithAPlaceOpensInAMapsApp() throws Exception {
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);

        // Option 1 of the '+' panel starts the location sender for a result.
        ShadowActivity.IntentForResult pick = tapAdditionOption(chat, 1);
        LocationSenderActivity locator = Robolectric.buildActivity(LocationSenderActivity.class, pick.intent).setup().get();
        ListView places = view(locator, R.id.poi_list);
        // The list first fills with places nearby; searching "library" then narrows it to one.
        await("places nearby", () -> places.getCount() > 0);
        ((TextView) locator.findViewById(R.id.location_search)).setText("library");
        locator.findViewById(R.id.search_action).performClick();
        await("the library found", () -> places.getCount() == 1);
        // performItemClick with a null view picks the place at position 0.
        places.performItemClick(null, 0, 0);
        shadowOf(locator).clickMenuItem(R.id.confirm);
        returnResult(chat, pick, locator);

        check("the place in bob's conversation", () -> messages(bob, direct).size() == 1);
        LocationAttachmentBody place = (LocationAttachmentBody) messages(bob, direct).get(0).getAttachments().get(0).getBody();
        // The chosen place's title is what gets sent.
        assertEquals("City Library", place.getTitle());
        attachmentIn(row(chat, "City Library")).performClick();
        Intent map = started();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The maps intent's geo URI carries the place's title, percent-encoded, as the label, and
        // a zoom of 14.
        assertEquals("geo:31.2327,121.4719(City%20Library)?z=14", map.getDataString());
    }

    @Test
    public void failedUploadShowsTheFailIcon() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        media.add(photo("beach.jpg", 40, 30));
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);
        // The server stops after the chat has opened, so the picture's upload fails.
        server.stop();

        ShadowActivity.IntentForResult pick = tapAdditionOption(chat, 0);
        ChatPictureSenderActivity picker = cameraAlbum(pick);
        // One picture is picked and a caption typed, so the row can be found by its text.
        tapCell(view(picker, R.id.gridView), 0);
        ((TextView) view(picker, R.id.input)).setText("Beach at dusk");
        view(picker, R.id.sure_btn).performClick();
        returnResult(chat, pick, picker);

        // The row shows at once with the caption; the fail icon appears only once the upload has
        // failed, hence the wait.
        row(chat, "Beach at dusk");
        await("the fail icon", () -> find(chat.findViewById(R.id.chat_message_list_view), "Beach at dusk").findViewById(R.id.failIcon).isShown());
    }

    @Test
    public void turningThePickerOnAnAlbumShowsTheAlbumsAgainAndKeepsTheCheckedPicture() throws Exception {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        media.add(photo("beach.jpg", 40, 30));
        logInAliceAndBob();
        ShadowActivity.IntentForResult pick = tapAdditionOption(openChat(direct), 0);
        // Built through a controller so recreate can stand in for turning the device.
        ActivityController<ChatPictureSenderActivity> picker = Robolectric.buildActivity(ChatPictureSenderActivity.class, pick.intent).setup();
        ListView albums = view(picker.get(), R.id.album_folder_list);
        await("the camera album", () -> albums.getCount() == 1);
        albums.performItemClick(null, 0, 0);
        GridView grid = view(picker.get(), R.id.gridView);
        // The picture is checked through the checkbox in the cell view built from the adapter.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.cb_status).performClick();

        // recreate makes a new activity, so every view is looked up again below.
        picker.recreate();

        ListView albumsAgain = view(picker.get(), R.id.album_folder_list);
        await("the camera album again", () -> albumsAgain.getCount() == 1);
        // In the new activity the album list shows again, the chosen picture still appears in the
        // container and the chosen count is 1.
        assertEquals(1, ((ViewGroup) picker.get().findViewById(R.id.container)).getChildCount());
        assertEquals(1, picker.get().getChosenCount());
    }

    @Test
    public void cancelledRecordingSendsNothing() throws Exception {
        ShadowAudioRecord.setSource(new Microphone(6));
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);

        chat.findViewById(R.id.chat_input_switch_talk).performClick();
        View talk = view(chat, R.id.chat_press_talk);
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        TextView seconds = chat.findViewById(R.id.chat_talking_text);
        await("three seconds recorded", () -> seconds.getText().toString().equals("3\""));
        // Moving the finger 500 pixels up switches to the cancel state shown by chat_audio_stat_2.
        touch(talk, MotionEvent.ACTION_MOVE, -500);
        assertTrue(chat.findViewById(R.id.chat_audio_stat_2).isShown());
        touch(talk, MotionEvent.ACTION_UP, -500);
        // Runs 200 ms of the main looper's delayed work after the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Waits until no RtpStreamSender thread is alive, so the recording has stopped.
        await("the recorder stopped", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RtpStreamSender));

        ((TextView) chat.findViewById(R.id.chat_input)).setText("never mind");
        // The text sent afterwards must be Bob's only message, so no voice went out.
        chat.findViewById(R.id.chat_input_send).performClick();
        check("the text in bob's conversation", () -> messages(bob, direct).size() == 1);
        assertEquals("never mind", messages(bob, direct).get(0).getText());
    }

    @Test
    public void voiceRecordedAfterACancelledOneReachesTheOtherSide() throws Exception {
        // Two blocks give one second, enough for the label to read 1" before the cancel.
        ShadowAudioRecord.setSource(new Microphone(2));
        logInAliceAndBob();
        ChatActivity chat = openChat(direct);
        chat.findViewById(R.id.chat_input_switch_talk).performClick();
        View talk = view(chat, R.id.chat_press_talk);
        TextView seconds = chat.findViewById(R.id.chat_talking_text);
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        await("one second recorded", () -> seconds.getText().toString().equals("1\""));
        touch(talk, MotionEvent.ACTION_MOVE, -500);
        touch(talk, MotionEvent.ACTION_UP, -500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        await("the recorder stopped", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RtpStreamSender));

        // A fresh six-block microphone for the second recording.
        ShadowAudioRecord.setSource(new Microphone(6));
        touch(talk, MotionEvent.ACTION_DOWN, 0);
        await("three seconds recorded", () -> seconds.getText().toString().equals("3\""));
        touch(talk, MotionEvent.ACTION_UP, 0);

        // Only the second recording arrives, with its three seconds.
        check("the voice message in bob's conversation", () -> messages(bob, direct).size() == 1);
        assertEquals(3, ((AudioAttachmentBody) messages(bob, direct).get(0).getAttachments().get(0).getBody()).getDuring());
    }

    /** The first attachment view in a message row. */
    private static View attachmentIn(View view) {
        // Depth-first search: returns the view itself if it is an AttachmentView, else the first
        // one among its descendants in child order, or null if there is none.
        if (view instanceof AttachmentView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = attachmentIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now, at x 10 and the given y, with no modifier state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    /** The picture picker the request starts, showing the camera album's pictures. */
    private static ChatPictureSenderActivity cameraAlbum(ShadowActivity.IntentForResult request) throws Exception {
        ChatPictureSenderActivity picker = Robolectric.buildActivity(ChatPictureSenderActivity.class, request.intent).setup().get();
        ListView albums = view(picker, R.id.album_folder_list);
        // The album list must hold one folder, the Camera one, and the empty view must be hidden
        // before the folder is opened.
        await("the camera album", () -> albums.getCount() == 1);
        assertFalse(picker.findViewById(R.id.empty_view).isShown());
        albums.performItemClick(null, 0, 0);
        return picker;
    }

    /** Hands what the finished activity returned to the chat, as the system does. */
    private static void returnResult(ChatActivity chat, ShadowActivity.IntentForResult request, Activity finished) {
        // The activity must have called finish; its result code and data then reach the chat as
        // the result of the recorded request.
        assertTrue(finished.isFinishing());
        shadowOf(chat).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static void tapCell(GridView grid, int position) {
        // The cell view comes from the adapter, and the position doubles as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    /** The view of the activity, once it shows one. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V view(Activity activity, int id) throws Exception {
        // A one-element array holds the found view, since the lambda may only write through an
        // effectively final variable.
        final View[] found = new View[1];
        // Polls until the view both exists and is shown.
        await("view " + id, () -> (found[0] = activity.findViewById(id)) != null && found[0].isShown());
        return (V) found[0];
    }

    private ShadowActivity.IntentForResult tapAdditionOption(ChatActivity chat, int index) throws Exception {
        chat.findViewById(R.id.chat_input_add).performClick();
        // The panel is a ViewPager; its options sit in the grid on the first page.
        ViewPager pager = view(chat, R.id.addition_operates_vp);
        GridView options = pager.getChildAt(0).findViewById(R.id.chat_attach_add);
        // The option's view is built from the grid's adapter, and its button is clicked.
        View option = options.getAdapter().getView(index, null, options);
        option.findViewById(R.id.chat_attach_item_btn).performClick();
        // The click starts an activity for a result, which Robolectric only records.
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    /** A JPEG of the given size in a folder of external storage, as a camera leaves it. */
    private File photo(String name, int width, int height) throws Exception {
        // A folder named Camera under the app's external files directory; mkdirs makes it if it is
        // absent.
        File file = new File(new File(app.getExternalFilesDir(null), "Camera"), name);
        file.getParentFile().mkdirs();
        // A new BufferedImage is all black, so this writes a black JPEG of the given size.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * The microphone: half-second blocks of a 16-bit tone (8000 bytes at 8 kHz), each a little
     * louder than the one before, then silence that never fills a block.
     */
    static class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * The samples as little-endian 16-bit pairs.
         */
        private final byte[] pcm;
        /**
         * Bytes handed out so far; the next read starts here.
         */
        private int read;

        Microphone(int blocks) {
            // 8000 bytes per block.
            pcm = new byte[blocks * 8000];
            for (int i = 0; i < pcm.length / 2; i++) {
                // The amplitude steps up by 600 every 2000 samples through integer division.
                // Samples 0 to 1999 swing by 600 and 2000 to 3999 by 1200. With six blocks the
                // last sample, 11999, swings by 3600, well within a short.
                short sample = (short) ((i * 4 / 8000 + 1) * 600 * Math.sin(i / 5.0));
                // Low byte first, then high byte.
                pcm[2 * i] = (byte) sample;
                pcm[2 * i + 1] = (byte) (sample >> 8);
            }
        }

        /**
         * The recording thread calls this, and synchronized keeps the shared read count consistent
         * between calls.
         */
        @Override
        public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            // Once every byte is read it sleeps 1 ms and returns 0, so a reader that keeps polling
            // gets silence without spinning.
            if (read >= pcm.length) {
                SystemClock.sleep(1);
                return 0;
            }
            // Copies at most size bytes; a 5000-byte request with 3000 left returns 3000.
            int count = Math.min(size, pcm.length - read);
            System.arraycopy(pcm, read, data, offset, count);
            read += count;
            return count;
        }

        /** The recording as the codec encodes it, block by block. */
        byte[] encoded() {
            Speex codec = new Speex();
            codec.open();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A 400-byte output buffer, reused for each block.
            byte[] block = new byte[400];
            // One encode per 8000-byte block, at offsets 0, 8000 and so on, with the 1-based block
            // number as the last argument; only the byte count encode returns is kept.
            for (int at = 0; at < pcm.length; at += 8000) {
                out.write(block, 0, codec.encode(pcm, at, block, 8000, at / 8000 + 1));
            }
            return out.toByteArray();
        }
    }

    /** The device's media store: the images added, newest first. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Kept newest first.
         */
        private final List<File> images = new ArrayList<>();

        void add(File image) {
            // Inserted at the front, so the latest image added comes first.
            images.add(0, image);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE});
            for (int i = 0; i < images.size(); i++) {
                // Ids run down from the list's size to 1, so the first image added gets 1; with
                // beach then hill, hill is 2 and beach 1.
                long id = images.size() - i;
                // A URI ending in "media" returns every image, while one ending in an id returns
                // just that image.
                if (uri.getLastPathSegment().equals(String.valueOf(id)) || uri.getLastPathSegment().equals("media")) {
                    File image = images.get(i);
                    cursor.addRow(new Object[]{id, image.getAbsolutePath(), image.getName(), "image/jpeg", image.length()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returns true so the provider counts as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
