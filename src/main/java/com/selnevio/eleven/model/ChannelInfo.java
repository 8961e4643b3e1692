package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * A forum entry that is not a topic list row: one of the user's own posts or comments, a
 * comment addressed to the user, or the publish draft. The database code fills it under
 * channel-like accessors and the screens read it under topic names; both names of a column
 * reach one field.
 */
public class ChannelInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private int bbsId = 0; // bbs_id
  private int btid = 0; // btid
  private int bcid = 0; // bcid
  private String avatar = null; // avatar
  private int fromUid = 0; // from_uid
  private String fromName = null; // from_name
  private int fromGender = 0; // from_gender
  private String fromSchoolName = null; // from_school_name
  private String fromCampusName = null; // from_campus_name
  private String content = null; // content
  private String toContent = null; // to_content
  private boolean readFlag = false; // read_flag
  private String attachment = null; // attachment
  private String localAttachment = null; // local_attachment
  private String topicContent = null; // topic_content
  private int createTime = 0; // create_time
  private int updateTime = 0; // update_time
  private int type = 0; // type
  private int goodFlag = 0; // good_flag
  private int hotFlag = 0; // hot_flag
  private int adFlag = 0; // ad_flag
  private int topFlag = 0; // top_flag
  private int praise = 0; // praise
  private int comment = 0; // comment
  private String voteOption = null; // vote_option
  private int vote1 = 0; // vote_1
  private int vote2 = 0; // vote_2
  private int vote3 = 0; // vote_3
  private int vote4 = 0; // vote_4
  private int vote5 = 0; // vote_5
  private int realFlag = 0; // real_flag
  private String place = null; // place
  private int tempFlag = 0; // temp_flag

  public int getLikeCount() {
    return bbsId;
  }

  public void setLikeCount(int bbsId) {
    this.bbsId = bbsId;
  }

  public void setBbsId(int bbsId) {
    this.bbsId = bbsId;
  }

  public int getPlayCount() {
    return btid;
  }

  public int getTopicId() {
    return btid;
  }

  public void setPlayCount(int btid) {
    this.btid = btid;
  }

  public void setBtid(int btid) {
    this.btid = btid;
  }

  public int getSortId() {
    return bcid;
  }

  public int getShareCount() {
    return bcid;
  }

  public int getCommentId() {
    return bcid;
  }

  public void setBcid(int bcid) {
    this.bcid = bcid;
  }

  public String getCommentCount() {
    return avatar;
  }

  public void setChannelName(String avatar) {
    this.avatar = avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public void setCommentCount(int fromUid) {
    this.fromUid = fromUid;
  }

  public String getChannelCover() {
    return fromName;
  }

  public void setChannelCover(String fromName) {
    this.fromName = fromName;
  }

  public void setFromName(String fromName) {
    this.fromName = fromName;
  }

  public void setChannelOrder(int fromGender) {
    this.fromGender = fromGender;
  }

  public void setFromGender(int fromGender) {
    this.fromGender = fromGender;
  }

  public String getChannelDesc() {
    return fromSchoolName;
  }

  public void setChannelDesc(String fromSchoolName) {
    this.fromSchoolName = fromSchoolName;
  }

  public void setFromSchoolName(String fromSchoolName) {
    this.fromSchoolName = fromSchoolName;
  }

  public void setChannelTag(String fromCampusName) {
    this.fromCampusName = fromCampusName;
  }

  public void setFromCampusName(String fromCampusName) {
    this.fromCampusName = fromCampusName;
  }

  public String getChannelAuthor() {
    return content;
  }

  public void setChannelAuthor(String content) {
    this.content = content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getChannelUrl() {
    return toContent;
  }

  public void setToContent(String toContent) {
    this.toContent = toContent;
  }

  public boolean isChannelEnabled() {
    return readFlag;
  }

  public void setReadFlag(boolean readFlag) {
    this.readFlag = readFlag;
  }

  public void setRead(boolean readFlag) {
    this.readFlag = readFlag;
  }

  public String getChannelExtra() {
    return attachment;
  }

  public void setChannelExtra(String attachment) {
    this.attachment = attachment;
  }

  public void setAttachment(String attachment) {
    this.attachment = attachment;
  }

  public String getChannelImage() {
    return localAttachment;
  }

  public String getLocalAttachment() {
    return localAttachment;
  }

  public String getPassInfo() {
    return localAttachment;
  }

  public void setChannelImage(String localAttachment) {
    this.localAttachment = localAttachment;
  }

  public String getChannelLink() {
    return topicContent;
  }

  public String getTopicContent() {
    return topicContent;
  }

  public void setChannelLink(String topicContent) {
    this.topicContent = topicContent;
  }

  public void setTopicContent(String topicContent) {
    this.topicContent = topicContent;
  }

  public int getChannelViews() {
    return createTime;
  }

  public int getCreateTime() {
    return createTime;
  }

  public void setChannelViews(int createTime) {
    this.createTime = createTime;
  }

  public void setCreateTime(int createTime) {
    this.createTime = createTime;
  }

  public int getUpdateTime() {
    return updateTime;
  }

  public void setChannelWeight(int updateTime) {
    this.updateTime = updateTime;
  }

  public int getType() {
    return type;
  }

  public void setChannelRank(int type) {
    this.type = type;
  }

  public void setChannelStageOne(int goodFlag) {
    this.goodFlag = goodFlag;
  }

  public void setChannelPinned(int hotFlag) {
    this.hotFlag = hotFlag;
  }

  public void setChannelScore(int adFlag) {
    this.adFlag = adFlag;
  }

  public void setChannelState(int topFlag) {
    this.topFlag = topFlag;
  }

  public void setChannelLevel(int praise) {
    this.praise = praise;
  }

  public void setChannelType(int comment) {
    this.comment = comment;
  }

  public String getVoteOption() {
    return voteOption;
  }

  public void setChannelNote(String voteOption) {
    this.voteOption = voteOption;
  }

  public void setChannelStageTwo(int vote1) {
    this.vote1 = vote1;
  }

  public void setChannelStageThree(int vote2) {
    this.vote2 = vote2;
  }

  public void setChannelStageFour(int vote3) {
    this.vote3 = vote3;
  }

  public void setChannelStageFive(int vote4) {
    this.vote4 = vote4;
  }

  public void setChannelSize(int vote5) {
    this.vote5 = vote5;
  }

  public void setChannelIndex(int realFlag) {
    this.realFlag = realFlag;
  }

  public void setRealFlag(int realFlag) {
    this.realFlag = realFlag;
  }

  public void setChannelTitle(String place) {
    this.place = place;
  }

  public void setPlace(String place) {
    this.place = place;
  }

  public void setChannelStars(int tempFlag) {
    this.tempFlag = tempFlag;
  }

}
