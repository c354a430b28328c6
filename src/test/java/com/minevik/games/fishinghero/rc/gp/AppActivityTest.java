/*
 * Runs AppActivity under Robolectric and checks that platform calls, reports and picker results
 * arrive as the stub Lua bridge and SDK log them. Each test first clears ImagePicker's static
 * singleton and then launches the activity from the package's launcher intent, so onCreate
 * registers the fresh activity. Lua output is read back from the "Lua" log tag. Written pictures
 * are decoded from disk so that their size can be checked.
 */
package com.minevik.games.fishinghero.rc.gp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;

import com.minevik.ccimagepicker.ImagePicker;
import com.minevik.ccimagepicker.ImagePickerCallBack.ImagePickerResult;
import com.minevik.games.PlatformAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;

	@Before
	public void launch() throws Exception {
		// Nulls ImagePicker's static picker field before each launch, so that the next getInstance
		// call is not left holding an earlier test's activity.
		Field picker = ImagePicker.class.getDeclaredField("picker");
		picker.setAccessible(true);
		picker.set(null, null);
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackageName());
		// Confirms that the manifest's launcher entry is AppActivity before building it.
		assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() drives create, start and resume, so onCreate has registered the listeners before
		// any test runs.
		activity = Robolectric.buildActivity(AppActivity.class, launcher).setup().get();
	}

	private static String logs(String tag) {
		// Joins the messages logged under a tag in order, e.g. "[7 success, 3 alice]".
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList().toString();
	}

	private static String size(String path) {
		Bitmap picture = BitmapFactory.decodeFile(path);
		return picture.getWidth() + "x" + picture.getHeight();
	}

	private Intent started() {
		// The intent handed to startActivityForResult is needed to feed a result back to the
		// activity.
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	@Test
	public void launcherStartsAppActivity() {
		assertSame(activity, ImagePicker.getInstance().getContext());
	}

	@Test
	public void platformResultsReachLua() {
		PlatformAdapter.setInitListener(7);
		PlatformAdapter.setLoginListener(3);
		PlatformAdapter.login("alice");
		// An empty name makes the stub login fail, so handle 3 receives "fail".
		PlatformAdapter.login("");
		PlatformAdapter.logout("alice");
		// The trailing 5 shows up as the handle in the log; the stub pay always fails, which gives
		// "5 fail,gold1,order9".
		PlatformAdapter.pay("app", "alice", 600, "Gold", "gold1", 1, false, "order9", 5);
		PlatformAdapter.callLuaFunction(4, "hi");
		// exit(9) logs "9 exit" and then calls finish(), which isFinishing confirms.
		PlatformAdapter.exit(9);
		assertEquals("[7 success, 3 alice, 3 fail, 3 logout, 5 fail,gold1,order9, 4 hi, 9 exit]", logs("Lua"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicAndCamerasFollowTheDevice() {
		// This relies on the ringer mode starting as normal.
		assertTrue(PlatformAdapter.isMusicEnabled());
		activity.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
		assertFalse(PlatformAdapter.isMusicEnabled());
		// The camera checks read PackageManager features, so setting them here changes the
		// picker's answers.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, false);
		assertTrue(ImagePicker.getInstance().hasCamera());
		assertFalse(ImagePicker.getInstance().hasFrontCamera());
	}

	@Test
	public void reportsArriveAsGiven() {
		PlatformAdapter.setRoleData("1", "Bob", "3", "z1", "North");
		// 16777217 is 2^24+1, which a float cannot hold exactly; the int path keeps it exact.
		PlatformAdapter.setDataInt("coins", 16777217);
		PlatformAdapter.setDataBoolean("vip", true);
		PlatformAdapter.setDataString("guild", "Fins");
		PlatformAdapter.setDataFloat("rate", 1.5f);
		assertEquals("[role=1,Bob,3,z1,North, coins=16777217, vip=true, guild=Fins, rate=1.5]", logs("PlatformSdk"));
	}

	@Test
	public void galleryPickIsScaledCopiedAndReported() throws Exception {
		File source = new File(activity.getCacheDir(), "source.png");
		try (FileOutputStream out = new FileOutputStream(source)) {
			// The source is 400x200. With keepRatio and a 100x100 box the scale is min(100/400,
			// 100/200) = 0.25, which gives 100x50.
			Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path is relative, and the copy is expected under getFilesDir().
		ImagePicker.getInstance().pickFromAlbum("img/head.jpg", 100, 100, true);
		shadowOf(activity).receiveResult(started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		String copy = activity.getFilesDir() + "/img/head.jpg";
		assertEquals("100x50", size(copy));
		assertEquals("[onImagePicked OK," + copy + ",100,50]", logs("Lua"));
	}

	@Test
	public void frontCameraPickWritesTheGivenSize() {
		ImagePicker.getInstance().pickFromCamera("v1.2/face", 60, 40, true, false);
		Intent capture = started();
		// The front camera is requested through the CAMERA_FACING extra, with 1 meaning front.
		assertEquals(1, capture.getIntExtra("android.intent.extras.CAMERA_FACING", 0));
		// Without keepRatio the 90x90 bitmap is stretched to exactly 60x40.
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)));
		// The dot in "v1.2" belongs to a folder, so ".png" is expected to be added to the file
		// name.
		assertEquals("60x40", size(activity.getFilesDir() + "/v1.2/face.png"));
	}

	@Test
	public void firstPickWithoutFolderIsCopiedWhole() throws Exception {
		ImagePicker.getInstance().pickFromAlbum("big", 0, 0, false);
		File temp = new File(Environment.getExternalStorageDirectory(), "big.png");
		Files.write(temp.toPath(), new byte[2000]);
		// Calls the picker's callback directly with a file in external storage, bypassing the
		// plug-in.
		ImagePicker.getInstance().onImagePicked(ImagePickerResult.OK, temp.getPath(), 0, 0);
		// The 2000 bytes should be copied unchanged into the files dir, and the temporary file
		// removed.
		assertEquals(2000, new File(activity.getFilesDir(), "big.png").length());
		assertFalse(temp.exists());
	}

	@Test
	public void cancelledPickIsReported() {
		ImagePicker.getInstance().pickFromAlbum("img/head.jpg", 100, 100, true);
		// A cancelled pick passes a null intent; the plug-in never reads the intent on that path.
		shadowOf(activity).receiveResult(started(), Activity.RESULT_CANCELED, null);
		assertTrue(logs("Lua").startsWith("[onImagePicked CANCEL,"));
	}
}
