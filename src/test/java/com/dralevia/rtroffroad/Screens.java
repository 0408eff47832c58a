package com.dralevia.rtroffroad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.WorldActivity;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.myworld.model.WWWorld;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Drives the screens as a user and the host would: the launcher's list, the robot dialog, the
 * world screen and its buttons.
 */
public class Screens {

	/**
	 * Starts the launcher; the world a test before left running ends.
	 */
	public static SelectWorldActivity launcher() {
		if (AndroidClientModel.getClientModel().getWorld() != null) {
			AndroidClientModel.getClientModel().getWorld().end();
		}
		return Robolectric.buildActivity(SelectWorldActivity.class).setup().get();
	}

	/**
	 * Stores a win of the track at the level, in a minute, as FinishLineBehavior stores it.
	 */
	public static void won(int track, int level) {
		launcher();
		AndroidClientModel.getClientModel().setScore(track, level * 1000000 - 60000);
	}

	public static ListView list(SelectWorldActivity launcher) {
		return (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
	}

	public static List<String> rows(SelectWorldActivity launcher) {
		ListView list = list(launcher);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.add(list.getItemAtPosition(i).toString());
		}
		return rows;
	}

	/**
	 * Taps track n (from 1) in the list, then the robot, and opens the world screen it starts.
	 */
	public static WorldActivity open(SelectWorldActivity launcher, int track, String robot) {
		ListView list = list(launcher);
		shadowOf(list).performItemClick(track - 1);
		idle();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no robot dialog", chooser);
		List<String> robots = new ArrayList<String>();
		for (int i = 0; i < chooser.getListView().getCount(); i++) {
			robots.add(chooser.getListView().getItemAtPosition(i).toString());
		}
		shadowOf(chooser).clickOnItem(robots.indexOf(robot));
		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertNotNull("no world screen started", started);
		return show(started);
	}

	/**
	 * Opens the world screen as the host does, on a device with an accelerometer.
	 */
	public static WorldActivity show(Intent intent) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		WorldActivity screen = Robolectric.buildActivity(WorldActivity.class, intent).setup().get();
		idle();
		return screen;
	}

	/**
	 * Holds the device with the given sideways and forward tilt, in degrees.
	 */
	public static void tilt(double sideways, double forward) {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		float g = 9.81f;
		float[] values = { (float) (g * Math.tan(Math.toRadians(sideways))), (float) (g * Math.tan(Math.toRadians(forward))), g };
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
	}

	/**
	 * The world's objects that pass the test, in the order they were added.
	 */
	public static List<WWObject> objects(Predicate<WWObject> test) {
		List<WWObject> found = new ArrayList<WWObject>();
		WWWorld world = AndroidClientModel.getClientModel().getWorld();
		for (int id = 1; world.getObject(id) != null; id++) {
			if (test.test(world.getObject(id))) {
				found.add(world.getObject(id));
			}
		}
		return found;
	}

	public static List<WWObject> carrying(Class<?> behavior) {
		return objects(o -> o.getBehaviors().stream().anyMatch(behavior::isInstance));
	}

	public static WWObject named(String name) {
		return objects(o -> name.equals(o.getName())).get(0);
	}

	public static <T> T behavior(WWObject object, Class<T> behavior) {
		for (WWBehavior b : object.getBehaviors()) {
			if (behavior.isInstance(b)) {
				return behavior.cast(b);
			}
		}
		throw new AssertionError("no " + behavior.getSimpleName());
	}

	/**
	 * The avatar's car touches flat ground, as the engine reports it while the car drives.
	 */
	public static void touchGround(Track track) {
		behavior(track.avatar, CarBehavior.class).collideEvent(track.avatar, track.ground, new WWVector(0, 0, 1));
	}

	/**
	 * Runs an engine event off the main thread, as the engine does, so that it may wait on an
	 * alert.
	 *
	 * @return the started thread, to join once the event is over
	 */
	public static Thread onEngineThread(Runnable event) {
		Thread thread = new Thread(event, "engine event");
		thread.start();
		return thread;
	}

	public static WorldActivity open(int track, String robot) {
		return open(launcher(), track, robot);
	}

	public static Track track() {
		return (Track) AndroidClientModel.getClientModel().getWorld();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Lets the main thread run what the engine's threads post, until the condition holds.
	 */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
				idle();
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static String status(WorldActivity screen) {
		return ((TextView) content(screen).getChildAt(0)).getText().toString();
	}

	public static List<String> buttons(WorldActivity screen) {
		List<String> labels = new ArrayList<String>();
		ViewGroup row = (ViewGroup) content(screen).getChildAt(1);
		for (int i = 0; i < row.getChildCount(); i++) {
			labels.add(((Button) row.getChildAt(i)).getText().toString());
		}
		return labels;
	}

	public static void tap(WorldActivity screen, String label) {
		ViewGroup row = (ViewGroup) content(screen).getChildAt(1);
		for (int i = 0; i < row.getChildCount(); i++) {
			Button button = (Button) row.getChildAt(i);
			if (button.getText().toString().equals(label)) {
				button.performClick();
				idle();
				return;
			}
		}
		fail("no button " + label + " in " + buttons(screen));
	}

	private static ViewGroup content(WorldActivity screen) {
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Taps the option of the alert that the engine thread waits on.
	 *
	 * @return the alert's message
	 */
	public static String answer(String title, String option) {
		waitFor("the alert " + title, () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing() && title.equals(shadowOf(dialog).getTitle().toString());
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button != null && button.getVisibility() == View.VISIBLE && option.equals(button.getText().toString())) {
				String message = shadowOf(dialog).getMessage().toString();
				button.performClick();
				idle();
				return message;
			}
		}
		throw new AssertionError("no option " + option);
	}
}
