/*
 * Keeps the panel's position and size vectors by reference; only the position can be replaced, so
 * the panel moves while its size stays fixed.
 */
package com.PririTec.QuickR;

import com.badlogic.gdx.math.Vector2;

/**
 * The end panel that slides in over the game and out again.
 */
public class TopView {
	private Vector2 position, size;

	public TopView(Vector2 position, Vector2 size) {
		this.position = position;
		this.size = size;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public Vector2 getSize() {
		return size;
	}
}
