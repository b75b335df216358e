// The stand-in host run of the app: Robolectric is the app's host here, and this class is how the
// program starts (not a test; surefire runs it only when asked):
//     mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
// It starts the server stand-in, opens the app's launcher activity and goes through the screens
// as a user would, to the main screen, printing each screen's visible texts and writing its PNG
// to target/screens/.
package apprun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrorio.uslotto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import lottoserver.LottoServer;

/**
 * Runs the app from its launcher activity to its main screen under Robolectric, with the server
 * stand-in, and shows each screen on the way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {

    private static final File SCREENS = new File("target/screens");

    private int shown;

    @Test
    public void run() throws IOException {
        LottoServer server = LottoServer.start();
        System.out.println("Server stand-in at " + server.base);
        Activity opener = null;
        Activity screen = open(launcherIntent());
        while (true) {
            String name = screen.getClass().getSimpleName();
            if (name.equals("SplashActivity")) {
                // loading done: the countdown shows
                final Activity splash = screen;
                await(() -> splash.findViewById(R.id.ll_skip).isShown(), 15000);
            }
            settle(screen);
            show(screen);
            Intent next;
            switch (name) {
                case "MainActivity":
                    System.out.println("Reached the main screen.");
                    return;
                case "SplashActivity":
                    next = countDown(screen);
                    break;
                case "LocationTypeChooseActivity":
                    System.out.println("> tap \"" + ((TextView) screen.findViewById(R.id.btn_manua)).getText() + "\"");
                    screen.findViewById(R.id.btn_manua).performClick();
                    next = started(screen);
                    break;
                case "AreaSwitchActivity":
                    next = pickFirstArea(screen, opener);
                    break;
                default:
                    throw new AssertionError("the run does not know the screen " + name);
            }
            if (next == null) {
                throw new AssertionError(name + " opened no screen");
            }
            if (!screen.isFinishing()) {
                opener = screen;
            }
            screen = open(next);
        }
    }

    private static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        return intent.setClassName(pkg, found.get(0).activityInfo.name);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The splash counts down a second at a time and then opens the next screen.
     */
    private static Intent countDown(Activity splash) {
        for (int second = 0; second < 10; second++) {
            System.out.println("  " + ((TextView) splash.findViewById(R.id.tv_second)).getText());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = started(splash);
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /**
     * Taps the first area of the list; the screen's answer goes back to the screen that opened it.
     */
    private static Intent pickFirstArea(Activity screen, Activity opener) {
        RecyclerView list = screen.findViewById(R.id.rv);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        System.out.println("> tap \"" + texts(first).get(0) + "\"");
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = started(screen);
        if (next == null && opener != null && screen.isFinishing()) {
            ShadowActivity shadow = shadowOf(screen);
            shadowOf(opener).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
            next = started(opener);
        }
        return next;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Lets the screen take its answers from the server: until its texts stay the same for a
     * second and a half.
     */
    private static void settle(final Activity screen) {
        final List<List<String>> last = new ArrayList<>();
        final long[] since = {System.currentTimeMillis()};
        await(() -> {
            List<String> now = texts(screen.getWindow().getDecorView());
            if (last.isEmpty() || !last.get(0).equals(now)) {
                last.clear();
                last.add(now);
                since[0] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - since[0] > 1500;
        }, 15000);
    }

    private static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Prints the screen's visible texts and writes its picture.
     */
    private void show(Activity screen) throws IOException {
        String name = ++shown + "-" + screen.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        View root = screen.getWindow().getDecorView();
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        SCREENS.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(SCREENS, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + png.getPath());
    }

    /**
     * The texts shown in the view and its children, in layout order; an empty input shows its hint.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() == 0 && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
