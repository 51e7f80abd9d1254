/*
 * Builds a libGDX Rectangle: position gives the corner x and y, size the width and height.
 */
package com.PririTec.QuickR;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * One falling barrier, tested against the ball as a rectangle.
 */
public class Barriers extends Rectangle {

	public Barriers(Vector2 position, Vector2 size) {
		super(position.x, position.y, size.x, size.y);
	}
}
