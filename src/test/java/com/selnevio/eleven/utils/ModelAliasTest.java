package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selnevio.eleven.model.FileEntry;
import com.selnevio.eleven.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The database code fills topics and chat messages under one set of names and the screens read
 * them under another: each column is one field.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelAliasTest {

  @Test
  public void aTopicReadFromTheDatabaseShowsUnderTheScreensNames() {
    UserProfile topic = new UserProfile();
    // as BbsTopicUtils.readTopic fills a row
    topic.setHeight(31);
    topic.setEmail("from name");
    topic.setAddress("http://img/a.jpg");
    topic.setNickname("school");
    topic.setProvince("campus");
    topic.setLastPlayed("place");
    topic.setStageThree(9);
    topic.setFollows(1);
    assertEquals(31, topic.getTopicId());
    assertEquals("from name", topic.getUserName());
    assertEquals("http://img/a.jpg", topic.getUserLogo());
    assertEquals("school", topic.getSchoolName());
    assertEquals("campus", topic.getSchoolAlias());
    // as TopicJsonParser fills an item of a topic list reply
    topic.setHate(4);
    topic.setAdFlag(1);
    assertEquals(4, topic.getCurrentSelection());
    assertEquals(1, topic.getNoticeFlag());
    assertEquals("place", topic.getReplyInfo());
    assertEquals(9, topic.getThirdVoteNum());
    assertEquals(1, topic.getTopFlag());
    topic.setStageAt(4, 6);
    assertEquals(6, topic.getFifthVoteNum());
    topic.setMarked(true);
    assertTrue(topic.isVip());
  }

  @Test
  public void aChatMessageFromTheCursorShowsUnderTheFileNames() {
    FileEntry message = new FileEntry();
    // as YoChatActivity fills it from yo_content
    message.setCcid(12);
    message.setChatId(-5);
    message.setFromUid(77);
    message.setViewType(21);
    message.setContent("hi");
    message.setAttachmentLocal("/sdcard/a.jpg");
    message.setSendTime(1700000000L);
    message.setSendSuccess(1);
    message.setVoiceReadFlag(1);
    assertEquals(12, message.getFileId());
    assertEquals(-5, message.getFileStatus());
    assertEquals(-5, message.getMessageId());
    assertEquals(77, message.getFileProgress());
    assertEquals(21, message.getFileFlags());
    assertEquals("hi", message.getFileName());
    assertEquals("/sdcard/a.jpg", message.getFilePath());
    assertEquals(1700000000L, message.getFileBytes());
    assertEquals(1, message.getFileRetries());
    assertEquals(1, message.getFileCount());
  }
}
