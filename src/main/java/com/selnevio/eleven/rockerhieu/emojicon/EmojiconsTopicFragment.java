package com.selnevio.eleven.rockerhieu.emojicon;

/**
 * The topic editor's emoji panel: emojis only, no big emojis.
 */
public class EmojiconsTopicFragment extends EmojiconsFragment {
	@Override
	protected boolean showsBigEmojis() {
		return false;
	}
}
