/*
 * A non-solid, spinning 2x2x40 box that adds itself to the track on construction. When the avatar
 * touches it, pickup puts it in the avatar's powerup list, refreshes the avatar's actions, plays a
 * sound and hides it as a phantom. drop makes it visible and tangible again, and doit does nothing
 * here.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.model.WWBehavior;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWVector;

public class Powerup extends WWBox {
	
	protected Track track;

	protected Powerup(Track world) {
		this.track = world;
		setSize(2,2,40);
		setSolid(false);
		setTextureScaleY(0, 0.1f);
		setAMomentum(new WWVector(0, 0, 200));
		setFullBright(0, true);
		world.addObject(this);
		addBehavior(new WWBehavior() {
			public boolean collideEvent(WWObject object, WWObject nearObject, WWVector proximity) {
				if (nearObject == track.avatar) {
					pickup(track.avatar);
				}
				return true;
			}
		});
	}
	
	public void pickup(Robot robot) {
		track.avatar.powerups.add(this);
		track.updateAvatarActions();
		track.playSound("success", 0.2f);
		setTransparency(0, 1);
		setPhantom(true);
	}
	
	public void drop() {
		setTransparency(0, 0.01f);
		setPhantom(false);
	}
	
	public void doit() {
	}
}
