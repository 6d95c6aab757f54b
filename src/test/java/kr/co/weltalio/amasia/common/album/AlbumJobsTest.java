/*
 * End-to-end Robolectric tests of the album screens, run against the servers reached through
 * AppRunner. Each test signs members up, drives the real activities with taps, and hands results
 * from screen to screen by hand. It then checks both what the screens show and what the server
 * stores. Photos and a video are first written into the device media store so the gallery screens
 * can list them. manWithAlbumOnSale sets the shared her and man fields, which the buying, sorting,
 * listing and recommendation tests and purchase() read afterwards. Server calls made by the tests
 * go through call(), which fails the test on any unsuccessful response.
 */
package kr.co.weltalio.amasia.common.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ncanvas.daytalk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.session.AppSession;
import kr.co.weltalio.amasia.AppRunner;
import kr.co.weltalio.amasia.AppRunner.Member;
import kr.co.weltalio.amasia.common.album.my.MyAlbumActivity;
import kr.co.weltalio.amasia.common.album.my.MyAlbumImageActivity;
import kr.co.weltalio.amasia.common.album.my.NewAlbumActivity;
import kr.co.weltalio.amasia.common.album.my.NewAlbumPinSettingActivity;
import kr.co.weltalio.amasia.common.album.my.NewVideoAlbumActivity;
import kr.co.weltalio.amasia.common.album.my.Dialog.VideoSelectionDialog;
import kr.co.weltalio.amasia.common.album.open.OpenAlbumActivity;
import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumActivity;
import kr.co.weltalio.amasia.common.album.purchased.PurchasedAlbumImageActivity;
import kr.co.weltalio.amasia.common.album.recommended.RecommendedAlbumActivity;
import kr.co.weltalio.amasia.common.album.recommended.RecommendedAlbumAdapter;
import kr.co.weltalio.amasia.common.gallery.GalleryActivity;
import kr.co.weltalio.amasia.common.gallery.GalleryDetailActivity;
import kr.co.weltalio.amasia.common.gallery.GalleryDetailSingleChoiceActivity;
import kr.co.weltalio.amasia.model.AlbumModel;
import kr.co.weltalio.amasia.model.MessageModel;
import kr.co.weltalio.amasia.model.PurchasedAlbumModel;
import kr.co.weltalio.amasia.model.UserModel;
import kr.co.weltalio.amasia.network.AMResponse;
import kr.co.weltalio.amasia.network.JsonRequestBody;
import kr.co.weltalio.amasia.network.RetrofitClient;
import kr.co.weltalio.amasia.util.dialog.BasicDialog;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONArray;
import retrofit2.Call;

/** Section D of the jobs: albums (33–38). */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    /**
     * Each test in this class runs wrapped by AppRunner's host rule.
     */
    @Rule
    public final TestRule host = AppRunner.host();


    /** Job 33: a female member builds a photo album from the gallery's pictures, prices and uploads it, then deletes it. */
    @Test
    public void femaleUploadsPhotoAlbum() throws Exception {
        // A signed-in woman: the gallery button on her my-info tab leads to her own albums.
        Activity main = AppRunner.signedIn("F");
        AppRunner.idleUntil("the my-info tab", () -> main.findViewById(R.id.gallery) != null);
        click(main.findViewById(R.id.gallery));
        // nextStarted hands back the intent the tap started, so the target class is checked before
        // the screen is opened from that intent.
        Intent toMyAlbum = AppRunner.nextStarted(main);
        assertEquals(MyAlbumActivity.class.getName(), toMyAlbum.getComponent().getClassName());
        Activity myAlbum = AppRunner.open(toMyAlbum);
        // She is new, so the list starts empty; waiting for the empty view also waits for the
        // first load to finish.
        AppRunner.idleUntil("the empty album list", () -> myAlbum.findViewById(R.id.empty_view).isShown());

        click(myAlbum.findViewById(R.id.post_new));
        // follow asserts which screen the tap started and opens it, typed.
        NewAlbumActivity newAlbum = follow(myAlbum, NewAlbumActivity.class);
        RecyclerView grid = newAlbum.findViewById(R.id.recyclerview);
        // The grid fills asynchronously; its first cell carries the plus button that asks for the
        // gallery.
        AppRunner.idleUntil("the picture grid", () -> grid.getChildCount() > 0);
        click(grid.getChildAt(0).findViewById(R.id.plus_btn));
        Intent toGallery = shadowOf(newAlbum).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        // The gallery is asked for at most nine pictures; the 7/9 count checked later is measured
        // against this limit.
        assertEquals(9, toGallery.getIntExtra("INTENT_GALLERY_ACTIVITY_MAX_NUM", 0));
        // The gallery lists the device's albums; in "All photos" the member ticks seven pictures and sends them.
        for (int i = 0; i < 7; i++) {
            // Pictures are written before the gallery opens so its first query finds them; widths
            // 40 to 46 give each one a different PNG.
            saveToMediaStore(newAlbum, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "picture" + i + ".png", png(40 + i, 30));
        }
        GalleryActivity gallery = (GalleryActivity) AppRunner.open(toGallery);
        // Row 0 of the gallery's album list is the All photos entry, checked by its label before
        // it is tapped.
        View allPhotos = itemAt(gallery.findViewById(R.id.recyclerview), 0);
        assertEquals(gallery.getString(R.string.gallery_all), ((TextView) allPhotos.findViewById(R.id.album_textview)).getText().toString());
        click(allPhotos);
        GalleryDetailActivity detail = follow(gallery, GalleryDetailActivity.class);
        RecyclerView pictures = detail.findViewById(R.id.recyclerview);
        // The seven saved pictures are expected to be the whole of the store's images.
        assertEquals(7, pictures.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            click(itemAt(pictures, i));
        }
        click(detail.findViewById(R.id.send));
        // Results travel back in the reverse of the start order: detail to gallery, then gallery
        // to the new-album screen, which then holds the seven pictures.
        passResult(detail, gallery);
        passResult(gallery, newAlbum);

        click(newAlbum.findViewById(R.id.ok));
        Intent toPin = shadowOf(newAlbum).getNextStartedActivity();
        // The pin screen receives the seven chosen pictures as a string list extra.
        assertEquals(7, toPin.getStringArrayListExtra("INTENT_NEW_ALBUM_IMAGES").size());
        NewAlbumPinSettingActivity pin = (NewAlbumPinSettingActivity) AppRunner.open(toPin);
        ((SeekBar) pin.findViewById(R.id.seekBar)).setProgress(200);   // the top band: 100-pin steps above 500
        click(pin.findViewById(R.id.ok_btn));
        // The upload does not finish within the tap; the pin screen finishing marks its end, after
        // which the uploaded toast is checked.
        AppRunner.idleUntil("the upload", () -> pin.isFinishing());
        assertEquals(pin.getString(R.string.my_album_new_pin_uploaded), ShadowToast.getTextOfLatestToast());

        // The pin screen's result closes the new-album screen; back on the list, the album shows with its price.
        passResult(pin, newAlbum);
        // Handing the pin screen's result to the new-album screen is what finishes it.
        assertTrue(newAlbum.isFinishing());
        RecyclerView albums = myAlbum.findViewById(R.id.recyclerview);
        // The list reloads from the server; the row can be read only once it is laid out, so the
        // wait polls for a bound holder.
        AppRunner.idleUntil("the new album", () -> itemAtOrNull(albums, 0) != null);
        // The test expects seekbar progress 200 to give a price of 700 pins, and the count to read
        // seven of the nine allowed.
        assertEquals("700", ((TextView) itemAtOrNull(albums, 0).findViewById(R.id.pin_textview)).getText().toString());
        assertEquals("7/9", ((TextView) itemAtOrNull(albums, 0).findViewById(R.id.count_textview)).getText().toString());
        String[] stored = myAlbums().get(0).getImages();
        assertEquals(7, stored.length);
        // The stored image URLs start with the API address, so the pictures were uploaded rather
        // than kept as device paths.
        assertTrue(stored[0].startsWith(RetrofitClient.apiUrl));

        // She opens it and deletes it: the server drops it and the list is empty again.
        click(itemAtOrNull(albums, 0));
        MyAlbumImageActivity image = follow(myAlbum, MyAlbumImageActivity.class);
        click(image.findViewById(R.id.delete));
        // The right button of the confirm dialog agrees to the deletion.
        click(AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn));
        // The image screen's finished result is what tells the list screen to delete and reload.
        passResult(image, myAlbum);
        // The delete toast and then the empty view show that the server call and the reload have
        // both finished.
        AppRunner.idleUntil("the deletion", () -> myAlbum.getString(R.string.my_album_delete_ok).equals(ShadowToast.getTextOfLatestToast()));
        AppRunner.idleUntil("the emptied list", () -> myAlbum.findViewById(R.id.empty_view).isShown());
        assertEquals(0, albums.getAdapter().getItemCount());
        // The server side is checked too: the signed-in member has no albums left.
        assertTrue(myAlbums().isEmpty());
    }

    /** Job 34: a female member picks a 15-second video, which is encoded (copied), uploaded and priced as an album. */
    @Test
    @Config(shadows = SameContentMetadataRetriever.class)
    public void femaleUploadsVideoAlbum() throws Exception {
        Activity main = AppRunner.signedIn("F");
        // The loop drains every intent the main screen started while loading, so later reads of
        // the queue see only new starts; the album list is then opened directly.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Activity myAlbum = AppRunner.open(new Intent(main, MyAlbumActivity.class));
        click(myAlbum.findViewById(R.id.post_new_video));
        NewVideoAlbumActivity newVideo = follow(myAlbum, NewVideoAlbumActivity.class);

        // A 15 s video in the device's media store, with the frame its thumbnail is taken from.
        String video = saveToMediaStore(newVideo, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4",
                new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The shadow compares each later data source with this file, so the app's copy of the clip
        // is read with the metadata registered below.
        SameContentMetadataRetriever.original = new File(video);
        // Metadata is keyed by the store path: 15000 ms makes a 15 s clip of 320 by 240 pixels.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // 7,500,000 microseconds is 7.5 s, the middle of the 15000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(video, 7_500_000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));

        click(newVideo.findViewById(R.id.plus_btn));
        // The dialog's file choice leads to the single-choice gallery for videos.
        click(AppRunner.dialog(VideoSelectionDialog.class).findViewById(R.id.record_file));
        Intent toGallery = shadowOf(newVideo).getNextStartedActivity();
        assertEquals(GalleryDetailSingleChoiceActivity.class.getName(), toGallery.getComponent().getClassName());
        GalleryDetailSingleChoiceActivity videos = (GalleryDetailSingleChoiceActivity) AppRunner.open(toGallery);
        // The clip saved above is the only video, so it is row 0.
        click(itemAt(videos.findViewById(R.id.recyclerview), 0));
        click(videos.findViewById(R.id.send));
        passResult(videos, newVideo);
        // The video's delete button showing is taken as the sign that the copy has been uploaded.
        AppRunner.idleUntil("the uploaded video", () -> newVideo.findViewById(R.id.video_del_btn).isShown());

        click(newVideo.findViewById(R.id.ok));
        Intent toPin = shadowOf(newVideo).getNextStartedActivity();
        NewAlbumPinSettingActivity pin = (NewAlbumPinSettingActivity) AppRunner.open(toPin);
        // The price is left where the screen starts it; the test expects that to be 100 pins.
        click(pin.findViewById(R.id.ok_btn));
        AppRunner.idleUntil("the video album", () -> pin.isFinishing());

        List<AlbumModel> mine = myAlbums();
        assertEquals(1, mine.size());
        assertTrue(mine.get(0).isVideo());
        assertEquals(100, mine.get(0).getPin());
        // The server keeps the video as an .mp4 URL and its thumbnail as a .jpg URL.
        assertTrue(mine.get(0).getVideoModel().getVideoURL().endsWith(".mp4"));
        assertTrue(mine.get(0).getVideoModel().getThumbURL().endsWith(".jpg"));
    }

    /** Job 35: a man opens a woman's albums, buys one for its pins (the room hears of it) and opens it. */
    @Test
    public void manBuysAlbumAndOpensIt() throws Exception {
        // He has 500 pins and her album costs 300.
        Activity main = manWithAlbumOnSale(500, 300);
        // Her albums screen is opened with her user model under the extra the screen reads.
        Activity open = AppRunner.open(new Intent(main, OpenAlbumActivity.class).putExtra("INTENT_OPENALBUM_USER", her.user));
        RecyclerView list = open.findViewById(R.id.recyclerview);
        click(itemAt(list, 0));
        // The right button confirms the purchase in the buy dialog.
        click(AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn));
        // Bought, the album shows unlocked; the pins have gone from him to her and her room hears of it.
        AppRunner.idleUntil("the unlocked album", () -> {
            View row = itemAtOrNull(list, 0);
            return row != null && row.findViewById(R.id.purchased_imageview).isShown();
        });
        // 500 − 300 leaves him 200; her balance is expected to equal the 300 paid, and the
        // session's copy of his pins must match the server.
        assertEquals(200, AppRunner.servers().pinOf(man.userId));
        assertEquals(300, AppRunner.servers().pinOf(her.userId));
        assertEquals(200, AppSession.getInstance().currentUser.getPin());
        AppRunner.idleUntil("the album-buy message in her room", () -> {
            // Her room with him is named maleId_femaleId; her messages are loaded as gender F
            // until a system album-buy message shows up.
            for (MessageModel m : call(RetrofitClient.instance.getApi().messageList(her.user.getToken(), man.userId + "_" + her.userId, "F", 0))) {
                if (m.getType() == MessageModel.MessageType.SYSTEM_ALBUM_BUY) return true;
            }
            return false;
        });

        // Now it opens instead of offering itself for sale.
        click(itemAt(list, 0));
        // The bought row now starts the image viewer instead of the buy dialog.
        Activity viewer = AppRunner.open(AppRunner.nextStarted(open));
        assertEquals(PurchasedAlbumImageActivity.class, viewer.getClass());
        // The album holds one picture, so the viewer counts 1/1.
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.count_textview)).getText().toString());
    }

    /** Job 35, refused: with fewer pins than the price nothing is bought and the pin dialog is offered. */
    @Test
    public void manWithoutEnoughPinsCannotBuy() throws Exception {
        // 100 pins against a price of 300.
        Activity main = manWithAlbumOnSale(100, 300);
        Activity open = AppRunner.open(new Intent(main, OpenAlbumActivity.class).putExtra("INTENT_OPENALBUM_USER", her.user));
        click(itemAt(open.findViewById(R.id.recyclerview), 0));
        click(AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn));
        // After the buy is confirmed, a BasicDialog shows again, this time with the not-enough-pin
        // text.
        assertEquals(open.getString(R.string.chat_room_not_enough_pin),
                ((TextView) AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_info_text)).getText().toString());
        // His balance is untouched and the server lists no purchase for him.
        assertEquals(100, AppRunner.servers().pinOf(man.userId));
        assertTrue(call(RetrofitClient.instance.getApi().purchasedAlbumList(AppSession.getInstance().getToken(), man.userId)).isEmpty());
    }

    /** Job 35: her albums open oldest first, as the header marks; the newest and oldest buttons turn the order. */
    @Test
    public void manSortsHerAlbums() throws Exception {
        // With zero pins, none are given; the first album costs 100 and the second, added later,
        // 200, so the price tells the two rows apart.
        Activity main = manWithAlbumOnSale(0, 100);
        putAlbumOnSale(her, 200);
        Activity open = AppRunner.open(new Intent(main, OpenAlbumActivity.class).putExtra("INTENT_OPENALBUM_USER", her.user));
        RecyclerView list = open.findViewById(R.id.recyclerview);
        // Reads row 0's price, or null while the list has not laid that row out.
        Supplier<String> firstPin = () -> {
            View row = itemAtOrNull(list, 0);
            return row == null ? null : ((TextView) row.findViewById(R.id.pin_textview)).getText().toString();
        };
        AppRunner.idleUntil("the older album first", () -> "100".equals(firstPin.get()));
        click(open.findViewById(R.id.newest));
        AppRunner.idleUntil("the newer album first", () -> "200".equals(firstPin.get()));
        click(open.findViewById(R.id.oldest));
        AppRunner.idleUntil("the older album first again", () -> "100".equals(firstPin.get()));
    }

    /** Job 36 (and 37): the man's bought albums, from my-info's album setting; he opens one, likes and unlikes it, then deletes all. */
    @Test
    public void manListsLikesAndDeletesBoughtAlbums() throws Exception {
        Activity main = manWithAlbumOnSale(500, 300);
        // The purchase is made through the API: her newest album (DESC order, so index 0) is
        // bought for 300 pins without the buy screens.
        long albumId = call(RetrofitClient.instance.getApi().femaleAlbumList(AppSession.getInstance().getToken(), her.userId, "DESC")).get(0).getId();
        call(RetrofitClient.instance.getApi().purchaseAlbum(AppSession.getInstance().getToken(), man.userId, her.userId, albumId, 300));

        // The album setting entry is found by its view tag, searched across the main window, not
        // by an id.
        AppRunner.idleUntil("the my-info tab", () -> main.getWindow().getDecorView().findViewWithTag("setting_album") != null);
        click(main.getWindow().getDecorView().findViewWithTag("setting_album"));
        Activity bought = AppRunner.open(AppRunner.nextStarted(main));
        assertEquals(PurchasedAlbumActivity.class, bought.getClass());
        RecyclerView list = bought.findViewById(R.id.recyclerview);
        View row = itemAt(list, 0);
        // The row names the seller, her nickname.
        assertEquals(her.user.getNickname(), ((TextView) row.findViewById(R.id.name_textview)).getText().toString());

        click(row);
        Activity viewer = AppRunner.open(AppRunner.nextStarted(bought));
        assertEquals(PurchasedAlbumImageActivity.class, viewer.getClass());
        click(viewer.findViewById(R.id.like_btn));
        AppRunner.idleUntil("the like", () -> viewer.getString(R.string.purchased_album_liked).equals(ShadowToast.getTextOfLatestToast()));
        // purchase() reads the server's record after each toast, so liked is seen to go from true
        // to false.
        assertTrue(purchase(albumId).isLiked());
        click(viewer.findViewById(R.id.like_btn));
        AppRunner.idleUntil("the unlike", () -> viewer.getString(R.string.purchased_album_unliked).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(purchase(albumId).isLiked());

        click(bought.findViewById(R.id.delete_all));
        // The right button confirms deleting every purchase.
        click(AppRunner.dialog(BasicDialog.class).findViewById(R.id.basic_dialog_right_btn));
        AppRunner.idleUntil("the emptied list", () -> bought.findViewById(R.id.empty_view).isShown());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(call(RetrofitClient.instance.getApi().purchasedAlbumList(AppSession.getInstance().getToken(), man.userId)).isEmpty());
    }

    /** Job 38: recommended albums, by the man's own country and by the others; an album opens its owner's albums. */
    @Test
    public void manBrowsesRecommendedAlbums() throws Exception {
        // He needs no pins here; her album at 300 only has to be on sale.
        Activity main = manWithAlbumOnSale(0, 300);
        // A second woman is moved to country JP before her 100-pin album goes on sale.
        Member abroad = AppRunner.signUp("F");
        JsonRequestBody japan = new JsonRequestBody();
        japan.put("country", "JP");
        call(RetrofitClient.instance.getApi().updateUserInfo(abroad.user.getToken(), abroad.userId, japan.toRequestBody()));
        putAlbumOnSale(abroad, 100);

        Activity recommended = AppRunner.open(new Intent(main, RecommendedAlbumActivity.class));
        RecyclerView list = recommended.findViewById(R.id.recyclerview);
        // The default tab is expected to list her album and not the one from abroad; the others
        // button swaps both.
        AppRunner.idleUntil("her album", () -> owners(list).contains(her.userId));
        assertFalse(owners(list).contains(abroad.userId));
        click(recommended.findViewById(R.id.others_btn));
        AppRunner.idleUntil("the album from abroad", () -> owners(list).contains(abroad.userId));
        assertFalse(owners(list).contains(her.userId));

        // The row is found by the abroad owner's index in the adapter, and itemAt scrolls it into
        // view before the tap.
        click(itemAt(list, owners(list).indexOf(abroad.userId)));
        Intent toOpen = AppRunner.nextStarted(recommended);
        assertEquals(OpenAlbumActivity.class.getName(), toOpen.getComponent().getClassName());
        // The started intent carries the owner's user model under the extra OpenAlbumActivity
        // reads.
        assertEquals(abroad.userId, ((UserModel) toOpen.getSerializableExtra("INTENT_OPENALBUM_USER")).getUserId());
    }

    /** The owners of the albums the list shows, in its order. */
    private static List<String> owners(RecyclerView list) {
        // Reads the adapter, not the laid-out rows, so rows off screen are included; the cast
        // fails if the list holds any other adapter.
        RecommendedAlbumAdapter shown = (RecommendedAlbumAdapter) list.getAdapter();
        List<String> owners = new ArrayList<>();
        for (int i = 0; i < shown.getItemCount(); i++) {
            owners.add(shown.getItem(i).getUserId());
        }
        return owners;
    }

    /**
     * Set by manWithAlbumOnSale: her is the woman selling, man the signed-in buyer whom purchase()
     * looks up.
     */
    private Member her;
    private Member man;

    /** A woman (her) with a photo album at that pin, saved from her own device; then a man with those pins, signed in. */
    private Activity manWithAlbumOnSale(int pins, int price) throws Exception {
        // The first start lets the members sign up; the second start, after saveAccount, brings
        // the app up signed in as him.
        AppRunner.startToFirstScreen();
        her = AppRunner.signUp("F");
        putAlbumOnSale(her, price);
        man = AppRunner.signUp("M");
        // Only a positive count is given, so pins of 0 leave his starting balance as it is.
        if (pins > 0) AppRunner.servers().givePins(man.userId, pins);
        AppRunner.saveAccount(man);
        Activity main = AppRunner.startToFirstScreen();
        // Drains the intents the main screen started on start-up, so a test's first read of the
        // queue sees its own taps.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The woman saves a one-picture album at that pin from her own device. */
    private static void putAlbumOnSale(Member woman, int price) {
        // The picture is uploaded first; the URL the server returns is what the album refers to.
        RequestBody picture = RequestBody.create(MediaType.parse("image/png"), png(60, 40));
        String url = call(RetrofitClient.instance.getApi().upload(woman.user.getToken(), "album",
                MultipartBody.Part.createFormData("file", "picture.png", picture)));
        JsonRequestBody album = new JsonRequestBody();
        album.put("pin", price);
        // images is sent as the text of a JSON array holding the one URL, not as a nested array.
        album.put("images", new JSONArray().put(url).toString());
        call(RetrofitClient.instance.getApi().addAlbum(woman.user.getToken(), woman.userId, album.toRequestBody()));
    }

    /** The signed-in member's albums, as the server keeps them. */
    private static List<AlbumModel> myAlbums() {
        // Uses the session's token and user id, so it lists the albums of whoever the app is
        // signed in as.
        return call(RetrofitClient.instance.getApi().myAlbumList(AppSession.getInstance().getToken(),
                AppSession.getInstance().currentUser.getUserId()));
    }

    /** The man's purchase of that album, as the server keeps it. */
    private PurchasedAlbumModel purchase(long albumId) {
        // Searches his purchases for the album id; if he never bought it, an AssertionError ends
        // the test.
        for (PurchasedAlbumModel p : call(RetrofitClient.instance.getApi().purchasedAlbumList(AppSession.getInstance().getToken(), man.userId))) {
            if (p.getAlbumId() == albumId) return p;
        }
        throw new AssertionError("no purchase of album " + albumId);
    }

    /** The data of a successful call. */
    private static <T> T call(Call<AMResponse<T>> call) {
        try {
            // Runs the request synchronously on this thread; a response without success fails the
            // test with the server's error text as the message.
            AMResponse<T> response = call.execute().body();
            assertTrue(String.valueOf(response.error), response.success);
            return response.data;
        } catch (IOException e) {
            // A network error also becomes a test failure.
            throw new AssertionError(e);
        }
    }

    /** The device's media framework reads a copied video (the encoder stand-in copies it) as the original. */
    @Implements(MediaMetadataRetriever.class)
    public static class SameContentMetadataRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Set by the video test before the app copies the file; while null, every path is used as
         * given.
         */
        static File original;

        @Implementation
        protected void setDataSource(String path) {
            try {
                // Reads both files whole and compares their bytes; an equal copy is redirected to
                // the original's path, under which the duration, size and frame were registered.
                boolean same = original != null && Arrays.equals(Files.readAllBytes(original.toPath()), Files.readAllBytes(new File(path).toPath()));
                setDataSource(DataSource.toDataSource(same ? original.getPath() : path));
            } catch (IOException e) {
                // An unreadable file is reported as IllegalArgumentException, the exception
                // MediaMetadataRetriever.setDataSource uses for a bad source.
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife's debounced clicks take one tap per frame). */
    private static void click(View view) {
        // performClick returns true only when a click listener handled the tap, so a view without
        // one fails here; idling then runs what the click posted.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves a file as the camera or a download would: a new media store entry, written through the resolver; returns its path. */
    private static String saveToMediaStore(Context context, Uri collection, String name, byte[] bytes) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // insert creates the store row; the bytes go in through the resolver's output stream
        // rather than a file path.
        Uri item = context.getContentResolver().insert(collection, values);
        try (OutputStream out = context.getContentResolver().openOutputStream(item)) {
            out.write(bytes);
        }
        // The DATA column gives the file path the store assigned; the video test uses that path as
        // its metadata key.
        try (Cursor row = context.getContentResolver().query(item, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            assertTrue(row.moveToFirst());
            return row.getString(0);
        }
    }

    /** Follows the screen the caller started: opens it from the intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The started class is checked before the screen is opened.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return type.cast(AppRunner.open(next));
    }

    /** A PNG picture of that size. */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A blank ARGB bitmap of that size, compressed as PNG; PNG ignores the quality of 100, and
        // the size is part of the encoded bytes, so pictures of different sizes differ.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The list's item at that position if it is laid out, else null. */
    private static View itemAtOrNull(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null while that position is not laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The list's item at that position, scrolled into view as the user would. */
    private static View itemAt(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        // The scroll takes effect on a later layout pass, so the wait idles until the holder is
        // bound.
        AppRunner.idleUntil("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void passResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        // The finished screen's own start intent identifies the request; its result code and data
        // are delivered to the caller's onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }
}
