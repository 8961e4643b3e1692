package com.selnevio.eleven.model;

import java.io.Serializable;

/**
 * One chat message as the chat lists show it. The chat code names the message's columns by
 * file-like accessors (id is ccid, status is chatid, name is content, progress is from_uid,
 * speed is type, bytes is send_time, url is attachment, path is attachment_local, hash is the
 * avatar); both names of a column reach one field.
 */
public class FileEntry implements Serializable {

  private static final long serialVersionUID = 1L;

  private int ccid = 0; // ccid
  private int chatId = 0; // chatid
  private String content = null; // content
  private int fromUid = 0; // from_uid
  private int type = 0; // type
  private long sendTime = 0; // send_time
  private int sendMilliTime = 0; // send_milli_time
  private String attachment = null; // attachment
  private String attachmentLocal = null; // attachment_local
  private String avatar = null;
  private int direction = 0; // 20 sent by the user, 21 received
  private int sendState = 0; // 1 while sending or failed
  private int voiceReadFlag = 0; // 1 for a received voice not yet played
  private int dbId = 0; // local row id
  private String profileText = null; // the name or profile line shown with the message

  public int getFileId() {
    return ccid;
  }

  public void setFileId(int ccid) {
    this.ccid = ccid;
  }

  public void setCcid(int ccid) {
    this.ccid = ccid;
  }

  public int getFileStatus() {
    return chatId;
  }

  public int getMessageId() {
    return chatId;
  }

  public void setFileStatus(int chatId) {
    this.chatId = chatId;
  }

  public void setChatId(int chatId) {
    this.chatId = chatId;
  }

  public String getFileName() {
    return content;
  }

  public void setFileName(String content) {
    this.content = content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getFileProgress() {
    return fromUid;
  }

  public void setFileProgress(int fromUid) {
    this.fromUid = fromUid;
  }

  public void setFromUid(int fromUid) {
    this.fromUid = fromUid;
  }

  public int getFileSpeed() {
    return type;
  }

  public void setFileSpeed(int type) {
    this.type = type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public long getSendTime() {
    return sendTime;
  }

  public long getFileBytes() {
    return sendTime;
  }

  public void setFileBytes(long sendTime) {
    this.sendTime = sendTime;
  }

  public void setSendTime(long sendTime) {
    this.sendTime = sendTime;
  }

  public int getFileMode() {
    return sendMilliTime;
  }

  public void setFileMode(int sendMilliTime) {
    this.sendMilliTime = sendMilliTime;
  }

  public void setSendMilliTime(int sendMilliTime) {
    this.sendMilliTime = sendMilliTime;
  }

  public String getFileUrl() {
    return attachment;
  }

  public void setFileUrl(String attachment) {
    this.attachment = attachment;
  }

  public void setAttachment(String attachment) {
    this.attachment = attachment;
  }

  public String getFilePath() {
    return attachmentLocal;
  }

  public void setFilePath(String attachmentLocal) {
    this.attachmentLocal = attachmentLocal;
  }

  public void setAttachmentLocal(String attachmentLocal) {
    this.attachmentLocal = attachmentLocal;
  }

  public String getFileHash() {
    return avatar;
  }

  public void setFileHash(String avatar) {
    this.avatar = avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public int getFileFlags() {
    return direction;
  }

  public void setFileFlags(int direction) {
    this.direction = direction;
  }

  public void setViewType(int direction) {
    this.direction = direction;
  }

  public void setMessageType(int direction) {
    this.direction = direction;
  }

  public int getFileRetries() {
    return sendState;
  }

  public void setFileRetries(int sendState) {
    this.sendState = sendState;
  }

  public void setSendSuccess(int sendState) {
    this.sendState = sendState;
  }

  public int getFileCount() {
    return voiceReadFlag;
  }

  public void setFileCount(int voiceReadFlag) {
    this.voiceReadFlag = voiceReadFlag;
  }

  public void setVoiceReadFlag(int voiceReadFlag) {
    this.voiceReadFlag = voiceReadFlag;
  }

  public int getFileType() {
    return dbId;
  }

  public void setFileType(int dbId) {
    this.dbId = dbId;
  }

  public String getFileMime() {
    return profileText;
  }

  public void setFileMime(String profileText) {
    this.profileText = profileText;
  }

  /** The avatar shown beside the message. */
  public void setFileStatus(String avatar) {
    this.avatar = avatar;
  }

  public void setFileMime(Object profileText) {
    this.profileText = String.valueOf(profileText);
  }

}
