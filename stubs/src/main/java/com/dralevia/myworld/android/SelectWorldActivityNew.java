// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The list of worlds, from the app's string-array "worlds" (class names, world 1 first). An open
 * world asks for a robot from the string-array "robots" and starts the world screen.
 */
public class SelectWorldActivityNew extends Activity {

	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidClientModel.getClientModel().bind(this);
		list = new ListView(this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position + 1);
			}
		});
		setContentView(list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidClientModel.getClientModel().bind(this);
		String[] worlds = stringArray(this, "worlds");
		String[] rows = new String[worlds.length];
		for (int i = 0; i < worlds.length; i++) {
			rows[i] = worlds[i].substring(worlds[i].lastIndexOf('.') + 1) + "  " + getScoreString(i + 1);
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	/**
	 * The text beside world n (from 1).
	 */
	public String getScoreString(int n) {
		return "";
	}

	private void open(int n) {
		if (!AndroidClientModel.getClientModel().isWorldUnlocked(n)) {
			Toast.makeText(this, "This world is locked", Toast.LENGTH_SHORT).show();
			return;
		}
		final String world = stringArray(this, "worlds")[n - 1];
		final String[] robots = stringArray(this, "robots");
		new AlertDialog.Builder(this).setTitle("Choose your robot").setItems(robots, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(SelectWorldActivityNew.this, WorldActivity.class);
				intent.putExtra(WorldActivity.EXTRA_WORLD, world);
				intent.putExtra(WorldActivity.EXTRA_AVATAR, robots[which]);
				startActivity(intent);
			}
		}).show();
	}

	static String[] stringArray(Activity activity, String name) {
		return activity.getResources().getStringArray(activity.getResources().getIdentifier(name, "array", activity.getPackageName()));
	}
}
