/*
 * Starts the game on the desktop in a 480 by 800 LWJGL window titled Quick-R, handing MainClass a
 * desktop HelpInterface for ad and leaderboard calls.
 */
package com.PririTec.QuickR.desktop;

import com.PririTec.QuickR.MainClass;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class DesktopLauncher {

	public static void main(String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Quick-R";
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new MainClass(new DesktopHelpInterface()), config);
	}
}
