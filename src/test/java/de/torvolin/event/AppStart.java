/*
 * Runs the app as the launcher would and records its first screen. The launch intent's activity is
 * built, and any activity it starts at once is followed. The main looper then runs until the data
 * update and the message download have ended and app properties are stored. The shown texts of the
 * screen and of a visible dialog are printed, and both are drawn into one bitmap that is saved as
 * PNG.
 */
package de.torvolin.event;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.OutputStream;

import de.torvolin.event.model.database.greendao.DatabaseConnection;
import de.torvolin.event.model.server.ServerProcessDownloadMessages;
import de.torvolin.event.model.server.ServerProcessUpdateAllData;
import de.torvolin.kirchentag.model.server.ServerProcess;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, not a test: the manifest's application and launcher run against the stand-in
 * API server as on a first start, then the visible texts of the screen are printed and a
 * screenshot is saved as target/start.png. The app's own application runs, with its settings as
 * shipped (the real clock).
 */
@Config(application = EventApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends EventTestCase {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity home = startFrom(launch);
		// The property check keeps the wait from passing while nothing is stored yet, before
		// either process has begun to run.
		waitFor(() -> !ServerProcess.isProcessRunning(ServerProcessUpdateAllData.class)
				&& !ServerProcess.isProcessRunning(ServerProcessDownloadMessages.class)
				&& !DatabaseConnection.getConnection().getAllEgAppProperty().isEmpty());
		// One more idle applies anything the finished processes posted, such as list refreshes or
		// a dialog, before the views are read.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = home.getWindow().getDecorView();
		printTexts(screen);
		Dialog dialog = ShadowDialog.getLatestDialog();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			printTexts(d);
			// The dialog lives in its own window, so its view is drawn centred on the screen's
			// canvas: a 1080-pixel-wide screen and a 900-pixel-wide dialog shift it right by 90.
			canvas.translate((screen.getWidth() - d.getWidth()) / 2f, (screen.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
		}
		// The path is relative to the working directory.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/**
	 * Builds the intent's activity through setup, which takes it to resumed, and recursively
	 * follows each activity it starts at once; the first one that starts nothing is returned.
	 */
	private static Activity startFrom(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? activity : startFrom(next);
	}

	/**
	 * Goes depth first over the view tree. A shown, non-empty TextView is printed and not looked
	 * into further, and views hidden by themselves or by an ancestor are skipped.
	 */
	private static void printTexts(View v) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			System.out.println(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
