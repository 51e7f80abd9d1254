/*
 * Builds a libGDX Circle whose centre is taken from a Vector2, with the given radius.
 */
package com.PririTec.QuickR;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;

/**
 * The player's white ball, tested against the barriers as a circle.
 */
public class Ball extends Circle {

	public Ball(Vector2 position, float radius) {
		super(position, radius);
	}
}
