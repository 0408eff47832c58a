/*
 * Base type for a car model: subclasses build a car's simple shape for a robot on a track, in a
 * given color.
 */
package com.dralevia.rtroffroad;

import com.dralevia.myworld.model.WWColor;
import com.dralevia.myworld.model.WWConstant;
import com.dralevia.myworld.model.WWSimpleShape;

public abstract class Car extends WWConstant {
	
	public abstract WWSimpleShape makeCar(Track world, Robot robot, WWColor carColor);

}
