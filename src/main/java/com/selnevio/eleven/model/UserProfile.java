/*
 * Holds one record's columns as plain fields, each with a default of 0, null or false; the
 * trailing comment on each field gives its column. Several getters and setters with unrelated
 * names read or write the same field, so a value stored under one name comes back under every
 * other name tied to that field. No accessor checks or converts anything, except three: setSticky
 * and setEssence store a flag as 1 or 0, and setStageAt picks one of the five vote counts by
 * index.
 */
package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * One forum topic (a row of the topic tables, or one item of a topic list reply). The database
 * code and the screens name the same column by different accessors; each column has one field
 * here, and every accessor name used for it reaches that field.
 */
public class UserProfile implements Serializable {

  /**
   * Kept fixed so that adding or renaming accessors, which Java would otherwise fold into a
   * computed version, does not make earlier serialized copies unreadable.
   */
  private static final long serialVersionUID = 1L;

  private int bbsId = 0; // bbs_id
  private int btid = 0; // btid
  private int type = 0; // type
  private int hotFlag = 0; // hot_flag
  private int fromGender = 0; // from_gender
  private String fromName = null; // from_name
  private int topFlag = 0; // top_flag
  private int fromUid = 0; // from_uid
  private String voteOption = null; // vote_option
  private String fromCampusName = null; // from_campus_name
  private String fromSchoolName = null; // from_school_name
  private int goodFlag = 0; // good_flag
  private String attachment = null; // attachment
  private String localAttachment = null; // local_attachment
  private String avatar = null; // avatar
  private String content = null; // content
  private int updateTime = 0; // update_time
  private int createTime = 0; // create_time
  private int adFlag = 0; // ad_flag
  private int praise = 0; // praise
  private int comment = 0; // comment
  private int hate = 0; // hate
  private int realFlag = 0; // real_flag
  private String place = null; // place
  private int vote1 = 0; // vote_1
  private int vote2 = 0; // vote_2
  private int vote3 = 0; // vote_3
  private int vote4 = 0; // vote_4
  private int vote5 = 0; // vote_5
  private int topicOrder = 0; // topic_order
  private boolean liked = false; // the user has liked it
  private boolean hated = false; // the user has hated it

  /**
   * bbs_id is read by getUserId, getCategory and getTopicType, and written by setUserId and
   * setBbsId.
   */
  public int getUserId() {
    return bbsId;
  }

  public int getCategory() {
    return bbsId;
  }

  public int getTopicType() {
    return bbsId;
  }

  public void setUserId(int bbsId) {
    this.bbsId = bbsId;
  }

  public void setBbsId(int bbsId) {
    this.bbsId = bbsId;
  }

  /**
   * btid is read by getTopicId and getHeight, and written by setHeight and setBtid.
   */
  public int getTopicId() {
    return btid;
  }

  public int getHeight() {
    return btid;
  }

  public void setHeight(int btid) {
    this.btid = btid;
  }

  public void setBtid(int btid) {
    this.btid = btid;
  }

  /**
   * type is read only through getLevel; setLevel and setType both write it.
   */
  public int getLevel() {
    return type;
  }

  public void setLevel(int type) {
    this.type = type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getHotFlag() {
    return hotFlag;
  }

  public void setHotFlag(int hotFlag) {
    this.hotFlag = hotFlag;
  }

  /**
   * getFans and setFans reach hot_flag, the same field as getHotFlag and setHotFlag.
   */
  public int getFans() {
    return hotFlag;
  }

  public void setFans(int hotFlag) {
    this.hotFlag = hotFlag;
  }

  public int getGender() {
    return fromGender;
  }

  public void setGender(int fromGender) {
    this.fromGender = fromGender;
  }

  public void setFromGender(int fromGender) {
    this.fromGender = fromGender;
  }

  /**
   * from_name is read by getUserName and getEmail, and written by setEmail and setFromName.
   */
  public String getUserName() {
    return fromName;
  }

  public String getEmail() {
    return fromName;
  }

  public void setEmail(String fromName) {
    this.fromName = fromName;
  }

  public void setFromName(String fromName) {
    this.fromName = fromName;
  }

  public int getTopFlag() {
    return topFlag;
  }

  public void setTopFlag(int topFlag) {
    this.topFlag = topFlag;
  }

  /**
   * getFollows and setFollows reach top_flag; setSticky writes it too, as 1 or 0.
   */
  public int getFollows() {
    return topFlag;
  }

  public void setFollows(int topFlag) {
    this.topFlag = topFlag;
  }

  /**
   * from_uid is read only through getAge.
   */
  public int getAge() {
    return fromUid;
  }

  public void setAge(int fromUid) {
    this.fromUid = fromUid;
  }

  public void setFromUid(int fromUid) {
    this.fromUid = fromUid;
  }

  /**
   * vote_option is read only through getCity.
   */
  public String getCity() {
    return voteOption;
  }

  public void setCity(String voteOption) {
    this.voteOption = voteOption;
  }

  public void setVoteOption(String voteOption) {
    this.voteOption = voteOption;
  }

  /**
   * from_campus_name is read by getProvince and getSchoolAlias. setProvince(String) writes it, but
   * setProvince(int) writes create_time instead; Java picks the overload from the argument's
   * static type.
   */
  public String getProvince() {
    return fromCampusName;
  }

  public String getSchoolAlias() {
    return fromCampusName;
  }

  public void setProvince(String fromCampusName) {
    this.fromCampusName = fromCampusName;
  }

  public void setFromCampusName(String fromCampusName) {
    this.fromCampusName = fromCampusName;
  }

  /**
   * from_school_name is read by getNickname and getSchoolName.
   */
  public String getNickname() {
    return fromSchoolName;
  }

  public String getSchoolName() {
    return fromSchoolName;
  }

  public void setNickname(String fromSchoolName) {
    this.fromSchoolName = fromSchoolName;
  }

  public void setFromSchoolName(String fromSchoolName) {
    this.fromSchoolName = fromSchoolName;
  }

  /**
   * good_flag is read by getLikes and getChosenFlag; setEssence writes it too, as 1 or 0.
   */
  public int getLikes() {
    return goodFlag;
  }

  public int getChosenFlag() {
    return goodFlag;
  }

  public void setLikes(int goodFlag) {
    this.goodFlag = goodFlag;
  }

  public void setGoodFlag(int goodFlag) {
    this.goodFlag = goodFlag;
  }

  public String getAttachment() {
    return attachment;
  }

  /**
   * getCoverUrl and setCoverUrl reach the same attachment field as getAttachment and
   * setAttachment.
   */
  public String getCoverUrl() {
    return attachment;
  }

  public void setCoverUrl(String attachment) {
    this.attachment = attachment;
  }

  public void setAttachment(String attachment) {
    this.attachment = attachment;
  }

  /**
   * setBannerUrl is the only setter of local_attachment.
   */
  public String getBannerUrl() {
    return localAttachment;
  }

  public String getLocalAttachment() {
    return localAttachment;
  }

  public void setBannerUrl(String localAttachment) {
    this.localAttachment = localAttachment;
  }

  /**
   * avatar is read by getAvatarUrl, getAddress and getUserLogo, and written by setAddress and
   * setAvatar.
   */
  public String getAvatarUrl() {
    return avatar;
  }

  public String getAddress() {
    return avatar;
  }

  public String getUserLogo() {
    return avatar;
  }

  public void setAddress(String avatar) {
    this.avatar = avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getContent() {
    return content;
  }

  public String getSignature() {
    return content;
  }

  public void setSignature(String content) {
    this.content = content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getUpdateTime() {
    return updateTime;
  }

  /**
   * getScore and setScore reach update_time.
   */
  public int getScore() {
    return updateTime;
  }

  public void setScore(int updateTime) {
    this.updateTime = updateTime;
  }

  public void setUpdateTime(int updateTime) {
    this.updateTime = updateTime;
  }

  /**
   * create_time is read only through getWeight; setWeight, setCreateTime and setProvince(int) all
   * write it.
   */
  public int getWeight() {
    return createTime;
  }

  public void setWeight(int createTime) {
    this.createTime = createTime;
  }

  public void setCreateTime(int createTime) {
    this.createTime = createTime;
  }

  /**
   * ad_flag is read by getNoticeFlag and getMentioned. It is written by setComments and setAdFlag,
   * so setComments leaves the comment field untouched.
   */
  public int getNoticeFlag() {
    return adFlag;
  }

  public int getMentioned() {
    return adFlag;
  }

  public void setComments(int adFlag) {
    this.adFlag = adFlag;
  }

  public void setAdFlag(int adFlag) {
    this.adFlag = adFlag;
  }

  /**
   * praise is read by getPosts and getPraiseNum.
   */
  public int getPosts() {
    return praise;
  }

  public int getPraiseNum() {
    return praise;
  }

  public void setPosts(int praise) {
    this.praise = praise;
  }

  public void setPraise(int praise) {
    this.praise = praise;
  }

  /**
   * comment is read by getViews and getCommentNum, and written by setViews and setCommentCount.
   */
  public int getViews() {
    return comment;
  }

  public int getCommentNum() {
    return comment;
  }

  public void setViews(int comment) {
    this.comment = comment;
  }

  public void setCommentCount(int comment) {
    this.comment = comment;
  }

  /**
   * hate is read only through getCurrentSelection.
   */
  public int getCurrentSelection() {
    return hate;
  }

  public void setCurrentSelection(int hate) {
    this.hate = hate;
  }

  public void setHate(int hate) {
    this.hate = hate;
  }

  /**
   * real_flag is read only through getCurrentStage.
   */
  public int getCurrentStage() {
    return realFlag;
  }

  public void setCurrentStage(int realFlag) {
    this.realFlag = realFlag;
  }

  public void setRealFlag(int realFlag) {
    this.realFlag = realFlag;
  }

  /**
   * place is read by getLastPlayed and getReplyInfo.
   */
  public String getLastPlayed() {
    return place;
  }

  public String getReplyInfo() {
    return place;
  }

  public void setLastPlayed(String place) {
    this.place = place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  /**
   * Each vote_N count has a getStage… and a get…VoteNum reader. setStageAt reaches the same five
   * fields by index 0 to 4.
   */
  public int getStageOne() {
    return vote1;
  }

  public int getFirstVoteNum() {
    return vote1;
  }

  public void setStageOne(int vote1) {
    this.vote1 = vote1;
  }

  public void setVote1(int vote1) {
    this.vote1 = vote1;
  }

  public int getStageTwo() {
    return vote2;
  }

  public int getSecondVoteNum() {
    return vote2;
  }

  public void setStageTwo(int vote2) {
    this.vote2 = vote2;
  }

  public void setVote2(int vote2) {
    this.vote2 = vote2;
  }

  public int getStageThree() {
    return vote3;
  }

  public int getThirdVoteNum() {
    return vote3;
  }

  public void setStageThree(int vote3) {
    this.vote3 = vote3;
  }

  public void setVote3(int vote3) {
    this.vote3 = vote3;
  }

  public int getStageFour() {
    return vote4;
  }

  public int getFourthVoteNum() {
    return vote4;
  }

  public void setStageFour(int vote4) {
    this.vote4 = vote4;
  }

  public void setVote4(int vote4) {
    this.vote4 = vote4;
  }

  public int getStageFive() {
    return vote5;
  }

  public int getFifthVoteNum() {
    return vote5;
  }

  public void setStageFive(int vote5) {
    this.vote5 = vote5;
  }

  public void setVote5(int vote5) {
    this.vote5 = vote5;
  }

  /**
   * setSelectedIndex is the one accessor of topic_order.
   */
  public void setSelectedIndex(int topicOrder) {
    this.topicOrder = topicOrder;
  }

  /**
   * liked is read through isVerified, and written by both setVerified overloads and by
   * setFollowed.
   */
  public boolean isVerified() {
    return liked;
  }

  public void setVerified(boolean liked) {
    this.liked = liked;
  }

  public void setVerified(Boolean value) {
    // A null value throws NullPointerException on unboxing, and liked keeps its old value.
    this.liked = value.booleanValue();
  }

  public void setFollowed(boolean liked) {
    this.liked = liked;
  }

  /**
   * hated is read through isVip, and written by setVip, setMarked and setLiked.
   */
  public boolean isVip() {
    return hated;
  }

  public void setVip(boolean hated) {
    this.hated = hated;
  }

  public void setMarked(boolean hated) {
    this.hated = hated;
  }

  public void setLiked(boolean hated) {
    // setLiked stores into hated, as setVip and setMarked do; liked is reached only through
    // setVerified and setFollowed.
    this.hated = hated;
  }

  /** Some readers pass create_time here in an int. */
  public void setProvince(int createTime) {
    // This overload is chosen for an int argument, while a String goes to setProvince(String) and
    // from_campus_name.
    this.createTime = createTime;
  }

  public void setSticky(Boolean sticky) {
    // true stores 1 and false stores 0, the value getTopFlag and getFollows then return. A null
    // Boolean throws NullPointerException.
    this.topFlag = sticky.booleanValue() ? 1 : 0;
  }

  public void setEssence(boolean essence) {
    // true stores 1 and false stores 0 in good_flag, read back by getLikes and getChosenFlag.
    this.goodFlag = essence ? 1 : 0;
  }

  /** Sets the count of vote option index (0 to 4). */
  public void setStageAt(int index, int count) {
    // An index outside 0 to 4 matches no case and changes nothing. For example, setStageAt(2, 7)
    // sets vote3 to 7, which getStageThree and getThirdVoteNum then return.
    switch (index) {
    case 0:
      vote1 = count;
      break;
    case 1:
      vote2 = count;
      break;
    case 2:
      vote3 = count;
      break;
    case 3:
      vote4 = count;
      break;
    case 4:
      vote5 = count;
      break;
    }
  }

}
