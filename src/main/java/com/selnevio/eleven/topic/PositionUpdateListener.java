package com.selnevio.eleven.topic;

import android.view.View;

/**
 * SpringScrollRunnable calls this only on steps that neither finish nor bounce.
 */
interface PositionUpdateListener {
	// Called on every animation step with the view's current position
	void updatePosition(View view, float start, float current, float end, float target);
}
