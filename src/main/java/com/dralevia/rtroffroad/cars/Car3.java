/*
 * Builds a winged craft for a robot avatar out of primitive shapes and registers the behaviors
 * that drive and animate it. makeCar adds each shape to the track as it creates it and links it
 * into a parent tree. A body box hangs on the avatar; the engine, nose and two wings hang on the
 * body; tip cylinders hang on each wing; and three flames hang on the engine. A CarBehavior on the
 * avatar receives the body and the optional shadow. An anonymous WWAnimation on the body reads the
 * avatar's speed on every call to tilt the wings and to push back and jitter the flames.
 */
package com.dralevia.rtroffroad.cars;

import com.dralevia.myworld.FastMath;
import com.dralevia.myworld.android.AndroidClientModel;
import com.dralevia.myworld.model.WWAnimation;
import com.dralevia.myworld.model.WWBox;
import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWCylinder;
import com.dralevia.myworld.model.WWObject;
import com.dralevia.myworld.model.WWSimpleShape;
import com.dralevia.myworld.model.WWSphere;
import com.dralevia.myworld.model.WWVector;
import com.dralevia.rtroffroad.Car;
import com.dralevia.rtroffroad.CarBehavior;
import com.dralevia.rtroffroad.Robot;
import com.dralevia.rtroffroad.Track;

/**
 * Holds no state of its own, so each makeCar call builds an independent set of parts for the
 * avatar it is given.
 */
public class Car3 extends Car {

    public Car3() {
    }

    /**
     * Each call creates fresh shapes in world. The color argument tints the engine, nose, wings
     * and wing tips, while the body and flames rely only on textures.
     */
    @Override
    public WWSimpleShape makeCar(Track world, final Robot avatar, WWColor color) {

        WWSimpleShape car = new WWBox();
        car.setFixed(true);
        car.setPhantom(true);
        car.setTextureURL(6, "starfighter2");
        car.setTextureRotation(6, -90f);
        car.setTextureURL(4, "starfighter2");
        car.setTextureRotation(4, -90f);
        car.setSize(new WWVector(0.75f, 1.5f, 0.75f));
        car.setPosition(new WWVector(0f, 0f, 0.05f));
        // Parented by id to the avatar, so the whole tree below moves with it; every other part
        // hangs off this body, the engine or a wing, except the shadow.
        car.setParent(avatar.getId());
        world.addObject(car);

        WWSimpleShape shadow = null;
        // The shadow box is built only under simple rendering; otherwise shadow stays null and
        // CarBehavior is handed null in that slot.
        if (AndroidClientModel.getClientModel().isSimpleRendering()) {
            shadow = new WWBox();
            shadow.setPhantom(true);
            shadow.setSize(1, 3, 0.01f);
            shadow.setTransparency(0, 1.0f);
            shadow.setTransparency(1, 0.01f);
            shadow.setTextureURL(1, "shadow");
            // Offset down by half the avatar's Z size and parented to the avatar object directly,
            // unlike the body, which is parented by id.
            shadow.setPosition(0f, 0.5f, -avatar.sizeZ / 2);
            shadow.setParent(avatar);
            world.addObject(shadow);
        }

        WWSimpleShape engine = new WWSphere();
        engine.setFixed(true);
        engine.setMonolithic(false);
        engine.setPhantom(true);
        engine.setColor(0, color);
        engine.setTextureURL(9, "robot5skin");
        engine.setHollow(0.8f);
        engine.setSize(new WWVector(0.8f, 1.5f, 0.8f));
        engine.setCutoutStart(0.25f);
        engine.setCutoutEnd(0.75f);
        // Placed at Y 1.25 from the body's origin; the flames below are positioned relative to
        // this engine, not to the body.
        engine.setPosition(new WWVector(0, 1.25f, 0));
        engine.setParent(car.getId());
        world.addObject(engine);

        WWSimpleShape carNose = new WWBox();
        carNose.setFixed(true);
        carNose.setSize(0.75f, 0.75f, 1.5f);
        // Rotated -90 about X so the nose's long 1.5 Z size lies along the body's Y axis, and
        // placed at Y -1.5, on the opposite side from the engine.
        carNose.setRotation(-90, 0f, 0f);
        carNose.setPosition(0f, -1.5f, 0f);
        carNose.setTaperX(0.5f);
        carNose.setTaperY(0.75f);
        carNose.setShearY(-0.25f);
        carNose.setMonolithic(true);
        carNose.setPhantom(true);
        carNose.setColor(0, color);
        carNose.setTextureURL(4, "starfighter1");
        carNose.setTextureURL(5, "starfighter1");
        carNose.setTextureURL(4, "starfighter2");
        carNose.setTextureURL(6, "starfighter2");
        carNose.setParent(car.getId());
        world.addObject(carNose);

        // Wing 1
        WWSimpleShape wing1 = new WWBox();
        wing1.setMonolithic(true);
        wing1.setPhantom(true);
        wing1.setColor(0, color);
        wing1.setSize(new WWVector(2.5f, 0.5f, 0.05f));
        wing1.setRotation(0f, 0f, 0f);
        // wing1 and wing2 share size and position, so at zero speed they coincide; the animation
        // below tilts them in opposite directions as speed rises, which separates them.
        wing1.setPosition(new WWVector(0f, 0.5f, 0f));
        wing1.setParent(car.getId());
        world.addObject(wing1);

        WWCylinder wingend = new WWCylinder();
        wingend.setFixed(true);
        wingend.setMonolithic(true);
        wingend.setPhantom(true);
        wingend.setColor(0, color);
        wingend.setSize(0.1f, 0.1f, 1f);
        wingend.setTaperX(0.75f);
        wingend.setTaperY(0.75f);
        wingend.setRotation(-90, 0f, 0f);
        // The tips sit at X 1.25 and -1.25, half of the wing's 2.5 width, so each lands on one
        // wing end; the same pair is repeated for wing2, added to the world before being parented
        // to the wing object.
        wingend.setPosition(1.25f, -0.2f, 0f);
        world.addObject(wingend);
        wingend.setParent(wing1);

        WWCylinder wingend1 = new WWCylinder();
        wingend1.setFixed(true);
        wingend1.setMonolithic(true);
        wingend1.setPhantom(true);
        wingend1.setColor(0, color);
        wingend1.setSize(0.1f, 0.1f, 1f);
        wingend1.setTaperX(0.75f);
        wingend1.setTaperY(0.75f);
        wingend1.setRotation(-90, 0f, 0f);
        wingend1.setPosition(-1.25f, -0.2f, 0f);
        world.addObject(wingend1);
        wingend1.setParent(wing1);

        // Wing 2
        WWSimpleShape wing2 = new WWBox();
        wing2.setMonolithic(true);
        wing2.setPhantom(true);
        wing2.setColor(0, color);
        wing2.setSize(new WWVector(2.5f, 0.5f, 0.05f));
        wing2.setRotation(0f, 0f, 0f);
        wing2.setPosition(new WWVector(0f, 0.5f, 0f));
        wing2.setParent(car.getId());
        world.addObject(wing2);

        WWCylinder wingend2 = new WWCylinder();
        wingend2.setFixed(true);
        wingend2.setMonolithic(true);
        wingend2.setPhantom(true);
        wingend2.setColor(0, color);
        wingend2.setSize(0.1f, 0.1f, 1f);
        wingend2.setTaperX(0.75f);
        wingend2.setTaperY(0.75f);
        wingend2.setRotation(-90, 0f, 0f);
        wingend2.setPosition(1.25f, -0.2f, 0f);
        world.addObject(wingend2);
        wingend2.setParent(wing2);

        WWCylinder wingend3 = new WWCylinder();
        wingend3.setFixed(true);
        wingend3.setMonolithic(true);
        wingend3.setPhantom(true);
        wingend3.setColor(0, color);
        wingend3.setSize(0.1f, 0.1f, 1f);
        wingend3.setTaperX(0.75f);
        wingend3.setTaperY(0.75f);
        wingend3.setRotation(-90, 0f, 0f);
        wingend3.setPosition(-1.25f, -0.2f, 0f);
        world.addObject(wingend3);
        wingend3.setParent(wing2);

        WWSimpleShape fire1 = new WWBox();
        fire1.setMonolithic(true);
        fire1.setPhantom(true);
        fire1.setTextureURL(0, "robot5skin");
        fire1.setFullBright(0, true);
        fire1.setSize(0.35f, 0.35f, 1f);
        fire1.setTaperX(1f);
        fire1.setTaperY(1f);
        fire1.setShearX(1f);
        fire1.setTwist(180f);
        fire1.setRotation(90, 0f, 0f);
        // The three flames spin about Y at -720, 720 and -1080 with alternating twists, so
        // neighbouring flames turn against each other; all three start at Y -2 from the engine.
        fire1.setAMomentum(new WWVector(0f, -720.f, 0f));
        fire1.setPosition(0f, -2f, 0f);
        fire1.setParent(engine);
        world.addObject(fire1);

        WWSimpleShape fire2 = new WWBox();
        fire2.setMonolithic(true);
        fire2.setPhantom(true);
        fire2.setTextureURL(0, "robot5skin");
        fire2.setFullBright(0, true);
        fire2.setSize(0.2f, 0.2f, 1.5f);
        fire2.setTaperX(1f);
        fire2.setTaperY(1f);
        fire2.setShearX(1f);
        fire2.setTwist(-180f);
        fire2.setRotation(90, 0f, 0f);
        fire2.setAMomentum(new WWVector(0f, 720.f, 0f));
        fire2.setPosition(0f, -2f, 0f);
        fire2.setParent(engine);
        world.addObject(fire2);

        WWSimpleShape fire3 = new WWBox();
        fire3.setMonolithic(true);
        fire3.setPhantom(true);
        fire3.setTextureURL(0, "robot5skin");
        fire3.setFullBright(0, true);
        fire3.setSize(0.1f, 0.1f, 2f);
        fire3.setTaperX(1f);
        fire3.setTaperY(1f);
        fire3.setShearX(1f);
        fire3.setTwist(180f);
        fire3.setRotation(90, 0f, 0f);
        fire3.setAMomentum(new WWVector(0f, -1080f, 0f));
        fire3.setPosition(0f, -2f, 0f);
        fire3.setParent(engine);
        world.addObject(fire3);

        // The four null slots are where Car4 passes its wheels, since this craft has none, and the
        // last argument is 0.0f where Car4 passes 0.125f.
        CarBehavior carBehavior = new CarBehavior(world, avatar, car, null, null, null, null, shadow, 0.0f);
        // The sound is assigned before the behavior is registered on the avatar.
        carBehavior.sound = "thruster";
        avatar.addBehavior(carBehavior);
        carBehavior.setTimer(250);

        // Attached to the body, but it acts only on the objects it compares by identity: the
        // flames for position, and the wings and flames for rotation. Any other object passed in
        // is left unchanged.
        car.addBehavior(new WWAnimation() {
            @Override
            public void getAnimatedPosition(WWObject object, WWVector position, long time) {
                if (object == fire1 || object == fire2 || object == fire3) {
                    // move flames back when accelerating
                    float bScale = Math.min(2f, avatar.getVelocityLength() / 10f);
                    position.add(0f, bScale, 0f);
                }
            }

            // The wings overwrite rotation.y outright, while the flames add to the incoming value,
            // so the random offset perturbs the rotation they already carry instead of replacing
            // it.
            @Override
            public void getAnimatedRotation(WWObject object, WWVector rotation, long time) {
                // Speed is read once per call. At speed 4, wing1 gets 4 and wing2 gets -4; from
                // speed 10 up they stay at 10 and -10.
                float vel = avatar.getVelocityLength();
                if (object == wing1) {
                    // tilt wings with speed
                    rotation.y = FastMath.min(10f, vel);
                } else if (object == wing2) {
                    // tilt wings with speed
                    rotation.y = FastMath.max(-10f, -vel);
                } else if (object == fire1 || object == fire2 || object == fire3) {
                    // random waggle of flames
                    rotation.y += FastMath.random(-100f, 100f);
                }
            }
        });

        // Returns null, so callers reach the parts only through world and the behaviors registered
        // above.
        return null;
    }

}
