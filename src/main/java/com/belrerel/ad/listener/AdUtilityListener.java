package com.belrerel.ad.listener;

/**
 * Receives the result of a points task: the score, or the server's error code.
 */
public interface AdUtilityListener {
	/**
	 * taskId tells which request this result answers.
	 */
	void onReceiveScore(int taskId, int score);

	void onReceiveScoreFailed(int taskId, int serverError);
}
