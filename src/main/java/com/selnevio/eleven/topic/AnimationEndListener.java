package com.selnevio.eleven.topic;

/**
 * The endY argument already holds the next segment's end, not the end just reached.
 */
interface AnimationEndListener {
	// Called when a movement segment reaches its end position
	void onAnimationEnd(float startY, float y, float endY, float baseY);
}
