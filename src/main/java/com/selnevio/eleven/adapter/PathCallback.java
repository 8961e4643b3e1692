package com.selnevio.eleven.adapter;

/**
 * Receives a path string chosen in a TopicSubjectListAdapter row.
 */
public interface PathCallback {
	
	public void onPathSelected(String path);

}
