/*
 * Callback taking one subject label; TopicSubjectListAdapter stores it for its item rows.
 */
package com.selnevio.eleven.adapter;

/**
 * 
 * 选择话题列表的回调函数接口
 *
 */
public interface OnSubjectClickListener {

	void onSubjectClick(String label);
	
}
