package com.PririTec.QuickR.desktop;

import com.PririTec.QuickR.HelpInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the outside services on the desktop, not a real one: there is no ad network and no
 * Google Play Games here. It prints what the ad banner would do, keeps the scores submitted while
 * the game runs and prints them, best first, when the leaderboard is asked for.
 */
public class DesktopHelpInterface implements HelpInterface {
	private final List<Integer> scores = new ArrayList<Integer>();

	@Override
	public void showHideAds(boolean show) {
		System.out.println(show ? "Ad banner: shown" : "Ad banner: hidden");
	}

	@Override
	public void submitScoreGPGS(int score) {
		scores.add(score);
	}

	@Override
	public void getLeaderboardGPGS() {
		List<Integer> best = new ArrayList<Integer>(scores);
		Collections.sort(best, Collections.reverseOrder());
		System.out.println("Leaderboard, this session's scores, best first:");
		for (int score : best)
			System.out.println(String.format("%d.%02d\"", score / 100, score % 100));
	}
}
