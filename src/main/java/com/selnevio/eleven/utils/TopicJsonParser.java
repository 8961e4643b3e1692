/*
 * Turns a server JSON reply into model objects: parseTopic copies the "bbs_topic" object into a
 * UserProfile, and parseComments and parseHotComments turn the "bbs_comment" and "hot_comment"
 * arrays into lists of BookInfo. The two comment methods share one field mapping and differ only
 * in the array they read and the hot flag they set, so a change to one mapping needs the same
 * change in the other to keep both lists alike. Every field is optional: a key is read only when
 * present, and absent keys leave the model's defaults as they are. A missing top-level object or
 * array, or a value of the wrong type, throws JSONException to the caller.
 */
package com.selnevio.eleven.utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.model.UserProfile;

public class TopicJsonParser {

	/**
	 * Returns a new UserProfile. getJSONObject throws if "bbs_topic" is absent, and each getInt
	 * throws if its value is neither a number nor a numeric string, so one bad field aborts the
	 * whole parse instead of being skipped.
	 */
	static public UserProfile parseTopic(JSONObject result) throws JSONException
	{
		JSONObject shuoText = result.getJSONObject("bbs_topic");
		UserProfile shuoInfo = new UserProfile();

		if(shuoText.has("bbs_id"))
			shuoInfo.setBbsId(shuoText.getInt("bbs_id"));
		if(shuoText.has("type"))
			shuoInfo.setType(shuoText.getInt("type"));
		if(shuoText.has("hot_flag"))
			shuoInfo.setHotFlag(shuoText.getInt("hot_flag"));
		if(shuoText.has("from_gender"))
			shuoInfo.setFromGender(shuoText.getInt("from_gender"));
		if(shuoText.has("vote_1"))
			shuoInfo.setVote1(shuoText.getInt("vote_1"));
		if(shuoText.has("vote_2"))
			shuoInfo.setVote2(shuoText.getInt("vote_2"));
		if(shuoText.has("vote_3"))
			shuoInfo.setVote3(shuoText.getInt("vote_3"));
		if(shuoText.has("vote_4"))
			shuoInfo.setVote4(shuoText.getInt("vote_4"));
		if(shuoText.has("vote_5"))
			shuoInfo.setVote5(shuoText.getInt("vote_5"));
		if(shuoText.has("from_name"))
			shuoInfo.setFromName(shuoText.getString("from_name"));
		if(shuoText.has("top_flag"))
			shuoInfo.setTopFlag(shuoText.getInt("top_flag"));
		if(shuoText.has("from_uid"))
			shuoInfo.setFromUid(shuoText.getInt("from_uid"));
		if(shuoText.has("vote_option"))
			shuoInfo.setVoteOption(shuoText.getString("vote_option"));
		if(shuoText.has("from_campus_name"))
			shuoInfo.setFromCampusName(shuoText.getString("from_campus_name"));
		if(shuoText.has("from_school_name"))
			shuoInfo.setFromSchoolName(shuoText.getString("from_school_name"));
		if(shuoText.has("good_flag"))
			shuoInfo.setGoodFlag(shuoText.getInt("good_flag"));
		if(shuoText.has("attachment"))
			shuoInfo.setAttachment(shuoText.getString("attachment"));
		if(shuoText.has("avatar"))
			shuoInfo.setAvatar(shuoText.getString("avatar"));
		if(shuoText.has("content"))
			shuoInfo.setContent(shuoText.getString("content"));
		if(shuoText.has("update_time"))
			shuoInfo.setUpdateTime(shuoText.getInt("update_time"));
		if(shuoText.has("btid"))
			shuoInfo.setBtid(shuoText.getInt("btid"));
		if(shuoText.has("create_time"))
			shuoInfo.setCreateTime(shuoText.getInt("create_time"));
		if(shuoText.has("ad_flag"))
			shuoInfo.setAdFlag(shuoText.getInt("ad_flag"));
		if(shuoText.has("praise"))
			shuoInfo.setPraise(shuoText.getInt("praise"));
		// The server sends the count of comments under "comment", and it is stored through
		// setCommentCount; the comments themselves come from the separate arrays parsed below.
		if(shuoText.has("comment"))
			shuoInfo.setCommentCount(shuoText.getInt("comment"));
		if(shuoText.has("hate"))
			shuoInfo.setHate(shuoText.getInt("hate"));
		if(shuoText.has("real_flag"))
			shuoInfo.setRealFlag(shuoText.getInt("real_flag"));
		if(shuoText.has("place"))
			shuoInfo.setPlace(shuoText.getString("place"));
		return shuoInfo;
	}

	/**
	 * Returns a raw ArrayList of BookInfo, one for each element of "bbs_comment" except those
	 * whose bcid equals id; pass an id that no comment uses to keep them all. Each element is cast
	 * straight to JSONObject, so an element that is not an object throws ClassCastException.
	 */
	static public ArrayList parseComments(JSONObject result, int id) throws JSONException
	{
		ArrayList comments = new ArrayList();

		JSONObject shuoText;
		JSONArray shuoInfos = result.getJSONArray("bbs_comment");
		for(int i = 0; i < shuoInfos.length(); i++)
		{
			shuoText = (JSONObject)shuoInfos.get(i);
			BookInfo shuoInfo = new BookInfo();

			//skip the comment whose bcid equals the given id
			if(shuoText.has("bcid"))
			{
				shuoInfo.setBcid(shuoText.getInt("bcid"));
				// Entries without bcid are never skipped, and every entry carrying the matching
				// bcid is dropped, not just the first one.
				if(shuoText.getInt("bcid") == id)
					continue;
			}

			shuoInfo.setHot(false);
			// The index is the position in the JSON array, not in the result, so skipping leaves
			// gaps: with three elements and the second one skipped, the kept items carry indexes 0
			// and 2.
			shuoInfo.setIndex(i);

			if(shuoText.has("to_uid"))
				shuoInfo.setToUid(shuoText.getInt("to_uid"));
			if(shuoText.has("from_gender"))
				shuoInfo.setFromGender(shuoText.getInt("from_gender"));
			if(shuoText.has("from_school_name"))
				shuoInfo.setFromSchoolName(shuoText.getString("from_school_name"));
			if(shuoText.has("to_content"))
				shuoInfo.setToContent(shuoText.getString("to_content"));
			if(shuoText.has("type"))
				shuoInfo.setType(shuoText.getInt("type"));
			if(shuoText.has("avatar"))
				shuoInfo.setAvatar(shuoText.getString("avatar"));
			if(shuoText.has("content"))
				shuoInfo.setContent(shuoText.getString("content"));
			if(shuoText.has("from_name"))
				shuoInfo.setFromName(shuoText.getString("from_name"));
			if(shuoText.has("from_uid"))
				shuoInfo.setFromUid(shuoText.getInt("from_uid"));
			if(shuoText.has("btid"))
				shuoInfo.setBtid(shuoText.getInt("btid"));
			if(shuoText.has("create_time"))
				shuoInfo.setCreateTime(shuoText.getInt("create_time"));
			if(shuoText.has("praise"))
				shuoInfo.setPraise(shuoText.getInt("praise"));
			if(shuoText.has("from_campus_name"))
				shuoInfo.setFromCampusName(shuoText.getString("from_campus_name"));
			if(shuoText.has("to_name"))
				shuoInfo.setToName(shuoText.getString("to_name"));
			if(shuoText.has("real_flag"))
				shuoInfo.setRealFlag(shuoText.getInt("real_flag"));

			comments.add(shuoInfo);
		}
		return comments;
	}

	/**
	 * Applies the same mapping as parseComments to the "hot_comment" array. Both lists number
	 * their items from 0, so only the hot flag tells a hot item from a plain one with the same
	 * index.
	 */
	static public ArrayList parseHotComments(JSONObject result, int id) throws JSONException
	{
		ArrayList hotComments = new ArrayList();

		JSONObject shuoText;
		JSONArray shuoInfos = result.getJSONArray("hot_comment");
		for(int i = 0; i < shuoInfos.length(); i++)
		{
			shuoText = (JSONObject)shuoInfos.get(i);
			BookInfo shuoInfo = new BookInfo();

			//skip the comment whose bcid equals the given id
			if(shuoText.has("bcid"))
			{
				shuoInfo.setBcid(shuoText.getInt("bcid"));
				if(shuoText.getInt("bcid") == id)
					continue;
			}

			// Marks the item as hot, so callers that merge both lists can tell which array it came
			// from.
			shuoInfo.setHot(true);
			shuoInfo.setIndex(i);

			if(shuoText.has("to_uid"))
				shuoInfo.setToUid(shuoText.getInt("to_uid"));
			if(shuoText.has("from_gender"))
				shuoInfo.setFromGender(shuoText.getInt("from_gender"));
			if(shuoText.has("from_school_name"))
				shuoInfo.setFromSchoolName(shuoText.getString("from_school_name"));
			if(shuoText.has("to_content"))
				shuoInfo.setToContent(shuoText.getString("to_content"));
			if(shuoText.has("type"))
				shuoInfo.setType(shuoText.getInt("type"));
			if(shuoText.has("avatar"))
				shuoInfo.setAvatar(shuoText.getString("avatar"));
			if(shuoText.has("content"))
				shuoInfo.setContent(shuoText.getString("content"));
			if(shuoText.has("from_name"))
				shuoInfo.setFromName(shuoText.getString("from_name"));
			if(shuoText.has("from_uid"))
				shuoInfo.setFromUid(shuoText.getInt("from_uid"));
			if(shuoText.has("btid"))
				shuoInfo.setBtid(shuoText.getInt("btid"));
			if(shuoText.has("create_time"))
				shuoInfo.setCreateTime(shuoText.getInt("create_time"));
			if(shuoText.has("praise"))
				shuoInfo.setPraise(shuoText.getInt("praise"));
			if(shuoText.has("from_campus_name"))
				shuoInfo.setFromCampusName(shuoText.getString("from_campus_name"));
			if(shuoText.has("to_name"))
				shuoInfo.setToName(shuoText.getString("to_name"));
			if(shuoText.has("real_flag"))
				shuoInfo.setRealFlag(shuoText.getInt("real_flag"));

			hotComments.add(shuoInfo);
		}
		return hotComments;
	}
}
