/*
 * Builds an off-road race world and runs its races. The constructor sets up the camera, gravity,
 * ground mesh, air, sky and roof, then calls makeTrack, which lays track pieces by walking a grid
 * cursor (gridx, gridy, gridz, rotation) through makeStraight, makeCurve, makeCross and
 * makePowerup. It then adds the start and finish curtains and a pool of robots, from which it
 * takes the avatar and the contenders. A race runs RaceAction, countDown, startRacing, the line
 * and crash behaviors, stopRacing and resetRace. These share the racing flag, lap, finishPosition
 * and the contender list, and are reached from Timer threads and collision callbacks, so the
 * state-changing race methods are synchronized.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.android.Pause2Action;
import com.dralevia.myworld.client.model.ClientModel;
import com.dralevia.myworld.client.model.ClientModelChangedEvent;
import com.dralevia.myworld.model.WWAction;
import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWMesh;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWUser;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.myworld.model.WWWorld;
import com.dralevia.rtroffroad.powerups.Grease;
import com.dralevia.rtroffroad.powerups.Magnet;
import com.dralevia.rtroffroad.powerups.Nitro;
import com.dralevia.rtroffroad.powerups.Photon;
import com.dralevia.rtroffroad.powerups.SonicBoom;
import com.dralevia.rtroffroad.powerups.TimeWarp;
import com.dralevia.rtroffroad.robots.Robot1;
import com.dralevia.rtroffroad.robots.Robot2;
import com.dralevia.rtroffroad.robots.Robot3;
import com.dralevia.rtroffroad.robots.Robot4;
import com.dralevia.rtroffroad.robots.Robot5;
import com.dralevia.rtroffroad.robots.Robot6;
import com.dralevia.rtroffroad.tracks.Contender;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public abstract class Track extends WWWorld {

	/**
	 * Moves to the next viewpoint after the client model's current one, wrapping to 0 after 3:
	 * viewpoint 3 gives 4, which falls to the last branch and sets 0. This does not touch the
	 * Track's own view counter used by changeView.
	 */
	public class ChangeViewAction extends WWAction {

		@Override
		public String getName() {
			return "";
		}

		@Override
		public void start() {
			int view = clientModel.getViewpoint();
			view++;
			if (view == 1) {
				clientModel.setViewpoint(1);
			} else if (view == 2) {
				clientModel.setViewpoint(2);
			} else if (view == 3) {
				clientModel.setViewpoint(3);
			} else {
				clientModel.setViewpoint(0);
			}
		}
	}

	public class CrashBehavior extends WWBehavior {
		@Override
		public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			// Collisions outside a race are ignored. During a race the avatar is slowed and any
			// other robot triggers a recalculation of every contender's thrust.
			if (racing) {
				if (nearObject == avatar) {
					// Halves both values, e.g. a velocity of (0, -40, 0) becomes (0, -20, 0).
					nearObject.setVelocity(nearObject.getVelocity().scale(0.5f));
					nearObject.setThrust(nearObject.getThrust().scale(0.5f));
				} else {
					updateContenderSpeeds();
				}
			}
			return true;
		}
	}

	public class FinishLineBehavior extends WWBehavior {
		/**
		 * Name of the first contender to finish. It is set only while finishPosition is still 1,
		 * and the losing dialog reads it.
		 */
		String winner;

		@Override
		public boolean slideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			AndroidClientModel clientModel = AndroidClientModel.getClientModel();
			if (racing) {
				if (nearObject == avatar) {
					// A negative X velocity at the finish curtain counts as crossing in reverse.
					// Any answer other than Retry (index 0) disconnects.
					if (nearObject.velocityX < 0) {
						stopRacing();
						playSound("loosingSound", 0.25f);
						int rc = clientModel.alert("Sorry", "You crossed the finish line in reverse and are disqualified.", new String[] { "Retry", "Quit" }, null);
						if (rc != 0) {
							clientModel.disconnect();
						} else {
							resetRace(false);
						}
					}
				}
			}
			return true;
		}

		@Override
		public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			AndroidClientModel clientModel = AndroidClientModel.getClientModel();
			if (racing) {
				// Each robot's own lap count goes up on every crossing, and updateContenderSpeeds
				// ranks robots by it.
				if (nearObject instanceof Robot) {
					Robot robot = (Robot) nearObject;
					robot.lap++;
					if (robot == avatar) {
						if (nearObject.velocityX < 0) {
							stopRacing();
							playSound("loosingSound", 0.25f);
							int rc = clientModel.alert("Sorry", "You crossed the finish line in reverse and are disqualified.", new String[] { "Retry", "Quit" }, null);
							if (rc != 0) {
								clientModel.disconnect();
								return true;
							} else {
								resetRace(false);
								return true;
							}
						}
						// Because resetRace sets lap to 0, the first crossing makes it 1 with no
						// message. With MAX_LAPS 3, later crossings show "Lap 2" and "Lap 3", and
						// the fourth makes lap 4, which ends the race.
						lap++;
						if (lap <= MAX_LAPS) {
							if (lap > 1) {
								clientModel.flashMessage("Lap " + lap, false);
							}
						} else {
							// The finish time is taken before stopping, so that the elapsed time
							// excludes the 2.5-second wait before the dialog.
							raceFinishTime = getWorldTime();
							stopRacing();
							clientModel.setCameraPan(120);
							if (finishPosition == 1) {
								playSound("winningSound", 0.25f);
								avatar.showVictory();
							}
							// The result dialogs run on this timer's thread 2500 ms later, which
							// leaves time for the victory animation and the camera pan.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									// The timer's thread ends after this one task.
									timer.cancel();
									AndroidClientModel clientModel = AndroidClientModel.getClientModel();
									if (finishPosition == 1) {
										playSound("winningSound", 0.25f);
										long millis = raceFinishTime - raceStartTime;
										String timeString = formatTime(millis);
										// The level sits in the millions and the elapsed time is
										// subtracted, so a faster time scores higher. For example,
										// level 2 at 65,432 ms gives 1,934,568. The constructor
										// divides by 1,000,000 to recover the level, and this
										// holds while millis stays below 1,000,000.
										int score = (int) (getLevel() * 1000000 - millis);
										int rc;
										if (score > clientModel.getScore(trackNumber)) {
											clientModel.setScore(trackNumber, score);
											rc = clientModel.alert("Congratulations!", "You won the race!   Time: " + timeString + "\nThat's a new record!!", new String[] { "Next Level",
													"Redo this Level", "Quit" }, null);
										} else {
											rc = clientModel.alert("Congratulations!", "You won the race!  Time: " + timeString, new String[] { "Next Level",
													"Redo this Level", "Quit" }, null);
										}
										// The code treats rc as the index of the chosen button.
										// With "Next Level" the level goes up and the score is
										// stored again at that level, so the next time this track
										// opens, the constructor starts one level higher. "Redo
										// this Level" falls through to the reset without changing
										// the level.
										if (rc == 0) {
											setLevel(getLevel() + 1);
											score = (int) (getLevel() * 1000000 - millis);
											clientModel.setScore(trackNumber, score);
											clientModel.fireClientModelChanged(ClientModelChangedEvent.EVENT_TYPE_WWMODEL_UPDATED);
										} else if (rc == 2) {
											clientModel.hideBannerAds();
											clientModel.showPopupAd();
											clientModel.disconnect();
											return;
										}
										// The reset calls makeContenders, so after a level-up
										// another contender joins, up to MAX_CONTENDERS.
										resetRace(true);
									} else {
										stopRacing();
										playSound("loosingSound", 0.25f);
										long millis = raceFinishTime - raceStartTime;
										String timeString = formatTime(millis);
										// finishPosition is 1 plus the number of contenders who
										// finished first, e.g. 3 becomes "third".
										int rc = clientModel.alert("Sorry", winner + " came in first." + "\nYou came in " + positionString(finishPosition) + "  Time:  " + timeString
												+ "\nDo want to race again?", new String[] { "Race Again", "Quit" }, null);
										if (rc != 0) {
											clientModel.disconnect();
											return;
										} else {
											resetRace(false);
										}
									}
									// Only the Redo, Next Level and Race Again paths get here. The
									// quit paths return earlier.
									clientModel.hideBannerAds();
									clientModel.showPopupAd();
								}
							}, 2500);
						}
					} else {
						for (int i = 0; i < contenders.size(); i++) {
							Contender contender = contenders.get(i);
							// Contenders are matched by object identity with the robot that
							// touched the curtain.
							if (nearObject == contender.robot) {
								contender.contenderLap++;
								if (contender.contenderLap > MAX_LAPS && contender.finishPosition == 0) {
									// Each finishing contender takes the next place by
									// post-increment, once, so when the avatar finishes,
									// finishPosition is 1 plus the number of contenders already
									// across. The first of them is the winner.
									if (finishPosition == 1) {
										winner = contender.robot.getName();
									}
									contender.finishPosition = finishPosition++;
								}
							}
						}
					}
				}
			}
			return true;
		}

	}

	/**
	 * Fires a nitro blast, then rebuilds the avatar's action list.
	 */
	public class NitroAction extends WWAction {

		@Override
		public String getName() {
			return "Nitro";
		}

		@Override
		public void start() {
			nitroBlast();
			updateAvatarActions();
		}

	}

	/**
	 * Refers to a slot in the avatar's powerup list by position, not to a fixed powerup. After one
	 * is used the list shifts, and updateAvatarActions builds new actions for the new positions.
	 */
	public class PowerupAction extends WWAction {

		int index;

		public PowerupAction(int index) {
			this.index = index;
		}

		@Override
		public String getName() {
			// The label starts with a digit for the powerup's type. It is empty when the index is
			// past the end of the list or the list is empty.
			String name = "";
			if (!avatar.powerups.isEmpty()) {
				if (index < avatar.powerups.size()) {
					Powerup powerup = avatar.powerups.get(index);
					if (powerup instanceof Nitro) {
						name = "1:";
					} else if (powerup instanceof Photon) {
						name = "2:";
					} else if (powerup instanceof TimeWarp) {
						name = "3:";
					} else if (powerup instanceof Magnet) {
						name = "4:";
					} else if (powerup instanceof SonicBoom) {
						name = "5:";
					} else if (powerup instanceof Grease) {
						name = "6";
					}
				}
			}
			return name;
		}

		@Override
		public void start() {
			if (!avatar.powerups.isEmpty()) {
				// Removing the powerup consumes it before it takes effect. E.g. with [Magnet,
				// Nitro], using index 0 leaves [Nitro] at index 0.
				Powerup powerup = avatar.powerups.remove(index);
				powerup.doit();
			}
			updateAvatarActions();
		}

	}

	public class RaceAction extends WWAction {

		@Override
		public String getName() {
			return "0:Race";
		}

		@Override
		public void start() {
			// Before the race, the first press clears the avatar's actions, so Race is not offered
			// again during the countdown. During a race, the press only resumes a paused world.
			if (!racing) {
				AndroidClientModel.getClientModel().setCameraDampRate(10);
				AndroidClientModel.getClientModel().cameraToViewpoint(avatar);
				setAvatarActions(new WWAction[] {});
				countDown(3);
			} else if (AndroidClientModel.getClientModel().paused) {
				AndroidClientModel.getClientModel().resumeWorld();
			}
		}
	}

	public class StartLineBehavior extends WWBehavior {
		@Override
		public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
			ClientModel clientModel = AndroidClientModel.getClientModel();
			// raceStarted is cleared in startRacing and set here when the avatar touches the start
			// curtain during a race.
			if (racing) {
				if (nearObject == avatar) {
					raceStarted = true;
					clientModel.setViewpoint(clientModel.getViewpoint());
				}
			}
			return true;
		}
	}

	/**
	 * Upper bound on contenders. With MAX_ROBOTS 6, one avatar and at most four contenders, the
	 * pool always keeps at least one robot.
	 */
	public static final int MAX_CONTENDERS = 4;
	public static final int MAX_ROBOTS = 6;
	/**
	 * World units for one grid cell. Piece positions are GRIDSIZE times the grid coordinate, with
	 * y negated.
	 */
	public static final float GRIDSIZE = 80f;
	/**
	 * Height per gridz step used to raise or lower track pieces.
	 */
	public static final float GRIDHEIGHT = 14.1f;
	public static final float GUIDE_WALL_TRANSPARENCY = 1f;

	public final AndroidClientModel clientModel = AndroidClientModel.getClientModel();
	/**
	 * The avatar's finish-line crossings since the last resetRace.
	 */
	public int lap;
	/**
	 * The next place to hand out. resetRace sets it to 1, and each contender that finishes takes
	 * it and increments it.
	 */
	public int finishPosition;
	public final Robot avatar;
	public ArrayList<Robot> robots;
	public ArrayList<Contender> contenders;
	/**
	 * Gates the line and crash behaviors, controller input and updateContenderSpeeds. startRacing
	 * sets it and stopRacing clears it.
	 */
	public boolean racing;
	public boolean demo = false;
	public boolean raceStarted;
	/**
	 * Not final, so subclasses or callers may change how many laps a race has.
	 */
	public int MAX_LAPS = 3;
	public float lastControllerX;
	public float lastControllerY;
	/**
	 * While set, controller uses the larger thrust multiplier and getMoveYThrust returns the nitro
	 * table.
	 */
	public boolean nitro;
	public long nitroTime;
	public boolean warping;
	public boolean booming;
	public ArrayList<Powerup> powerups;
	public long raceStartTime;
	public long raceFinishTime;
	public String leaderboardId;
	public boolean nitroUsed = true;
	/**
	 * While set, controller stops driving the avatar and getMoveXTurn returns a single zero.
	 */
	public boolean catchingAir;
	public long lastGroundCollide;
	public WWMesh ground;
	WWSimpleShape sky;
	WWObject air;
	/**
	 * Turn lookup table, built on the first getMoveXTurn call and cached.
	 */
	private float[] turn = null;
	/**
	 * Heading of the build cursor: 0 moves +gridx, 1 +gridy, 2 -gridx and 3 -gridy. It only stays
	 * in 0..3 when changed through turnLeft and turnRight.
	 */
	protected int rotation;
	/**
	 * Running id given to each contender sensor in build order, starting at 0.
	 */
	int sensorNumber = 0;
	public boolean fullbrightTrack;
	protected int startGridx;
	protected int startGridy;
	protected int gridx;
	protected int gridy;
	protected int gridz;
	public int trackNumber;
	int straightTrackGroup;
	int straightWallGroup;
	int curveTrackGroup;
	int wallRightGroup;
	int wallLeftGroup;
	int treeGroup;

	/**
	 * Order matters here. Groups, ground and the powerups list must exist before makeTrack uses
	 * them, and the robot pool before getRobot. The avatar is taken before makeContenders, so it
	 * can never also be a contender.
	 */
	public Track(String saveWorldFileName, String avatarName, int trackNumber, int startGridx, int startGridy) {
		super(true, true, null, 15, true);
		AndroidClientModel.getClientModel().cameraInitiallyFacingAvatar = true;
		AndroidClientModel.getClientModel().initiallyFacingDistance = 10;
		AndroidClientModel.getClientModel().behindDistance = 8;
		AndroidClientModel.getClientModel().behindTilt = 20;
		AndroidClientModel.getClientModel().wayBehindDistance = 20;
		AndroidClientModel.getClientModel().wayBehindTilt = 30;

		// Initialize Grid position
		this.startGridx = startGridx;
		this.startGridy = startGridy;
		gridx = startGridx;
		gridy = startGridy;
		gridz = 0;
		this.trackNumber = trackNumber;

		// Set the global gravity.
		setGravity(40f);
		setRenderingThreshold(1000);

		// Set up Groups
		straightTrackGroup = getNextGroup();
		straightWallGroup = getNextGroup();
		curveTrackGroup = getNextGroup();
		wallRightGroup = getNextGroup();
		wallLeftGroup = getNextGroup();
		treeGroup = getNextGroup();

		// Make the mesh ground and air.
		makeGround();
		makeAir();
		makeSky();

		// Make roof so nobody can get out of world.
		WWBox roof = new WWBox();
		roof.setSize(5000, 5000, 50);
		roof.setPosition(0, 0, 50);
		roof.setFixed(true);
		roof.setPenetratable(true);
		roof.setTransparency(0, 1f);
		addObject(roof);

		// Make the Powerups array
		powerups = new ArrayList<Powerup>();

		// Make the track
		makeTrack();

		// With the default start cell (1, 0), startx is 0 and starty is 40.
		float startx = GRIDSIZE * startGridx - GRIDSIZE;
		float starty = -GRIDSIZE * startGridy + 40;

		// Add the start line curtain
		WWBox startCurtain = new WWBox();
		startCurtain.setFixed(true);
		startCurtain.setSolid(false);
		startCurtain.setMonolithic(true);
		startCurtain.setSize(new WWVector(4, 80, 80));
		startCurtain.setPosition(new WWVector(40 + startx, starty, 0));
		startCurtain.setTransparency(0, 1f);
		startCurtain.addBehavior(new StartLineBehavior());
		addObject(startCurtain);

		// Add the finish line curtain
		WWBox finishCurtain = new WWBox();
		finishCurtain.setSolid(false);
		finishCurtain.setFixed(true);
		finishCurtain.setPenetratable(true);
		finishCurtain.setSize(new WWVector(2, GRIDSIZE, 40));
		finishCurtain.setPosition(new WWVector(11 + startx, starty, 0));
		finishCurtain.setTransparency(0, 1f);
		finishCurtain.setTransparency(6, 0.5f);
		finishCurtain.setTextureURL(6, "checks");
		finishCurtain.setTextureScaleX(6, 0.04f);
		finishCurtain.setTextureScaleY(6, 0.08f);
		finishCurtain.addBehavior(new FinishLineBehavior());
		addObject(finishCurtain);

		// Add all 6 Robots at bottom of ground
		makeRobots();
		int robotIndex;

		// Set-up the player's and contenders' robot
		WWUser user = new WWUser();
		user.setName(avatarName);
		addUser(user);
		if (avatarName.equals("Andy")) {
			robotIndex = 0;
		} else if (avatarName.equals("Robbie")) {
			robotIndex = 1;
		} else if (avatarName.equals("R2")) {
			robotIndex = 2;
		} else if (avatarName.equals("Jaianto")) {
			robotIndex = 3;
		} else if (avatarName.equals("Wally")) {
			robotIndex = 4;
		} else if (avatarName.equals("Rosie")) {
			robotIndex = 5;
		} else {
			// Other names must end in a robot number after five characters, e.g. "robot3" gives
			// index 2. The index points into the full pool, since nothing has been removed yet.
			robotIndex = Integer.parseInt(avatarName.substring(5)) - 1;
		}
		avatar = getRobot(robotIndex);
		avatar.setFreedomRotateZ(false);
		avatar.setPosition(new WWVector(5 + startx, starty - 2, 2));
		avatar.setRotation(new WWVector(0, 0, -90));
		user.setAvatarId(avatar.getId());
		// The contenders are built at whatever level is set now. After the level is set below,
		// resetRace calls makeContenders again and adds more if the level needs them.
		makeContenders();
		if (demo) {
			Contender contender = new Contender();
			contender.robot = avatar;
			avatar.contender = contender;
			contender.robot.setPosition(new WWVector(5 + startx, starty - 2, 2));
			contender.robot.setRotation(new WWVector(0, 0, -90));
			contenders.add(contender);
		}

		// Set the level so as to increase the number of contenders each time a track is won
		int oldLevel = AndroidClientModel.getClientModel().getScore(trackNumber) / 1000000;
		setLevel(oldLevel + 1);

		// Reset the race
		resetRace(true);

	}

	public Track(String saveWorldFileName, String avatarName, int trackNumber) {
		this(saveWorldFileName, avatarName, trackNumber, 1, 0);
	}

	/**
	 * Make the contenders
	 */
	public void makeContenders() {
		// Only adds contenders, never removes them. The target is the level clamped to 1..4: level
		// 1 gives 1 and level 7 gives 4. Each new robot is drawn at random from the remaining pool
		// and removed from it, so no robot is used twice.
		float startx = startGridx * GRIDSIZE - GRIDSIZE;
		float starty = -GRIDSIZE * startGridy + 40;
		if (contenders == null) {
			contenders = new ArrayList<Contender>();
		}
		int neededContenders = Math.min(MAX_CONTENDERS, Math.max(1, getLevel()));
		int currentContenders = contenders.size();
		for (int i = currentContenders; i < neededContenders; i++) {
			Contender contender = new Contender();
			contender.robot = getRobot((int) FastMath.random(0, robots.size() - 1));
			contender.robot.contender = contender;
			contender.robot.setPosition(new WWVector(5 + startx, i * 2 + starty, 2));
			contender.robot.setRotation(new WWVector(0, 0, -90));
			contenders.add(contender);
		}
	}

	public static String formatTime(long millis) {
		// "mm" is the minute within the hour, so a duration of an hour or more loses its hours.
		Date time = new Date(millis);
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss.SSS");
		// The time is a duration, so no time zone may shift its minutes.
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		String timeString = sdf.format(time);
		// With "mm:ss.SSS" the milliseconds have three digits. Cutting the text to 7 characters
		// keeps the tenths, e.g. 65432 ms formats as "01:05.432" and becomes "01:05.4", and 65050
		// ms becomes "01:05.0".
		timeString = timeString.substring(0, 7);
		return timeString;
	}

	/**
	 * Make ground to play on, a 41x41 point mesh.
	 */
	public void makeGround() {
		// flattenGround maps each grid cell to four mesh points, and flattenPoint offsets them
		// into this 41x41 mesh.
		ground = new WWMesh();
		ground.setName("ground");
		ground.setMonolithic(false);
		ground.setMeshSize(41, 41);
		ground.setPosition(new WWVector(GRIDSIZE, GRIDSIZE, 0));
		ground.setSize(new WWVector(810, 810, 100f));
		addObject(ground);

		ground.setTransparency(0, 1f);
		ground.setTransparency(1, 0f);
		ground.setPenetratable(true);
	}

	/**
	 * Make a sky using a moving texture on a sphere.
	 */
	public void makeSky() {
		// Under simple rendering no sky is made and the sky field stays null.
		if (!clientModel.isSimpleRendering()) {

			// Make sky
			sky = new WWSphere();
			sky.setName("sky");
			sky.setFixed(true);
			sky.setPenetratable(true);
			sky.setPhantom(true);
			sky.setPosition(new WWVector(0, 0, -800));
			sky.setSize(new WWVector(2000, 5000, 5000));
			sky.setCutoutStart(0.5f);
			sky.setRotation(new WWVector(0, 90, 0));
			sky.setHollow(0.999f);
			sky.setTransparency(0, 1f);
			sky.setTransparency(9, 0f);
			sky.setFullBright(9, true);
			sky.setTextureURL(9, "sky");
			sky.setTextureScaleX(9, 0.25f);
			sky.setTextureScaleY(9, 0.25f);
			sky.setTextureVelocityY(9, 0.001f);

			addObject(sky);
		}
	}

	/**
	 * Make air that fills the world and offers air resistance.
	 */
	public void makeAir() {
		// A large non-solid sphere with low density and some friction, which gives moving objects
		// drag. Fog is added only without simple rendering.
		air = new WWSphere();
		air.setPosition(new WWVector(0, 0, -800));
		air.setSize(new WWVector(2000, 5000, 5000));
		air.setFixed(true);
		air.setTransparency(0, 1f);
		air.setPenetratable(true);
		air.setSolid(false);
		air.setFriction(0.05f);
		air.setDensity(0.00001f);
		addObject(air);

		if (!clientModel.isSimpleRendering()) {
			setFogDensity(0.125f);
		}
	}

	public String positionString(int position) {
		// Places 1 to 6 are spelled out. Any other value is its plain number, e.g. 7 gives "7".
		return position == 1 ? "first" : position == 2 ? "second" : position == 3 ? "third" : position == 4 ? "fourth"
				: position == 5 ? "fifth" : position == 6 ? "sixth" : ("" + position);
	}

	public void makeRobots() {
		robots = new ArrayList<Robot>();
		// Builds one of each RobotN class for i from 1 to 6, parks it far below the world and
		// makes it non-physical until getRobot activates it.
		for (int i = 1; i <= MAX_ROBOTS; i++) {
			String avatarName = "robot" + i;
			Robot robot;
			if (avatarName.equals("robot1")) {
				robot = new Robot1(this);
			} else if (avatarName.equals("robot2")) {
				robot = new Robot2(this);
			} else if (avatarName.equals("robot3")) {
				robot = new Robot3(this);
			} else if (avatarName.equals("robot4")) {
				robot = new Robot4(this);
			} else if (avatarName.equals("robot5")) {
				robot = new Robot5(this);
			} else if (avatarName.equals("robot6")) {
				robot = new Robot6(this);
			} else {
				robot = new Robot1(this);
			}
			robot.setPosition(10000f, 10000f, -10000f);
			robot.setPhysical(false);
			robots.add(robot);
		}
	}

	/**
	 * Takes the robot out of the pool, so later indexes shift. E.g. after index 2 is removed, the
	 * robot that was at index 3 is now at index 2.
	 */
	public Robot getRobot(int i) {
		Robot robot = robots.remove(i);
		robot.activate();
		return robot;
	}

	public void makeRightCurve() {
		makeCurve(true);
	}

	public void makeLeftCurve() {
		makeCurve(false);
	}

	public void makeCurve(boolean right) {
		// A right turn flattens the mesh row on the right side and a left turn the row on the
		// left, alongside the core points.
		flattenGround(gridx, gridy, rotation, !right, right);
		float x = GRIDSIZE * gridx;
		float y = -GRIDSIZE * gridy;
		float z = GRIDHEIGHT * gridz;

		// Determine the quadrant
		int quadrant;
		// The quadrant picks which quarter of the cylinders is kept, and so where the cylinder
		// centre sits relative to the cell. E.g. a right turn at rotation 0 uses quadrant 2.
		if (right) {
			if (rotation == 0) {
				quadrant = 2;
			} else if (rotation == 1) {
				quadrant = 1;
			} else if (rotation == 2) {
				quadrant = 0;
			} else {
				quadrant = 3;
			}
		} else {
			if (rotation == 0) {
				quadrant = 3;
			} else if (rotation == 1) {
				quadrant = 2;
			} else if (rotation == 2) {
				quadrant = 1;
			} else {
				quadrant = 0;
			}
		}

		// Set-up the x, y and cutoff fields based on the quadrant 
		float cutoutStart, cutoutEnd;
		// Worked example: a right turn at rotation 0 from cell (2, 1) is quadrant 2, with cutout
		// 0.5 to 0.75. The centre moves from (160, -80) to (80, 0), and turnRight then leaves the
		// cursor at (2, 0) with rotation 3.
		if (quadrant == 0) {
			cutoutStart = 0f;
			cutoutEnd = 0.25f;
		} else if (quadrant == 1) {
			cutoutStart = 0.25f;
			cutoutEnd = 0.5f;
			y = y + GRIDSIZE;
		} else if (quadrant == 2) {
			cutoutStart = 0.5f;
			cutoutEnd = 0.75f;
			x = x - GRIDSIZE;
			y = y + GRIDSIZE;
		} else { // quadrant == 3
			cutoutStart = 0.75f;
			cutoutEnd = 1f;
			x = x - GRIDSIZE;
		}

		// Make sensor to track contenders and to find collisions.
		WWCylinder sensor1 = new WWCylinder();
		sensor1.setFixed(true);
		sensor1.setSolid(false);
		sensor1.setFriction(0);
		sensor1.setDensity(0);
		sensor1.noInsidePenetration = true;
		sensor1.noOutsidePenetration = true;
		sensor1.noBottomPenetration = true;
		sensor1.setTransparency(0, 1f);
		// A quarter ring with 0.6 hollow covers the road band. It is passed a radius of 40 to its
		// sensor behavior, while straights pass 0.
		sensor1.setSize(new WWVector(100.21f, 100.21f, 80));
		sensor1.setPosition(new WWVector(x, y, -1.5f + z + 0.25f));
		sensor1.setRotation(new WWVector(0, 0, 0));
		sensor1.setCutoutStart(cutoutStart);
		sensor1.setCutoutEnd(cutoutEnd);
		sensor1.setHollow(0.6f);
		addObject(sensor1);
		// A curve's sensor type is the way it turns; straights use their rotation 0 to 3.
		if (right) {
			addContenderSensor(sensor1, gridx, gridy, gridz, TrackBehavior.CURVE_RIGHT, x, y, 40);
		} else {
			addContenderSensor(sensor1, gridx, gridy, gridz, TrackBehavior.CURVE_LEFT, x, y, 40);
		}

		// Make wall on other side of track (outside) that penetrates
		WWCylinder wall1b = new WWCylinder();
		wall1b.setName("wall");
		wall1b.setCircleVertices(64);
		wall1b.setFixed(true);
		wall1b.setImpactSound("chainlink");
		wall1b.noOutsidePenetration = true;
		wall1b.noTopPenetration = true;
		wall1b.noBottomPenetration = true;
		if (right) {
			wall1b.setGroup(wallRightGroup);
		} else {
			wall1b.setGroup(wallLeftGroup);
		}
		wall1b.setSize(new WWVector(162, 162, 40));
		wall1b.setPosition(new WWVector(x, y, 0 + z));
		wall1b.setRotation(new WWVector(0, 0, 0));
		wall1b.setCutoutStart(cutoutStart);
		wall1b.setCutoutEnd(cutoutEnd);
		wall1b.setHollow(0.96f);
		wall1b.setTransparency(0, 1f);
		if (right) {
			wall1b.setTextureURL(9, "fenceright");
		} else {
			wall1b.setTextureURL(9, "fenceleft");
		}
		wall1b.setTransparency(9, 0.01f);
		wall1b.setTextureScaleX(9, 0.3f);
		wall1b.setTextureScaleY(9, 0.3f);
		if (fullbrightTrack) {
			wall1b.setFullBright(9, true);
		}
		addObject(wall1b);

		// Turning also steps the cursor into the side cell, so the next piece starts where the
		// curve exits.
		if (right) {
			turnRight();
		} else {
			turnLeft();
		}
	}

	public void makeStraight() {
		// Straights are centred half a cell back from the cursor corner, e.g. cell (2, 1) gives
		// (120, -40).
		flattenGround(gridx, gridy, rotation, false, false);
		float x = GRIDSIZE * gridx - 40;
		float y = -GRIDSIZE * gridy + 40;
		float z = GRIDHEIGHT * gridz;

		// Make sensor to track contenders and to find collisions.
		WWBox sensor1 = new WWBox();
		sensor1.setFixed(true);
		sensor1.setSolid(false);
		sensor1.setFriction(0);
		sensor1.setDensity(0);
		sensor1.noXPenetration = true;
		sensor1.noYPenetration = true;
		sensor1.setTransparency(0, 1f);
		// Sensor length is one cell plus 0.1, so sensors of adjacent straights just overlap.
		// Headings 1 and 3 turn it 90 degrees to run along y.
		sensor1.setSize(new WWVector(GRIDSIZE + 0.1f, 20, 50));
		sensor1.setPosition(new WWVector(x, y, -1.5f + z + 0.25f));
		if (rotation == 0 || rotation == 2) {
			sensor1.setRotation(new WWVector(0, 0, 0));
		} else {
			sensor1.setRotation(new WWVector(0, 0, 90));
		}
		addContenderSensor(sensor1, gridx, gridy, gridz, rotation, x, y, 0);
		addObject(sensor1);

		// Make wall on far side of track (outside) that penetrates
		WWBox wall1a = new WWBox();
		wall1a.setName("wall");
		wall1a.setFixed(true);
		wall1a.setGroup(straightWallGroup);
		wall1a.setImpactSound("chainlink");
		wall1a.setSize(new WWVector(GRIDSIZE + 0.1f, 3, 40));
		wall1a.noXPenetration = true;
		wall1a.noZPenetration = true;
		// The two walls sit 40 units to either side of the centre line, across the heading: along
		// y for headings 0 and 2, along x otherwise.
		if (rotation == 0 || rotation == 2) {
			wall1a.setPosition(new WWVector(x, 40 + y, 0 + z));
		} else {
			wall1a.setRotation(new WWVector(0, 0, 90));
			wall1a.setPosition(new WWVector(40 + x, y, 0 + z));
		}
		wall1a.setTransparency(0, 1f);
		addObject(wall1a);

		// Make wall on far side of track (outside) that penetrates
		WWBox wall1b = new WWBox();
		wall1b.setName("wall");
		wall1b.setFixed(true);
		wall1b.setGroup(straightWallGroup);
		wall1b.setImpactSound("chainlink");
		wall1b.setSize(new WWVector(GRIDSIZE + 0.1f, 3, 40));
		wall1b.noXPenetration = true;
		wall1b.noZPenetration = true;
		if (rotation == 0 || rotation == 2) {
			wall1b.setPosition(new WWVector(x, y - 40, 0 + z));
		} else {
			wall1b.setRotation(new WWVector(0, 0, 90));
			wall1b.setPosition(new WWVector(x - 40, y, 0 + z));
		}
		wall1b.setTransparency(0, 1f);
		if (rotation != 0 && rotation != 1 && rotation != 2 && rotation != 3) {
			wall1a.setTextureURL(5, "fence");
			wall1a.setTransparency(5, 0.01f);
			wall1a.setTextureScaleX(5, 0.2f);
			wall1a.setTextureScaleY(5, 0.15f);
			wall1b.setTextureURL(3, "fence");
			wall1b.setTransparency(3, 0.01f);
			wall1b.setTextureScaleX(3, 0.2f);
			wall1b.setTextureScaleY(3, 0.15f);
			if (fullbrightTrack) {
				wall1a.setFullBright(5, true);
				wall1b.setFullBright(3, true);
			}
		} else {
			wall1a.setTextureURL(3, "fence");
			wall1a.setTransparency(3, 0.01f);
			wall1a.setTextureScaleX(3, 0.2f);
			wall1a.setTextureScaleY(3, 0.15f);
			wall1b.setTextureURL(5, "fence");
			wall1b.setTransparency(5, 0.01f);
			wall1b.setTextureScaleX(5, 0.2f);
			wall1b.setTextureScaleY(5, 0.15f);
			if (fullbrightTrack) {
				wall1a.setFullBright(3, true);
				wall1b.setFullBright(5, true);
			}
		}

		addObject(wall1b);

		moveForward();
	}

	/**
	 * Flattens and advances with no sensor, walls or behavior, so contenders get no sensor for
	 * this cell.
	 */
	public void makeCross() {
		flattenGround(gridx, gridy, rotation, false, false);
		moveForward();
	}

	public void makePowerup(int nchoices) {
		float x = GRIDSIZE * gridx - 40;
		float y = -GRIDSIZE * gridy + 40;
		float z = GRIDHEIGHT * gridz;
		// With choice in 0..4, one value gives Nitro, two give Magnet, and TimeWarp and SonicBoom
		// get one each. So powerup is never null in that range.
		for (int i = 0; i < nchoices; i++) {
			Powerup powerup = null;
			int choice = (int) FastMath.random(0, 4.9f);
			if (choice <= 0) {
				powerup = new Nitro(this);
			} else if (choice <= 2) { // 40%
				powerup = new Magnet(this);
			} else if (choice == 3) { // 20%
				powerup = new TimeWarp(this);
			} else if (choice == 4) { // 20%
				powerup = new SonicBoom(this);
			} else if (choice == 6) { // not reachable
				powerup = new Photon(this);
			} else if (choice == 7) { // not reachable
				powerup = new Grease(this);
			}
			// Spreads the choices evenly across the road and centres them. E.g. nchoices 3 gives
			// offsets of about -13.3, 0 and 13.3, and nchoices 1 gives 0.
			float offset = 40f / nchoices * (i - (nchoices - 1) / 2f);
			if (rotation == 0 || rotation == 2) {
				powerup.setPosition(x, y + offset, z);
			} else {
				powerup.setPosition(x + offset, y, z);
			}
			powerups.add(powerup);
		}
	}

	protected void moveForward() {
		// Any rotation other than 0, 1 or 2 is treated as 3.
		if (rotation == 0) {
			gridx++;
		} else if (rotation == 1) {
			gridy++;
		} else if (rotation == 2) {
			gridx--;
		} else {
			gridy--;
		}
	}

	protected void moveUp() {
		gridz++;
	}

	protected void moveDown() {
		gridz--;
	}

	protected void turnLeft() {
		// Steps into the cell on the left of the heading, then turns counter-clockwise, wrapping 3
		// to 0. E.g. rotation 3 moves gridx up by 1 and becomes 0.
		if (rotation == 0) {
			gridy++;
		} else if (rotation == 1) {
			gridx--;
		} else if (rotation == 2) {
			gridy--;
		} else {
			gridx++;
		}
		rotation++;
		if (rotation > 3) {
			rotation = 0;
		}
	}

	protected void turnRight() {
		// Mirror of turnLeft: steps to the right-hand cell and turns clockwise, wrapping 0 to 3.
		if (rotation == 0) {
			gridy--;
		} else if (rotation == 1) {
			gridx++;
		} else if (rotation == 2) {
			gridy++;
		} else {
			gridx--;
		}
		rotation--;
		if (rotation < 0) {
			rotation = 3;
		}
	}

	WWAction[] worldActions;

	@Override
	public WWAction[] getWorldActions() {
		// Built once and reused on every later call.
		if (worldActions == null) {
			worldActions = new WWAction[] { new Pause2Action(), new ChangeViewAction() };
		}
		return worldActions;
	}

	public WWAction[] avatarActions;

	public void setAvatarActions(WWAction[] actions) {
		avatarActions = actions;
		// The change event is fired so listeners rebuild the action controls.
		AndroidClientModel.getClientModel().fireClientModelChanged(ClientModelChangedEvent.EVENT_TYPE_AVATAR_ACTIONS_CHANGED);
	}

	@Override
	public WWAction[] getAvatarActions() {
		return avatarActions;
	}

	/**
	 * Each call schedules the next one a second later on a new Timer, whose thread ends after its
	 * one task. countDown(3) shows 3, 2, 1 and then Go, so racing starts about 4 seconds after the
	 * press.
	 */
	void countDown(final int secs) {
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				timer.cancel();
				// Counts down while secs is positive. At 0 it plays the higher-pitch beep and
				// starts the race.
				if (secs > 0) {
					playSound("beep", 0.25f, 0.75f);
					clientModel.flashMessage("" + secs, true);
					countDown(secs - 1);
				} else {
					playSound("beep", 0.25f, 1f);
					clientModel.flashMessage("Go!!", true);
					AndroidClientModel.getClientModel().setCameraDampRate(1);
					startRacing();
				}
			}
		}, 1000);
	}

	@Override
	public boolean usesAccelerometer() {
		return true;
	}

	public synchronized void startRacing() {
		playSong("race_ambiance", 0.25f);
		AndroidClientModel.getClientModel().setCameraDampRate(2.5f);
		AndroidClientModel clientModel = AndroidClientModel.getClientModel();
		raceStartTime = getWorldTime();
		// racing must be true before updateContenderSpeeds and updateAvatarActions, because the
		// former does nothing and the latter offers only Race while it is false.
		racing = true;
		raceStarted = false;
		// resetRace turns Y movement off for the grid, and this turns it back on.
		avatar.setFreedomMoveY(true);
		updateContenderSpeeds();
		updateAvatarActions();
		clientModel.showBannerAds();
	}

	public synchronized void updateContenderSpeeds() {
		if (racing) {
			ClientModel clientModel = AndroidClientModel.getClientModel();
			// Ranking is lap times 100 plus the robot's number, so laps dominate while number
			// stays under 100.
			int avatarSpot = avatar.lap * 100 + avatar.number;
			for (int i = 0; i < contenders.size(); i++) {
				Contender contender = contenders.get(i);
				contender.robot.freedomMoveY = true;
				int contenderSpot = contender.robot.lap * 100 + contender.robot.number;
				WWObject c = (WWObject) contender.robot.clone();
				// E.g. with 3 contenders, level 3 and a random term of 0, speed is 31. A robot
				// ranked above the avatar gets 27.9. One ranked below, with the avatar on lap 2,
				// gets (31 + 4) * 1.3 = 45.5. Warp, magnet and boom each halve this again.
				float speed = 25 + FastMath.random(-contenders.size(), contenders.size()) * 0.5f + getLevel() * 2;
				if (contenderSpot > avatarSpot) {
					speed *= 0.9f;
				} else if (contenderSpot < avatarSpot) {
					speed = (speed + (lap * 2)) * 1.3f;
				}
				if (warping) {
					speed = speed * 0.5f;
				}
				if (contender.magnetized) {
					speed *= 0.5f;
				}
				if (booming) {
					speed *= 0.5f;
					// Sonic boom knocks even-indexed contenders up to 30 degrees one way and
					// odd-indexed ones the other way.
					if (i % 2 == 0) {
						contender.robot.setRotation(contender.robot.getRotation().add(0, 0, FastMath.random(0, 30)));
					} else {
						contender.robot.setRotation(contender.robot.getRotation().add(0, 0, FastMath.random(0, -30)));
					}
				}
				// The new thrust is sent to thrustObject on a clone. The robot's own thrust is not
				// set directly here.
				c.setThrust(new WWVector(0, -speed, 0));
				c.setThrustVelocity(new WWVector(0, -speed, 0));
				clientModel.thrustObject(contender.robot.getId(), c);
			}
		}
	}

	public void updateAvatarActions() {
		WWAction[] avatarActions;
		if (!racing) {
			avatarActions = new WWAction[] { new RaceAction() };
		} else if (avatar.powerups.size() == 1) {
			avatarActions = new WWAction[8];
			avatarActions[0] = new PowerupAction(0);
			avatarActions[7] = new PowerupAction(0);
		} else if (avatar.powerups.size() == 2) {
			avatarActions = new WWAction[8];
			avatarActions[0] = new PowerupAction(0);
			avatarActions[1] = new PowerupAction(1);
			avatarActions[7] = new PowerupAction(0);
		} else if (avatar.powerups.size() == 3) {
			avatarActions = new WWAction[8];
			avatarActions[0] = new PowerupAction(0);
			avatarActions[1] = new PowerupAction(1);
			avatarActions[2] = new PowerupAction(2);
			avatarActions[7] = new PowerupAction(0);
		} else if (avatar.powerups.size() >= 4) {
			avatarActions = new WWAction[8];
			avatarActions[0] = new PowerupAction(0);
			avatarActions[1] = new PowerupAction(1);
			avatarActions[2] = new PowerupAction(2);
			avatarActions[3] = new PowerupAction(3);
			avatarActions[7] = new PowerupAction(0);
		} else {
			avatarActions = new WWAction[] {};
		}
		setAvatarActions(avatarActions);
	}

	public synchronized void stopRacing() {
		stopPlayingSong();
		AndroidClientModel clientModel = AndroidClientModel.getClientModel();
		// Cleared first so that behaviors and the controller stop acting. Thrust, torque and
		// angular momentum are zeroed, but velocity is left for resetRace to clear.
		racing = false;
		clientModel.forceAvatar(0, 0, 0, 0, 0);
		avatar.setThrust(new WWVector(0, 0, 0));
		avatar.setThrustVelocity(new WWVector(0, 0, 0));
		avatar.setTorque(new WWVector(0, 0, 0));
		avatar.setTorqueVelocity(new WWVector(0, 0, 0));
		avatar.setAMomentum(new WWVector(0, 0, 0));
		for (int i = 0; i < contenders.size(); i++) {
			Contender contender = contenders.get(i);
			contender.robot.setThrust(new WWVector(0, 0, 0));
			contender.robot.setThrustVelocity(new WWVector(0, 0, 0));
			contender.robot.setTorque(new WWVector(0, 0, 0));
			contender.robot.setTorqueVelocity(new WWVector(0, 0, 0));
			contender.robot.setAMomentum(new WWVector(0, 0, 0));
		}
	}

	public synchronized void resetRace(boolean facecamera) {
		AndroidClientModel.getClientModel().setCameraDampRate(0);
		// Place the avatar at the start position.
		float startx = GRIDSIZE * startGridx - GRIDSIZE; // track is 80 wide
		float starty = -GRIDSIZE * startGridy + 40;
		// The avatar is made non-physical while it is moved and re-enabled after reset, so it is
		// placed rather than simulated into position.
		avatar.setPhysical(false);
		avatar.setThrust(new WWVector(0, 0, 0));
		avatar.setThrustVelocity(new WWVector(0, 0, 0));
		avatar.setVelocity(new WWVector(0, 0, 0));
		avatar.setTorque(new WWVector(0, 0, 0));
		avatar.setTorqueVelocity(new WWVector(0, 0, 0));
		avatar.setAMomentum(new WWVector(0, 0, 0));
		WWVector newPosition = new WWVector(7 + startx, starty, 1);
		// Height comes from the ground mesh at the start spot, plus 2.5 for the avatar and 1.5 for
		// contenders.
		newPosition.z = ground.getMeshValue(newPosition) + 2.5f;
		avatar.setPosition(newPosition);
		avatar.setRotation(new WWVector(0, 0, -90));
		avatar.setFreedomMoveY(false);
		lap = 0;
		avatar.reset();
		avatar.setPhysical(true);

		// Place the powerups at their initial locations
		for (int i = 0; i < powerups.size(); i++) {
			Powerup p = powerups.get(i);
			p.drop();
		}

		// Place the contenders at the start position.
		makeContenders();
		for (int i = 0; i < contenders.size(); i++) {
			Contender contender = contenders.get(i);
			contender.robot.setThrust(new WWVector(0, 0, 0));
			contender.robot.setThrustVelocity(new WWVector(0, 0, 0));
			contender.robot.setVelocity(new WWVector(0, 0, 0));
			contender.robot.setTorque(new WWVector(0, 0, 0));
			contender.robot.setTorqueVelocity(new WWVector(0, 0, 0));
			contender.robot.setAMomentum(new WWVector(0, 0, 0));
			// Contenders alternate sides of the avatar and spread out. E.g. index 0 is at starty +
			// 2, 1 at starty - 2.5, 2 at starty + 5 and 3 at starty - 5.5.
			if (i % 2 == 0) {
				newPosition = new WWVector(7 + startx, 2 + starty + i * 1.5f, 1);
			} else {
				newPosition = new WWVector(7 + startx, starty - 1 - i * 1.5f, 1);
			}
			newPosition.z = ground.getMeshValue(newPosition) + 1.5f;
			contender.robot.setPosition(newPosition);
			contender.robot.setRotation(new WWVector(0, 0, -90));
			contender.contenderLap = 0;
			contender.lastTrackObject = null;
			contender.robot.reset();
			contender.finishPosition = 0;
			contender.robot.setFreedomMoveY(false);

		}
		finishPosition = 1;

		updateAvatarActions();

		if (facecamera) {
			// A pan of 180 turns the camera to face the avatar at the initial facing distance.
			clientModel.setCameraPan(180f);
			clientModel.setCameraDistance(clientModel.initiallyFacingDistance);
			clientModel.setCameraTilt(30f);
		}
	}

	public synchronized void nitroBlast() {
		// Ignored outside a race. While it is set, controller uses 4 instead of 2.5 as the
		// multiplier and the nitro thrust table applies. The forward push is 1600 * 0.05 = 80.
		if (racing) {
			nitro = true;
			nitroUsed = true;
			nitroTime = System.currentTimeMillis();
			AndroidClientModel.getClientModel().forceAvatar(1600 * 0.05f, 0, 0, 0, 0);
		}
	}

	@Override
	public boolean controller(float x, float y) {
		if (racing && !catchingAir) {
			float thrust;
			if (nitro) {
				// Thrust is the multiplier times min(10, (50 + y) / 5). y = 0 gives 25 without
				// nitro, and any y of 0 or more is capped there. y = -50 gives 0, and below -50
				// the thrust reverses.
				thrust = 4 * FastMath.min(10, ((50 + y) / 10) * 2);
			} else {
				thrust = 2.5f * FastMath.min(10, ((50 + y) / 10) * 2);
			}
			float turn = 2 * x;
			avatar.setThrust(new WWVector(0, -thrust, 0));
			avatar.setThrustVelocity(new WWVector(0, -thrust, 0));
			// The steer torque is 20 times x, and the torque velocity is 2 times x.
			avatar.setTorque(new WWVector(0, 0, turn * 10f));
			avatar.setTorqueVelocity(new WWVector(0, 0, turn));
		} else {
			clientModel.forceAvatar(0, 0, 0, 0, 0, 0);
		}
		lastControllerX = x;
		lastControllerY = y;
		return true;
	}

	/**
	 * Returned by getMoveYThrust: a rising nine-step curve without nitro, and a flat 64 with
	 * nitro.
	 */
	private static final float[] nonNitroThrust = { 2, 3, 4, 6, 8, 12, 18, 27, 32 };
	private static final float[] nitroThrust = { 64, 64, 64, 64, 64, 64, 64, 64, 64 };

	@Override
	public int getSensorXType() {
		return racing ? 1 : 0;
	}

	@Override
	public int getSensorYType() {
		return racing ? 2 : 0;
	}

	@Override
	public int getMoveXType() {
		return racing ? 1 : 0;
	}

	@Override
	public int getMoveYType() {
		return racing ? 2 : 0;
	}

	@Override
	public float[] getMoveXTurn() {

		if (catchingAir) {
			return new float[] { 0 };
		} else {
			// Create the turn array.(only done once)
			if (turn == null) {
				// Index 128 is the centre and turns by 0. Each step away adds 0.75, so index 0
				// gives -96 and index 255 gives 95.25.
				turn = new float[256];
				for (int i = 0; i < 256; i++) {
					if (i < 128) {
						float x = 128 - i;
						turn[i] = -0.75f * x;
					} else {
						float x = i - 128;
						turn[i] = 0.75f * x;
					}
				}
			}
			return turn;
		}
	}

	@Override
	public float[] getMoveYThrust() {
		return nitro ? nitroThrust : nonNitroThrust;
	}

	/**
	 * Kept separately from the client model's viewpoint. changeView cycles it 1, 2, 3, 0.
	 */
	private int view; // a 0 value means default viewpoint

	public void changeView() {
		view++;
		if (view == 1) {
			AndroidClientModel.getClientModel().setViewpoint(1);
		} else if (view == 2) {
			AndroidClientModel.getClientModel().setViewpoint(2);
		} else if (view == 3) {
			AndroidClientModel.getClientModel().setViewpoint(3);
		} else {
			AndroidClientModel.getClientModel().setViewpoint(0);
			view = 0;
		}
	}

	@Override
	public boolean dampenCamera() {
		return false;
	}

	public void flattenGround(float gridx, float gridy, int rotation, boolean curveleft, boolean curveright) {
		// Each grid cell covers four mesh indexes per axis. The 2x2 core is flattened, then one
		// row behind the heading, then either one row ahead for a straight or a three-point side
		// row for a curve. E.g. cell (2, 1) at rotation 0 gives core points 8..9 by 4..5, plus
		// columns 7 and 10.
		int x = (int) (gridx * 4);
		int y = (int) (gridy * 4);
		flattenPoint(x, y);
		flattenPoint(x + 1, y);
		flattenPoint(x, y + 1);
		flattenPoint(x + 1, y + 1);
		if (rotation == 0) {
			flattenPoint(x - 1, y);
			flattenPoint(x - 1, y + 1);
			if (curveleft) {
				flattenPoint(x, y + 2);
				flattenPoint(x + 1, y + 2);
				flattenPoint(x - 1, y + 2);
			} else if (curveright) {
				flattenPoint(x, y - 1);
				flattenPoint(x + 1, y - 1);
				flattenPoint(x - 1, y - 1);
			} else {
				flattenPoint(x + 2, y);
				flattenPoint(x + 2, y + 1);
			}
		} else if (rotation == 1) {
			flattenPoint(x, y - 1);
			flattenPoint(x + 1, y - 1);
			if (curveleft) {
				flattenPoint(x - 1, y);
				flattenPoint(x - 1, y + 1);
				flattenPoint(x - 1, y - 1);
			} else if (curveright) {
				flattenPoint(x + 2, y);
				flattenPoint(x + 2, y + 1);
				flattenPoint(x + 2, y - 1);
			} else {
				flattenPoint(x, y + 2);
				flattenPoint(x + 1, y + 2);
			}
		} else if (rotation == 2) {
			flattenPoint(x + 2, y);
			flattenPoint(x + 2, y + 1);
			if (curveleft) {
				flattenPoint(x, y - 1);
				flattenPoint(x + 1, y - 1);
				flattenPoint(x + 2, y - 1);
			} else if (curveright) {
				flattenPoint(x, y + 2);
				flattenPoint(x + 1, y + 2);
				flattenPoint(x + 2, y + 2);
			} else {
				flattenPoint(x - 1, y);
				flattenPoint(x - 1, y + 1);
			}
		} else if (rotation == 3) {
			flattenPoint(x, y + 2);
			flattenPoint(x + 1, y + 2);
			if (curveleft) {
				flattenPoint(x + 2, y);
				flattenPoint(x + 2, y + 1);
				flattenPoint(x + 2, y + 2);
			} else if (curveright) {
				flattenPoint(x - 1, y);
				flattenPoint(x - 1, y + 1);
				flattenPoint(x - 1, y + 2);
			} else {
				flattenPoint(x, y - 1);
				flattenPoint(x + 1, y - 1);
			}
		}
	}

	public void flattenPoint(int x, int y) {
		// Maps track indexes into mesh cells, e.g. (8, 4) becomes cell (22, 15).
		int cellx = x + 14;
		int celly = 19 - y;
		try {
			if (ground != null) {
				// The cap follows the current cursor height gridz: 0.5 at level 0, 0.75 at gridz 2
				// and 0.2 at gridz -2. Points are only lowered to the cap, never raised.
				float limit = 0.5f + (gridz < 0 ? gridz * 0.15f : gridz * 0.125f);
				float meshPoint = ground.getMeshPoint(cellx, celly);
				if (meshPoint > limit) {
					ground.setMeshPoint(cellx, celly, limit);
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			// points outside the mesh are ignored
		}
	}

	/**
	 * Add a sensor behavior to a track piece so contenders know where they are. The type is the straight's rotation
	 * (0-3), 4 for a left curve or 5 for a right curve.
	 */
	public void addContenderSensor(WWObject track, int gridx, int gridy, int gridz, int type, float x, float y, float radius) {
		// Each sensor gets the next sensorNumber, so the numbers follow the order in which pieces
		// are built.
		track.addBehavior(new TrackBehavior(this, sensorNumber, type, x, y, radius));
		sensorNumber++;
	}

	@Override
	public boolean allowCameraPositioning() {
		// The player may move the camera between races or while paused.
		return !racing || AndroidClientModel.getClientModel().paused;
	}

	/**
	 * Called from the Track constructor, so it runs before any field initializers of the subclass.
	 * Ground, groups, air and the powerups list already exist, but the robots and curtains do not.
	 */
	public abstract void makeTrack();

}
