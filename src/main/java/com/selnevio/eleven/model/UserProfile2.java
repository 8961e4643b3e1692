package com.selnevio.eleven.model;

import com.selnevio.eleven.utils.StringUtils;

public class UserProfile2 {
	private int unreadCount = 0;
	private String nickname = "";
	private int gender = 0;
	private String avatarUrl = "";
	private boolean notifyEnabled = false;
	private String signature = "";
	private String quietTime = "23:11:00";
	private int version = 0;
	private String address = "";
	private String cityName = "";
	private int schoolId = 0;
	private int classId = 0;
	private int fansCount = 0;
	private int followCount = 0;
	private String bio = "";
	private String hobby = "";
	private String location = "";
	private String photoUrl = "";
	private String birthday = "";
	private String hometown = "";
	private int bbsId = -1;
	private int chatId = -1;
	private int topicId = -1;
	private int pageOffset = 0;
	private int pageSize = 0;
	private int maxCount = 99;
	private int level = 0;
	private int gradeStage = 1;
	private String studentNo = "";
	private int sexType = 0;
	private boolean signedIn = false;
	private int unreadMessage = 0;
	private String groupName = "";
	private int friendCount = 0;
	private int commentCount = 0;
	private int likeCount = 0;
	private int shareCount = 0;
	private int replyCount = 0;
	private int noticeCount = 0;
	private int pushCount = 0;
	private int badgeCount = 0;
	private boolean vibrateOn = false;
	private boolean soundOn = false;
	private int theme = 1;
	private String skinName = "";
	private String fontName = "";
	private int fontSize = 0;
	
	/**
	 * @return the level
	 */
	public int getLevel() {
		return level;
	}
	/**
	 * @param topicId the topicId to set
	 */
	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}
	/**
	 * @return the unreadMessage
	 */
	public int getUnreadMessage() {
		return unreadMessage;
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @return the friendCount
	 */
	public int getFriendCount() {
		return friendCount;
	}
	/**
	 * @return the commentCount
	 */
	public int getCommentCount() {
		return commentCount;
	}
	/**
	 * @return the likeCount
	 */
	public int getLikeCount() {
		return likeCount;
	}
	/**
	 * @return the shareCount
	 */
	public int getShareCount() {
		return shareCount;
	}
	/**
	 * @return the replyCount
	 */
	public int getReplyCount() {
		return replyCount;
	}
	/**
	 * @return the noticeCount
	 */
	public int getNoticeCount() {
		return noticeCount;
	}
	/**
	 * @return the vibrateOn
	 */
	public boolean isVibrateOn() {
		return vibrateOn;
	}
	/**
	 * @return the soundOn
	 */
	public boolean isSoundOn() {
		return soundOn;
	}
	/**
	 * @return the theme
	 */
	public int getTheme() {
		return theme;
	}
	/**
	 * @return the skinName
	 */
	public String getSkinName() {
		return skinName;
	}
	/**
	 * @return the fontName
	 */
	public String getFontName() {
		return fontName;
	}
	/**
	 * @return the fontSize
	 */
	public int getFontSize() {
		return fontSize;
	}
	/**
	 * @return the chatId
	 */
	public int getChatId() {
		return chatId;
	}
	/**
	 * @return the topicId
	 */
	public int getTopicId() {
		return topicId;
	}
	/**
	 * @return the unreadCount
	 */
	public int getUnreadCount() {
		return unreadCount;
	}
	/**
	 * @param unreadCount the unreadCount to set
	 */
	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @param notifyEnabled the notifyEnabled to set
	 */
	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @param gender the gender to set
	 */
	public void setGender(int gender) {
		this.gender = gender;
	}
	/**
	 * @param avatarUrl the avatarUrl to set
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	/**
	 * @param signedIn the signedIn to set
	 */
	public void setSignedIn(boolean signedIn) {
		this.signedIn = signedIn;
	}
	/**
	 * @return the gender
	 */
	public int getGender() {
		return gender;
	}
	/**
	 * @param signature the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * @param vibrateOn the vibrateOn to set
	 */
	public void setVibrateOn(boolean vibrateOn) {
		this.vibrateOn = vibrateOn;
	}
	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}
	/**
	 * @return the avatarUrl
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}
	/**
	 * @param schoolId the schoolId to set
	 */
	public void setSchoolId(int schoolId) {
		this.schoolId = schoolId;
	}
	/**
	 * @param quietTime the quietTime to set
	 */
	public void setQuietTime(String quietTime) {
		if(StringUtils.isNotEmpty(quietTime)){
			this.quietTime = quietTime;
		}
		else{
			this.quietTime = "23:11:00";
		}
	}
	/**
	 * @param soundOn the soundOn to set
	 */
	public void setSoundOn(boolean soundOn) {
		this.soundOn = soundOn;
	}
	/**
	 * @return the notifyEnabled
	 */
	public boolean getNotifyEnabled() {
		return notifyEnabled;
	}
	/**
	 * @param classId the classId to set
	 */
	public void setClassId(int classId) {
		this.classId = classId;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}
	/**
	 * @param pushCount the pushCount to set
	 */
	public void setPushCount(int pushCount) {
		this.pushCount = pushCount;
	}
	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	/**
	 * @return the quietTime
	 */
	public String getQuietTime() {
		return quietTime;
	}
	/**
	 * @param badgeCount the badgeCount to set
	 */
	public void setBadgeCount(int badgeCount) {
		this.badgeCount = badgeCount;
	}
	/**
	 * @param bio the bio to set
	 */
	public void setBio(String bio) {
		this.bio = bio;
	}
	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}
	/**
	 * @param fansCount the fansCount to set
	 */
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	/**
	 * @param hobby the hobby to set
	 */
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}
	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param followCount the followCount to set
	 */
	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}
	/**
	 * @param bbsId the bbsId to set
	 */
	public void setBbsId(int bbsId) {
		this.bbsId = bbsId;
	}
	/**
	 * @param photoUrl the photoUrl to set
	 */
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	/**
	 * @return the schoolId
	 */
	public int getSchoolId() {
		return schoolId;
	}
	/**
	 * @param gradeId2 the gradeId2 to set
	 */
	public void setGradeStage(int gradeId2) {
		this.gradeStage = gradeId2;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * @return the classId
	 */
	public int getClassId() {
		return classId;
	}
	/**
	 * @param pageOffset the pageOffset to set
	 */
	public void setPageOffset(int pageOffset) {
		this.pageOffset = pageOffset;
	}
	/**
	 * @param hometown the hometown to set
	 */
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}
	/**
	 * @return the fansCount
	 */
	public int getFansCount() {
		return fansCount;
	}
	/**
	 * @param sexType the sexType to set
	 */
	public void setSexType(int sexType) {
		this.sexType = sexType;
	}
	/**
	 * @param studentNo the studentNo to set
	 */
	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}
	/**
	 * @return the followCount
	 */
	public int getFollowCount() {
		return followCount;
	}
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	/**
	 * @return the bio
	 */
	public String getBio() {
		return bio;
	}
	/**
	 * @param maxCount the maxCount to set
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}
	/**
	 * @param skinName the skinName to set
	 */
	public void setSkinName(String skinName) {
		this.skinName = skinName;
	}
	/**
	 * @return the photoUrl
	 */
	public String getPhotoUrl() {
		return photoUrl;
	}
	/**
	 * @param fontName the fontName to set
	 */
	public void setFontName(String fontName) {
		this.fontName = fontName;
	}
	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}
	/**
	 * @param unreadMessage the unreadMessage to set
	 */
	public void setUnreadMessage(int unreadMessage) {
		this.unreadMessage = unreadMessage;
	}
	/**
	 * @return the hometown
	 */
	public String getHometown() {
		return hometown;
	}
	/**
	 * @param friendCount the friendCount to set
	 */
	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}
	/**
	 * @return the bbsId
	 */
	public int getBbsId() {
		return bbsId;
	}
	/**
	 * @param commentCount the commentCount to set
	 */
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}
	/**
	 * @return the pageOffset
	 */
	public int getPageOffset() {
		return pageOffset;
	}
	/**
	 * @param likeCount the likeCount to set
	 */
	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}
	/**
	 * @return the gradeStage
	 */
	public int getGradeStage() {
		return gradeStage;
	}
	/**
	 * @param shareCount the shareCount to set
	 */
	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}
	/**
	 * @return the studentNo
	 */
	public String getStudentNo() {
		return studentNo;
	}
	/**
	 * @param replyCount the replyCount to set
	 */
	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}
	/**
	 * @return the sexType
	 */
	public int getSexType() {
		return sexType;
	}
	/**
	 * @param noticeCount the noticeCount to set
	 */
	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}
	/**
	 * @param theme the theme to set
	 */
	public void setTheme(int theme) {
		this.theme = theme;
	}
	/**
	 * @return the signedIn
	 */
	public boolean isSignedIn() {
		return signedIn;
	}
	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * @param fontSize the fontSize to set
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	/**
	 * @return the maxCount
	 */
	public int getMaxCount() {
		return maxCount;
	}
	/**
	 * @param chatId the chatId to set
	 */
	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	// The names below reach the same fields as the accessors above, under the names other
	// callers use; the comment names the column of the personal table each field holds.

	/** uid */
	public int getUid() {
		return unreadCount;
	}

	/** username */
	public String getName() {
		return nickname;
	}

	/** username */
	public String getUserName() {
		return nickname;
	}

	/** username */
	public String getUserInfo() {
		return nickname;
	}

	/** username */
	public String getLastPlayed() {
		return nickname;
	}

	/** gender */
	public int getSex() {
		return gender;
	}

	/** school */
	public String getSchoolName() {
		return avatarUrl;
	}

	/** school_has_new */
	public boolean isSchoolHasNew() {
		return notifyEnabled;
	}

	/** school_has_new */
	public boolean hasSchoolNew() {
		return notifyEnabled;
	}

	/** school_has_new */
	public void setSchoolHasNew(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	/** school_has_new */
	public void setSchoolNew(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	/** campus */
	public String getCampusName() {
		return signature;
	}

	/** begin_time */
	public String getAppBeginTime() {
		return quietTime;
	}

	/** delta_time */
	public int getBeginTimeOffset() {
		return version;
	}

	/** delta_time */
	public int getTimeDiff() {
		return version;
	}

	/** province */
	public int getProvince() {
		return schoolId;
	}

	/** city */
	public int getCity() {
		return classId;
	}

	/** avatar */
	public String getAvatar() {
		return birthday;
	}

	/** avatar */
	public String getHeadUrl() {
		return birthday;
	}

	/** avatar */
	public void setAvatar(String birthday) {
		this.birthday = birthday;
	}

	/** bbs_avatar */
	public String getBbsAvatar() {
		return hometown;
	}

	/** bbs_avatar */
	public void setBbsAvatar(String hometown) {
		this.hometown = hometown;
	}

	/** target_gender */
	public int getTargetGender() {
		return pageOffset;
	}

	/** target_gender */
	public void setTargetGender(int pageOffset) {
		this.pageOffset = pageOffset;
	}

	/** target_school */
	public int getTargetSchool() {
		return pageSize;
	}

	/** target_school */
	public int getTargetArea() {
		return pageSize;
	}

	/** target_school */
	public void setTargetSchool(int pageSize) {
		this.pageSize = pageSize;
	}

	/** target_school */
	public void setTargetArea(int pageSize) {
		this.pageSize = pageSize;
	}

	/** target_distance */
	public int getTargetDistance() {
		return gradeStage;
	}

	/** target_distance */
	public void setTargetDistance(int gradeStage) {
		this.gradeStage = gradeStage;
	}

	/** target_constellation */
	public String getTargetConstellation() {
		return studentNo;
	}

	/** target_constellation */
	public void setTargetConstellation(String studentNo) {
		this.studentNo = studentNo;
	}

	/** target_age_min */
	public int getTargetAgeMin() {
		return level;
	}

	/** target_age_min */
	public int getTargetMinAge() {
		return level;
	}

	/** target_age_min */
	public void setTargetMinAge(int level) {
		this.level = level;
	}

	/** target_age_max */
	public int getTargetAgeMax() {
		return maxCount;
	}

	/** target_age_max */
	public int getTargetMaxAge() {
		return maxCount;
	}

	/** target_age_max */
	public void setTargetMaxAge(int maxCount) {
		this.maxCount = maxCount;
	}

	/** points */
	public int getCandyCount() {
		return sexType;
	}

	/** points */
	public int getBeanCount() {
		return sexType;
	}

	/** active_flag */
	public boolean isCampusVerified() {
		return signedIn;
	}

	/** active_flag */
	public boolean isSchoolVerified() {
		return signedIn;
	}

	/** kick_count */
	public int getKickCount() {
		return unreadMessage;
	}

	/** kick_count */
	public int getRemainingMatchCount() {
		return unreadMessage;
	}

	/** kick_count */
	public void setKickCount(int unreadMessage) {
		this.unreadMessage = unreadMessage;
	}

	/** config_update_time */
	public int getConfigUpdateTime() {
		return friendCount;
	}

	/** chatcontent_update_time */
	public void setChatContentUpdateTime(int commentCount) {
		this.commentCount = commentCount;
	}

	/** chatcontent_update_time */
	public void setChatUpdateTime(int commentCount) {
		this.commentCount = commentCount;
	}

	/** chat_list_update_time */
	public int getChatListUpdateTime() {
		return likeCount;
	}

	/** chat_list_update_time */
	public void setChatListUpdateTime(int likeCount) {
		this.likeCount = likeCount;
	}

	/** app_update_time */
	public int getAppUpdateTime() {
		return shareCount;
	}

	/** app_update_time */
	public void setAppUpdateTime(int shareCount) {
		this.shareCount = shareCount;
	}

	/** message_update_time */
	public int getMessageUpdateTime() {
		return replyCount;
	}

	/** message_update_time */
	public void setMessageUpdateTime(int replyCount) {
		this.replyCount = replyCount;
	}

	/** bbs_update_time */
	public int getBbsUpdateTime() {
		return noticeCount;
	}

	/** bbs_update_time */
	public void setBbsUpdateTime(int noticeCount) {
		this.noticeCount = noticeCount;
	}

	/** yo_list_update_time */
	public void setYoListUpdateTime(int pushCount) {
		this.pushCount = pushCount;
	}

	/** yo_list_update_time */
	public void setUpdateTime(int pushCount) {
		this.pushCount = pushCount;
	}

	/** pass_set */
	public boolean hasForumPassword() {
		return soundOn;
	}

	/** start_match_flag */
	public void setStartMatchFlag(int theme) {
		this.theme = theme;
	}

	/** sign */
	public String getDepartment() {
		return photoUrl;
	}

	/** birthday, "yyyy-MM-dd" */
	public String getGrade() {
		return cityName;
	}

	/** get_user_yo_list_content_update_time */
	private int yoContentUpdateTime = 0;
	/** When the next match request may be sent, in seconds. */
	private int nextMatchTime = 0;
	/** Shares still asked of the user before matching goes on; 0 when none. */
	private int requiredShareCount = 0;
	private boolean backHidden = false;

	public void setYoContentUpdateTime(int yoContentUpdateTime) {
		this.yoContentUpdateTime = yoContentUpdateTime;
	}

	public void setYoUpdateTime(int yoContentUpdateTime) {
		this.yoContentUpdateTime = yoContentUpdateTime;
	}

	public int getRequiredShareCount() {
		return requiredShareCount;
	}

	public boolean isBackHidden() {
		return backHidden;
	}

	/** Now, in seconds. */
	public int getCurrentTime() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public void setNextMatchTime(int nextMatchTime) {
		this.nextMatchTime = nextMatchTime;
	}

	public int getWaitTime() {
		return nextMatchTime;
	}

	public void setWaitTime(int nextMatchTime) {
		this.nextMatchTime = nextMatchTime;
	}

	/** tag: the interest tag indices, comma-separated */
	public String getTags() {
		return bio;
	}

	/** The city the match is limited to; none is stored. */
	private String targetCity = null;

	public String getTargetCity() {
		return targetCity;
	}
}
