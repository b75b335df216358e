/*
 * Tests the path from camera photo to OCR result. TakePhotoActivity asks for the camera permission
 * and starts an image capture, then hands the photo to CropperActivity. When the crop comes back,
 * it shows an "OCR Results" dialog or closes. The tests act as the camera app: printTicket draws
 * five numbers with AWT into the EXTRA_OUTPUT file and sets its EXIF orientation. The tests run
 * CropperActivity themselves and feed each result back with receiveResult. Native graphics mode
 * lets the app decode and write real bitmaps. setUp clears FileProvider's static cache because
 * each test has a new files folder.
 */
package com.renrorio.uslotto.module.ocr;

import static com.renrorio.uslotto.AppTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.renrorio.uslotto.AppTestSupport;
import com.renrorio.uslotto.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhotoActivityTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private Application app;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // AWT fonts and images are used with no display, so headless mode is set before any
        // drawing.
        System.setProperty("java.awt.headless", "true");
        AppTestSupport.startServer();
        AppTestSupport.restartApp();
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its folders for the process; each test here has a new files folder.
        try {
            // Reads FileProvider's private static cache by reflection and empties it. Otherwise a
            // path root built for an earlier test's folder would still be used.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Opens the screen as the home row does, with these permissions granted. */
    private TakePhotoActivity open(String... granted) {
        // Granted before the activity is built, so its start-up check already sees them.
        shadowOf(app).grantPermissions(granted);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TakePhotoActivity.start(home, "6");
        // The intent is taken as the app built it, then cleared from the host, so the screen
        // starts with the same extras a real launch would have.
        Intent intent = shadowOf(home).getNextStartedActivity();
        shadowOf(home).clearNextStartedActivities();
        return Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
    }

    /**
     * A white photo, the numbers printed large in black in the app's own font, with this EXIF orientation;
     * with ROTATE_90 it is stored as a camera held sideways stores it, a quarter turn anticlockwise.
     */
    private static void printTicket(File file, int orientation) throws IOException {
        Font font;
        try {
            // The font is read from the app's assets path relative to the working directory; a
            // malformed file fails the test.
            font = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/opensans/OpenSans-Bold.ttf"));
        } catch (FontFormatException e) {
            throw new AssertionError(e);
        }
        // A sideways photo is 300 wide by 1000 high and a normal one is 1000 by 300. The 1000 by
        // 1000 fill below covers either shape.
        boolean sideways = orientation == ExifInterface.ORIENTATION_ROTATE_90;
        BufferedImage image = sideways ? new BufferedImage(300, 1000, BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(1000, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 1000, 1000);
        if (sideways) {
            // Translating and then turning by -90 degrees maps a drawing point (x, y) to (y, 1000
            // - x). The first number, drawn at (170, 175), lands at (175, 830), so the text runs
            // upward along the tall side.
            g.translate(0, 1000);
            g.rotate(-Math.PI / 2);
        }
        g.setColor(Color.BLACK);
        g.setFont(font.deriveFont(64f));
        String[] numbers = {"07", "12", "23", "35", "41"};
        for (int i = 0; i < numbers.length; i++) {
            // The baselines start at x = 170, 310, 450, 590 and 730, all at y = 175, which keeps
            // all five inside the 1000-wide landscape frame.
            g.drawString(numbers[i], 170 + i * 140, 175);
        }
        g.dispose();
        // The JPEG is written first and the orientation tag is added to the same file afterwards
        // with ExifInterface.
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
    }

    /** The camera app: prints the ticket where EXTRA_OUTPUT points and answers OK. */
    private void shoot(TakePhotoActivity activity, int orientation) throws IOException {
        // Takes the capture request the activity started and checks that it is an image capture.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes to the Pictures folder under external files, using the URI's last path segment as
        // the file name. This is the file the activity's FileProvider URI names.
        printTicket(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), orientation);
        // Answers OK with no data, as a camera does when it has written to EXTRA_OUTPUT.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Opens the cropper as asked and taps its crop button; it has closed with a result. */
    private static CropperActivity crop(Intent request) {
        assertEquals(CropperActivity.class.getName(), request.getComponent().getClassName());
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, request).setup().get();
        // ivRight is the cropper's confirm button; pressing it should finish the cropper with
        // RESULT_OK.
        cropper.findViewById(R.id.ivRight).performClick();
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        return cropper;
    }

    private static AlertDialog resultDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog is itself an AlertDialog, so it is excluded to keep an upload spinner
        // from counting as the result. The method returns null when the latest dialog is not a
        // result.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) ? (AlertDialog) dialog : null;
    }

    @Test
    public void aPrintedTicketIsShotCroppedReadAndListedThenOkCloses() throws IOException {
        // The prompt, answered as Android 15 answers this app: the camera is allowed, and the storage
        // permissions are not asked for, since Android 13 and later never grant them to it.
        TakePhotoActivity activity = open();
        // In Robolectric the permission request is recorded as an activity started for result with
        // code 8000. Taking it here leaves the camera intent as the next one.
        assertEquals(8000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{CAMERA}, asked);
        // Grants the camera and denies storage before the result is delivered, so the activity's
        // own checks match the answer.
        shadowOf(app).grantPermissions(CAMERA);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(8000, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // Sideways, so the cropper has to turn the photo by its EXIF tag before the numbers read
        // left to right.
        shoot(activity, ExifInterface.ORIENTATION_ROTATE_90);
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent cropped = shadowOf(crop(cropRequest)).getResultIntent();
        byte[] jpeg = Files.readAllBytes(new File(cropped.getStringExtra("file_path")).toPath());
        // The cropped file starts with the JPEG start-of-image marker FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        // Delivering the crop starts the upload and reading, which completes asynchronously, hence
        // the wait for the dialog.
        shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_OK, cropped);
        await(() -> resultDialog() != null);
        AlertDialog dialog = resultDialog();
        assertEquals("OCR Results", shadowOf(dialog).getTitle().toString());
        // The five printed numbers come back separated by spaces, followed by a newline.
        assertEquals("07 12 23 35 41\n", shadowOf(dialog).getMessage().toString());
        assertFalse(activity.isFinishing());
        // OK both dismisses the dialog and finishes the screen, which stayed open until then.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCropperTurnsAPhotoByItsExifOrientationAndClosesWithoutAPath() throws IOException {
        File photo = tmp.newFile("ticket.jpg");
        printTicket(photo, ExifInterface.ORIENTATION_ROTATE_90);
        // The cropper reads the photo path from the file_path extra, the same key it answers with.
        CropperActivity cropper = crop(new Intent(app, CropperActivity.class).putExtra("file_path", photo.getPath()));
        BufferedImage cropped = ImageIO.read(new File(shadowOf(cropper).getResultIntent().getStringExtra("file_path")));
        // The 300 by 1000 sideways photo comes out wider than tall once its 90-degree tag has been
        // applied.
        assertTrue(cropped.getWidth() > cropped.getHeight());
        // The other angles; mirrored photos and unreadable files stay as they are.
        int[][] angles = {{ExifInterface.ORIENTATION_ROTATE_180, 180}, {ExifInterface.ORIENTATION_ROTATE_270, 270},
                {ExifInterface.ORIENTATION_TRANSPOSE, 0}};
        // Rewrites the same file with each tag and checks the degrees reported. ROTATE_180 gives
        // 180, ROTATE_270 gives 270, and mirrored TRANSPOSE gives 0.
        for (int[] angle : angles) {
            printTicket(photo, angle[0]);
            assertEquals(angle[1], cropper.getExifRotation(photo.getPath()));
        }
        // A file that does not exist reports 0 instead of failing.
        assertEquals(0, cropper.getExifRotation(new File(tmp.getRoot(), "missing.jpg").getPath()));

        // Started without a file_path extra, the cropper finishes during setup with
        // RESULT_CANCELED and no result intent.
        CropperActivity empty = Robolectric.buildActivity(CropperActivity.class, new Intent(app, CropperActivity.class)).setup().get();
        assertTrue(empty.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertNull(shadowOf(empty).getResultIntent());
    }

    @Test
    public void aCancelledCameraARefusedPermissionAndAFailedUploadEachCloseTheScreen() throws IOException {
        // A refused camera closes the screen.
        TakePhotoActivity refused = open();
        // Takes the permission request so that the following null check concerns the camera alone.
        assertEquals(8000, shadowOf(refused).getNextStartedActivityForResult().requestCode);
        refused.onRequestPermissionsResult(8000, new String[]{CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Denial closes the screen without starting the camera.
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivityForResult());

        // With the camera granted up front, the capture starts at once, with no prompt first.
        TakePhotoActivity cancelled = open(CAMERA);
        Intent camera = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivityForResult());

        // The cropper returns its path even when writing the JPEG broke off: the server cannot read it.
        TakePhotoActivity failed = open(CAMERA);
        shoot(failed, ExifInterface.ORIENTATION_NORMAL);
        Intent cropRequest = shadowOf(failed).getNextStartedActivityForResult().intent;
        // Stands in for the cropper's output: a full ticket cut to its first 300 bytes, so it is
        // not a complete JPEG.
        File broken = tmp.newFile("broken.jpg");
        printTicket(broken, ExifInterface.ORIENTATION_NORMAL);
        Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(broken.toPath()), 300));
        shadowOf(failed).receiveResult(cropRequest, Activity.RESULT_OK, new Intent().putExtra("file_path", broken.getPath()));
        await(failed::isFinishing);
        // The toast text is also the failure message, so a wrong text is shown when the assertion
        // fails.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("unreadable image"));
        assertNull(resultDialog());
    }
}
