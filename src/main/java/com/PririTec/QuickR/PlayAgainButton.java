/*
 * Keeps a button's position and size in final fields, returning the same vectors passed in and
 * never copying them.
 */
package com.PririTec.QuickR;

import com.badlogic.gdx.math.Vector2;

/**
 * A button of the end screen, y-up like the drawing.
 */
public class PlayAgainButton {
	private final Vector2 position, size;

	public PlayAgainButton(Vector2 position, Vector2 size) {
		this.position = position;
		this.size = size;
	}

	public Vector2 getPosition() {
		return position;
	}

	public Vector2 getSize() {
		return size;
	}
}
