// Plain stand-in for the maker's engine (com.dralevia.myworld): the world screen, without the 3D
// view. It shows the world's status line and one button per action, and hands the accelerometer
// to the world.
package com.dralevia.myworld.android;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevia.myworld.client.model.ClientModelChangedEvent;
import com.dralevia.myworld.model.WWAction;
import com.dralevia.myworld.model.WWWorld;

public class WorldActivity extends Activity implements SensorEventListener {

	/** The world's class name; it is built with (save file name, avatar name). */
	public static final String EXTRA_WORLD = "world";
	/** The avatar's name. */
	public static final String EXTRA_AVATAR = "avatar";

	private WWWorld world;
	private TextView status;
	private LinearLayout buttons;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidClientModel clientModel = AndroidClientModel.getClientModel();
		clientModel.bind(this);
		status = new TextView(this);
		buttons = new LinearLayout(this);
		LinearLayout screen = new LinearLayout(this);
		screen.setOrientation(LinearLayout.VERTICAL);
		screen.addView(status);
		screen.addView(buttons);
		setContentView(screen);

		String worldClass = getIntent().getStringExtra(EXTRA_WORLD);
		try {
			world = (WWWorld) Class.forName(worldClass).getConstructor(String.class, String.class).newInstance(worldClass, getIntent().getStringExtra(EXTRA_AVATAR));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot open " + worldClass, e);
		}
		clientModel.startWorld(world);
		setTitle(world.getName());
		refresh(ClientModelChangedEvent.EVENT_TYPE_WWMODEL_UPDATED);
		refresh(ClientModelChangedEvent.EVENT_TYPE_AVATAR_ACTIONS_CHANGED);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidClientModel.getClientModel().bind(this);
		if (world.usesAccelerometer()) {
			SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
			sensors.registerListener(this, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	protected void onPause() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		super.onPause();
	}

	void refresh(int type) {
		if (type == ClientModelChangedEvent.EVENT_TYPE_WWMODEL_UPDATED) {
			status.setText(world.getStatus());
		} else if (type == ClientModelChangedEvent.EVENT_TYPE_AVATAR_ACTIONS_CHANGED) {
			buttons.removeAllViews();
			addButtons(world.getWorldActions());
			addButtons(world.getAvatarActions());
		}
	}

	private void addButtons(WWAction[] actions) {
		for (final WWAction action : actions) {
			if (action == null) {
				continue;
			}
			Button button = new Button(this);
			button.setText(label(action));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					action.start();
				}
			});
			buttons.addView(button);
		}
	}

	/**
	 * The action's name. "N:text" shows text, or when text is empty the Nth of the string-array
	 * "action_words"; an empty name shows the class name less "Action".
	 */
	private String label(WWAction action) {
		String name = action.getName();
		int colon = name.indexOf(':');
		if (name.isEmpty()) {
			return action.getClass().getSimpleName().replace("Action", "");
		} else if (colon < 0) {
			return name;
		} else if (colon < name.length() - 1) {
			return name.substring(colon + 1);
		}
		return SelectWorldActivityNew.stringArray(this, "action_words")[Integer.parseInt(name.substring(0, colon))];
	}

	/**
	 * Sideways and forward tilt, in degrees, go to the world's controller.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		world.controller((float) Math.toDegrees(Math.atan2(x, z)), (float) Math.toDegrees(Math.atan2(y, z)));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
