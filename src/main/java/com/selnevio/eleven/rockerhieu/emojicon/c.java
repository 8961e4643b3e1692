package com.selnevio.eleven.rockerhieu.emojicon;

import com.selnevio.eleven.rockerhieu.emojicon.a.a_2;

/**
 * Told when an emoji of the panel is tapped; isBig is true for a big emoji (sent at once).
 */
public interface c {
	public void a(a_2 emojicon, boolean isBig);
}
