// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// The camera and the avatar's forces are kept as values; nothing is drawn or simulated, and the
// ad calls show nothing.
package com.dralevia.myworld.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.dralevia.myworld.client.model.ClientModel;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWWorld;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * The one client model, bound to the screen in front.
 */
public class AndroidClientModel extends ClientModel {

	private static final AndroidClientModel clientModel = new AndroidClientModel();

	public boolean cameraInitiallyFacingAvatar;
	public float initiallyFacingDistance;
	public float behindDistance;
	public float behindTilt;
	public float wayBehindDistance;
	public float wayBehindTilt;
	public float cameraDampRate;
	public float cameraDistance;
	public float cameraPan;
	public float cameraTilt;
	public WWObject cameraObject;
	public float[] avatarForce = new float[0];
	public boolean simpleRendering;
	public volatile boolean paused;

	private Activity activity;
	private WWWorld world;

	public static AndroidClientModel getClientModel() {
		return clientModel;
	}

	/**
	 * Each screen of the stand-in binds itself when it comes to the front.
	 */
	void bind(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Ends the world before, if any, and runs this one from the start view.
	 */
	void startWorld(WWWorld world) {
		if (this.world != null) {
			this.world.end();
		}
		this.world = world;
		paused = false;
		setViewpoint(0);
	}

	public WWWorld getWorld() {
		return world;
	}

	private SharedPreferences scores() {
		return activity.getApplicationContext().getSharedPreferences("scores", Context.MODE_PRIVATE);
	}

	public int getScore(int world) {
		return scores().getInt("score" + world, 0);
	}

	public void setScore(int world, int score) {
		scores().edit().putInt("score" + world, score).commit();
	}

	/**
	 * World 1 is always open; any other opens once the one before has a score.
	 */
	public boolean isWorldUnlocked(int world) {
		return world == 1 || getScore(world - 1) > 0;
	}

	private void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * Shows a dialog with one button per option and waits until one is tapped. It blocks its
	 * engine thread (a timer or an event), so it cannot run on the main thread.
	 *
	 * @return the index of the tapped option
	 */
	public int alert(final String title, final String message, final String[] options, Object icon) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new IllegalStateException("alert waits for a tap and cannot run on the main thread");
		}
		final int[] choice = new int[1];
		final CountDownLatch tapped = new CountDownLatch(1);
		final Activity screen = activity;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog dialog = new AlertDialog.Builder(screen).setTitle(title).setMessage(message).setCancelable(false).create();
				for (int i = 0; i < options.length; i++) {
					final int index = i;
					int button = i == 0 ? DialogInterface.BUTTON_POSITIVE : i == options.length - 1 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_NEUTRAL;
					dialog.setButton(button, options[i], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							choice[0] = index;
							tapped.countDown();
						}
					});
				}
				dialog.show();
			}
		});
		try {
			tapped.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IllegalStateException("interrupted while waiting for a tap", e);
		}
		return choice[0];
	}

	public void flashMessage(final String message, boolean large) {
		final Activity screen = activity;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(screen, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void vibrate(int millis) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
	}

	/**
	 * Ends the world and closes its screen, back to the list.
	 */
	public void disconnect() {
		world.end();
		final Activity screen = activity;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (screen instanceof WorldActivity) {
					screen.finish();
				}
			}
		});
	}

	/**
	 * Makes the world screen show the world's new status or actions.
	 */
	public void fireClientModelChanged(final int type) {
		final Activity screen = activity;
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (screen instanceof WorldActivity) {
					((WorldActivity) screen).refresh(type);
				}
			}
		});
	}

	void pauseWorld() {
		paused = true;
		world.pause();
	}

	public void resumeWorld() {
		paused = false;
		world.resume();
	}

	@Override
	public void thrustObject(int id, WWObject object) {
		WWObject target = world.getObject(id);
		target.setThrust(object.getThrust());
		target.setThrustVelocity(object.getThrustVelocity());
	}

	/**
	 * The avatar's forward, sideways and turning forces; the physics is not rebuilt.
	 */
	public void forceAvatar(float... force) {
		avatarForce = force;
	}

	public void setCameraDampRate(float rate) {
		cameraDampRate = rate;
	}

	public void setCameraDistance(float distance) {
		cameraDistance = distance;
	}

	public void setCameraPan(float pan) {
		cameraPan = pan;
	}

	public void setCameraTilt(float tilt) {
		cameraTilt = tilt;
	}

	public void cameraToViewpoint(WWObject object) {
		cameraObject = object;
	}

	public boolean isSimpleRendering() {
		return simpleRendering;
	}

	public void showBannerAds() {
	}

	public void hideBannerAds() {
	}

	public void showPopupAd() {
	}

	/**
	 * Writes the bitmap as a PNG to the app's files.
	 */
	public void saveBitmap(Bitmap bitmap, String name) {
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			Log.w("AndroidClientModel", "cannot save " + name, e);
		}
	}

	/**
	 * @return the bitmap saved under this name, or null
	 */
	public Bitmap loadBitmap(String name) {
		return BitmapFactory.decodeFile(new File(activity.getFilesDir(), name).getPath());
	}
}
