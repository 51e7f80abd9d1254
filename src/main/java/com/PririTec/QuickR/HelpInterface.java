/*
 * Lets the shared game code reach the ad banner and the leaderboard on each platform.
 */
package com.PririTec.QuickR;

/**
 * What the platform hands to the game: the ad banner and the leaderboard.
 */
public interface HelpInterface {

	public void showHideAds(boolean show);

	/** score is the run time in hundredths of a second. */
	public void submitScoreGPGS(int score);

	public void getLeaderboardGPGS();
}
