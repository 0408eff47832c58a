// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
// It keeps the objects, the time and the timers; physics, collisions, rendering and sound are
// not rebuilt, so those calls do nothing.
package com.dralevia.myworld.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WWWorld {

	private final Map<Integer, WWObject> objects = new ConcurrentHashMap<Integer, WWObject>();
	private final Map<WWBehavior, TimerTask> timerTasks = new HashMap<WWBehavior, TimerTask>();
	private final Timer timer = new Timer("world timer", true);
	private final Object clock = new Object();
	private final long created = System.currentTimeMillis();
	private long pausedAt = -1;
	private long pausedTotal;
	private boolean ended;
	private final AtomicInteger lastId = new AtomicInteger();
	private final AtomicInteger lastGroup = new AtomicInteger();
	private int level;
	private String name;
	private volatile String status = "";

	/**
	 * The arguments configure the maker's simulation, which this stand-in does not run.
	 */
	public WWWorld(boolean physics, boolean collisions, Object saveFile, int frameRate, boolean gravity) {
	}

	/**
	 * Puts the object and its behaviours in this world and returns its new id.
	 */
	public int addObject(WWObject object) {
		int id = lastId.incrementAndGet();
		objects.put(id, object);
		object.addedTo(this, id);
		return id;
	}

	public WWObject getObject(int id) {
		return objects.get(id);
	}

	public void addUser(WWUser user) {
	}

	/**
	 * Milliseconds since the world was made, less the time it was paused.
	 */
	public long getWorldTime() {
		synchronized (clock) {
			long now = pausedAt >= 0 ? pausedAt : System.currentTimeMillis();
			return now - created - pausedTotal;
		}
	}

	public void pause() {
		synchronized (clock) {
			if (pausedAt < 0) {
				pausedAt = System.currentTimeMillis();
			}
		}
	}

	public void resume() {
		synchronized (clock) {
			if (pausedAt >= 0) {
				pausedTotal += System.currentTimeMillis() - pausedAt;
				pausedAt = -1;
			}
		}
	}

	public boolean isPaused() {
		synchronized (clock) {
			return pausedAt >= 0;
		}
	}

	/**
	 * Runs the behaviour's timerEvent once after the delay, on this world's timer thread. While
	 * the world is paused the event waits.
	 */
	void schedule(final WWBehavior behavior, long millis) {
		synchronized (timerTasks) {
			if (ended) {
				return;
			}
			TimerTask old = timerTasks.get(behavior);
			if (old != null) {
				old.cancel();
			}
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					if (isPaused()) {
						schedule(behavior, 50);
						return;
					}
					synchronized (timerTasks) {
						timerTasks.remove(behavior, this);
					}
					try {
						behavior.timerEvent();
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			};
			timerTasks.put(behavior, task);
			timer.schedule(task, Math.max(0, millis));
		}
	}

	/**
	 * Stops the timers: the world is over.
	 */
	public void end() {
		synchronized (timerTasks) {
			ended = true;
			timer.cancel();
		}
	}

	public int getNextGroup() {
		return lastGroup.incrementAndGet();
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	// What the world screen and the controls ask of a world; a game overrides them.

	public WWAction[] getWorldActions() {
		return new WWAction[0];
	}

	public WWAction[] getAvatarActions() {
		return new WWAction[0];
	}

	public boolean usesAccelerometer() {
		return false;
	}

	/**
	 * Takes the device's sideways (x) and forward (y) tilt, in degrees.
	 */
	public boolean controller(float x, float y) {
		return false;
	}

	public int getSensorXType() {
		return 0;
	}

	public int getSensorYType() {
		return 0;
	}

	public int getMoveXType() {
		return 0;
	}

	public int getMoveYType() {
		return 0;
	}

	public float[] getMoveXTurn() {
		return null;
	}

	public float[] getMoveYThrust() {
		return null;
	}

	public boolean dampenCamera() {
		return false;
	}

	public boolean allowCameraPositioning() {
		return false;
	}

	// Rendering and sound: nothing is drawn or played.

	public void setGravity(float gravity) {
	}

	public void setRenderingThreshold(int threshold) {
	}

	public void setFogDensity(float density) {
	}

	public void setAmbientLightIntensity(float intensity) {
	}

	public void setSkyColor(WWColor color) {
	}

	public void preloadTexture(String texture) {
	}

	public void playSound(String sound, float volume) {
	}

	public void playSound(String sound, float volume, float pitch) {
	}

	public void playSong(String song, float volume) {
	}

	public void stopPlayingSong() {
	}
}
