/*
 * Drives the billing-query form opened through the chat bot and checks both the screen and the
 * JSON the server keeps under "services". Each test opens the form, fills its fields and calls
 * attachAnImage. attachAnImage writes a 2048-byte file into the Pictures directory, registers
 * Gallery as the media store provider, grants media permissions and walks the picker back to the
 * same form activity. Only after that is Submit expected to be enabled. The first test reads the
 * newest upload and submitted query. The second compares the submitted count before and after to
 * show a blank subject sends nothing.
 */
package billing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Billing query (module BILLING_QUERIES, asked for by the chat bot): subject and comments, and Submit held back until an
 * attachment is added; Add Attachment offers the attachment types, and an image picked from the device's gallery is
 * uploaded and named in the query the stand-in keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BillingQueryTest {
    private final AppHost host = new AppHost();

    @org.junit.After
    public void restore() {
        // The selection made through the static AccountSession.select outlives this test instance,
        // so it is cleared after every test to keep the next one from starting on a chosen
        // account.
        AccountSession.select(null);
    }

    @Test
    public void sendsAQueryWithAnImage() throws Exception {
        host.chatBotOpens("BILLING_QUERIES");
        await("the query form", () -> host.view("Subject") != null && host.view("Comments") != null, 30000);
        assertTrue(host.type("Subject", "June bill"));
        assertTrue(host.type("Comments", "Why is my June bill higher than May?"));
        // Subject and comments are both filled at this point, yet btnNext is still disabled, so
        // only the missing attachment can be holding it back.
        assertFalse("Submit waits for an attachment\n" + host.screen(), host.view("btnNext").isEnabled());

        attachAnImage();
        // Both must hold in the same poll: the file name shown on the form and btnNext enabled.
        await("the image is attached and Submit is on", () -> host.textContaining("june-bill.png") != null
                && host.view("btnNext").isEnabled(), 15000);
        assertTrue(host.tap("btnNext"));
        await("the confirmation", () -> host.textContaining("Thank you for your billing question") != null, 30000);

        // services is fetched once and then polled, so this wait relies on the same JsonObject
        // gaining "uploads" as the upload arrives.
        JsonObject services = AppHost.server().data("services");
        await("the upload", () -> services.has("uploads") && services.getAsJsonArray("uploads").size() > 0, 15000);
        JsonObject upload = last(services.getAsJsonArray("uploads"));
        assertEquals("june-bill.png", upload.get("AttachmentName").getAsString());
        // 2048 is the length of the byte array attachAnImage writes, so this checks that the whole
        // file was uploaded.
        assertEquals(2048, upload.get("Size").getAsLong());
        JsonObject query = last(services.getAsJsonArray("submitted"));
        assertEquals("June bill", query.get("ReasonName").getAsString());
        // endsWith rather than equals: the stored name only has to end in the file name, so any
        // prefix in front of it still passes.
        assertTrue(query.toString(), query.get("AttachmentName").getAsString().endsWith("june-bill.png"));
    }

    @Test
    public void anEmptySubjectIsNotSent() throws Exception {
        host.chatBotOpens("BILLING_QUERIES");
        await("the query form", () -> host.view("Subject") != null, 30000);
        assertTrue(host.type("Comments", "Why is my June bill higher than May?"));
        attachAnImage();
        await("Submit is on", () -> host.view("btnNext").isEnabled(), 15000);
        // Counted just before the tap, so the equality below holds whatever earlier tests left in
        // "submitted"; one more entry would mean the blank subject was sent.
        int sent = AppHost.server().data("services").getAsJsonArray("submitted").size();
        assertTrue(host.tap("btnNext"));
        await("the subject's error", () -> host.textContaining("Please enter a subject.") != null, 10000);
        assertEquals(sent, AppHost.server().data("services").getAsJsonArray("submitted").size());
    }

    /** The person lets the app see the photos, picks the gallery's image and is back on the form. */
    private void attachAnImage() throws IOException {
        // A static field because Gallery.query runs in a provider instance that Robolectric
        // creates, not one this test builds; it must be set before any query reaches Gallery.
        Gallery.image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "june-bill.png");
        Gallery.image.getParentFile().mkdirs();
        byte[] bytes = new byte[2048];
        // Only the length matters here; after the write, image.length() reports 2048 in the SIZE
        // column and in the upload check.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        Files.write(Gallery.image.toPath(), bytes);
        // Registers Gallery under MediaStore.AUTHORITY, so media-store queries made while picking
        // are answered by Gallery.query.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);

        // Kept so the final wait can tell that the picker has closed and this very activity is in
        // front again, not just any form.
        Activity form = host.current();
        assertTrue(host.tap("Add Attachment"));
        await("the attachment types", () -> host.view("Attachment type") != null, 10000);
        assertTrue(host.tap("Image"));
        await("the gallery's image", () -> host.current() instanceof MediaPickerActivity
                && host.view("image_media_thumbnail") != null, 15000);
        assertTrue(host.tap("image_media_thumbnail"));
        // Waits for "1 selected" so the thumbnail tap has registered before Done is pressed.
        await("one selected", () -> host.view("1 selected") != null, 5000);
        assertTrue(host.tap("btnDone"));
        // the host hands the picker's result back to the form that asked for it
        await("back on the form", () -> host.current() == form, 10000);
    }

    private static JsonObject last(JsonArray list) {
        // Returns the newest entry; for a list of three that is index 2. An empty list makes
        // get(-1) throw, which is why "uploads" is first awaited to have size() > 0.
        return list.get(list.size() - 1).getAsJsonObject();
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        // The current screen dump goes into the failure message, so a timed-out wait shows what
        // was on screen instead.
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }

    /** The device's media store, holding one image in its Pictures folder as a phone's gallery does. */
    public static final class Gallery extends ContentProvider {
        static File image;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Built on the caller's projection. RowBuilder.add(column, value) fills only the
            // columns named there and skips the rest, so whatever columns are asked for, one row
            // comes back.
            MatrixCursor rows = new MatrixCursor(projection);
            MatrixCursor.RowBuilder row = rows.newRow();
            row.add(MediaStore.Images.ImageColumns._ID, 41L);
            row.add(MediaStore.Images.ImageColumns.DISPLAY_NAME, image.getName());
            row.add(MediaStore.Images.ImageColumns.DATA, image.getAbsolutePath());
            row.add(MediaStore.Images.ImageColumns.BUCKET_ID, 7L);
            row.add(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, "Pictures");
            // Read from the file at query time, so it is 2048 once attachAnImage has written it.
            row.add(MediaStore.Images.ImageColumns.SIZE, image.length());
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports image/png, matching the single file this provider serves.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written through this provider: insert returns null, and delete and update
            // report zero rows.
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
