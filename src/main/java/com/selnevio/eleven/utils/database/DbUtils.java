/*
 * Acts as a single front door to the app's SQLite database. Construction opens the writable
 * database through DatabaseHelper, stores it in the static database field and gives that same
 * handle to every DAO in initDaos. Almost every public method is a one-line pass-through to one
 * DAO, so the DAO a method picks decides which tables it reads or writes. getInstance and the
 * one-argument constructor both set the static instance. insertTableData writes to the static
 * database directly instead of going through a DAO. The DAO-backed methods need a constructed
 * DbUtils, because every DAO field stays null until initDaos runs.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnevio.eleven.model.BookInfo;
import com.selnevio.eleven.model.ChannelInfo;
import com.selnevio.eleven.model.MessageRecord;
import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;

/**
 * Des:数据库管理
 * 
 */
public class DbUtils {

	private final String tag = "DBUtils";
	private Context context = null;
	private DatabaseHelper dbHelper = null;
	/**
	 * This field is shared across instances. Each construction overwrites it with the database its
	 * own helper opened, so insertTableData always writes to whichever database was opened last.
	 */
	protected static SQLiteDatabase database = null;
	/**
	 * Built once when the class loads. Environment.getDataDirectory() usually returns "/data",
	 * which gives "/data/data/com.selnevio.eleven".
	 */
	public static final String dataPath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.selnevio.eleven";
	/**
	 * getInstance sets this on its first call, and every call to the public constructor sets it
	 * again, replacing any earlier value.
	 */
	protected static DbUtils instance;
	/**
	 * initDaos fills each DAO field below with the same database handle. Trace a call by the
	 * field's declared type rather than its name: calls on bookDao go to DBChatUtils, and calls on
	 * playlistDao go to YoContentDbUtils.
	 */
	private PersonalDb profileDao = null;
	private PersonalRecentPublishDao settingsDao = null;
	private RegionDao regionDao = null;
	private UserDetailDbUtils chapterDao = null;
	private DBChatUtils bookDao = null;
	private ConfigDao keyValueDao = null;
	private MessageDao pageDao = null;
	private BiDao userDao = null;
	private MatchWaitDao noteDao = null;
	private GameDao tagDao = null;
	private BbsDao favoriteDao = null;
	private BbsTopicUtils historyDao = null;
	private SqliteTopicSelfDao contactDao = null;
	private ChatUtils bookmarkDao = null;
	private BbsCommentSelfUtils cacheDao = null;
	private BbsPraiseUtils readDao = null;
	private BbsCommentSelfDao downloadDao = null;
	private BbsSubjectUtils searchDao = null;
	private BbsCommentSelfUtils2 ratingDao = null;
	private ChatDao mediaDao = null;
	private YoContentDbUtils playlistDao = null;
	private UserDao sessionDao = null;
	private RequestDao configDao = null;
	private YoUserDb statsDao = null;

	/**
	 * Because this method is static, it works without an instance. It passes both arguments
	 * straight to the static BbsSubjectUtils.getEdgeSubjectId and returns that int unchanged.
	 */
	public static int removeAll(boolean flag, ArrayList arraylist) {

		return BbsSubjectUtils.getEdgeSubjectId(flag, arraylist);
	}

	/**
	 * Only getInstance and the public constructor reach this constructor. The name s and version i
	 * go to DatabaseHelper unchanged.
	 */
	private DbUtils(Context context1, String s, int i) {

		context = null;
		dbHelper = null;
		profileDao = null;
		settingsDao = null;
		regionDao = null;
		chapterDao = null;
		bookDao = null;
		keyValueDao = null;
		pageDao = null;
		userDao = null;
		noteDao = null;
		tagDao = null;
		favoriteDao = null;
		historyDao = null;
		contactDao = null;
		bookmarkDao = null;
		cacheDao = null;
		readDao = null;
		downloadDao = null;
		searchDao = null;
		ratingDao = null;
		mediaDao = null;
		playlistDao = null;
		sessionDao = null;
		configDao = null;
		statsDao = null;
		context = context1;
		dbHelper = new DatabaseHelper(context1, s, i);
		// The database must be opened and stored before initDaos hands it to each DAO. If these
		// two steps were swapped, the DAOs would get null on the first construction and the
		// previous instance's handle on later ones.
		database = dbHelper.getWritableDatabase();
		initDaos(database);
	}

	/**
	 * Opens the app's database, "eleven" version 18 as LoginAndRegisterActivity names it, and
	 * makes it the instance getInstance returns.
	 */
	public DbUtils(Context context1) {
		this(context1, "eleven", 18);
		// This runs after the private constructor has opened the database and built the DAOs. It
		// replaces any instance already held, so later getInstance calls return this object.
		instance = this;
	}

	/**
	 * The outer null test skips the lock once an instance exists. The inner test stops two threads
	 * that both saw null from each building one. After the first success, s and i are ignored, so
	 * a later call with another name or version still gets the first database.
	 */
	public static DbUtils getInstance(Context context1, String s, int i) {

		if (instance == null)
			synchronized (DbUtils.class) {
				if (instance == null)
					instance = new DbUtils(context1, s, i);
			}
		return instance;
	}

	/**
	 * All twenty-four DAOs are built on the one handle passed in, so they all read and write
	 * through the same connection that the static field points to.
	 */
	private void initDaos(SQLiteDatabase sqlitedatabase) {

		profileDao = new PersonalDb(sqlitedatabase);
		settingsDao = new PersonalRecentPublishDao(sqlitedatabase);
		regionDao = new RegionDao(sqlitedatabase);
		chapterDao = new UserDetailDbUtils(sqlitedatabase);
		bookDao = new DBChatUtils(sqlitedatabase);
		keyValueDao = new ConfigDao(sqlitedatabase);
		pageDao = new MessageDao(sqlitedatabase);
		userDao = new BiDao(sqlitedatabase);
		noteDao = new MatchWaitDao(sqlitedatabase);
		tagDao = new GameDao(sqlitedatabase);
		favoriteDao = new BbsDao(sqlitedatabase);
		historyDao = new BbsTopicUtils(sqlitedatabase);
		contactDao = new SqliteTopicSelfDao(sqlitedatabase);
		bookmarkDao = new ChatUtils(sqlitedatabase);
		cacheDao = new BbsCommentSelfUtils(sqlitedatabase);
		readDao = new BbsPraiseUtils(sqlitedatabase);
		downloadDao = new BbsCommentSelfDao(sqlitedatabase);
		searchDao = new BbsSubjectUtils(sqlitedatabase);
		ratingDao = new BbsCommentSelfUtils2(sqlitedatabase);
		mediaDao = new ChatDao(sqlitedatabase);
		playlistDao = new YoContentDbUtils(sqlitedatabase);
		sessionDao = new UserDao(sqlitedatabase);
		configDao = new RequestDao(sqlitedatabase);
		statsDao = new YoUserDb(sqlitedatabase);
	}

	/**
	 * Like the other one-line methods here, this adds no checks: arguments pass through in the
	 * same order, and the DAO's result or exception comes back untouched.
	 */
	public int countItems(int i, int j) {

		return cacheDao.getContentInt(i, j);
	}

	public void clearBbsSelfMessages(int i) {

		cacheDao.deleteByUid(i);
	}

	public Boolean hasNewMessage(int i) {

		return cacheDao.hasUnread(i);
	}

	/**
	 * Deletes a comment through cacheDao.
	 */
	public void deleteBbsSelfMessage(int i, int j) {

		cacheDao.deleteComment(i, j);
	}

	public int getSelfTopicCount(int i) {

		return cacheDao.countComments(i);
	}

	public void saveLastReadId(int i, int j) {

		cacheDao.markReadBefore(i, j);
	}

	public UserProfile getLatestTopic(int i) {

		return historyDao.getLatestTopic(i);
	}

	/**
	 * Marks the comments on a topic read.
	 */
	public void deleteTopicMessages(int i, int j) {

		cacheDao.markReadByTopic(i, j);
	}

	public HashMap selectTopicIdsByType(int i, int j) {

		return readDao.getPraisedTopicMap(i, j);
	}

	public void deleteById(int i) {

		searchDao.deleteSubjects(i);
	}

	public ArrayList getYoList(int i) {

		return mediaDao.listChats(i);
	}

	public ArrayList getListByRange(int i, int j) {

		return readDao.getPraisedCommentIds(i, j);
	}

	public int countUnreadYoMessages(int i) {

		return playlistDao.countUnread(i);
	}

	public void deleteSendRecord(int i, int j) {

		historyDao.deleteTopic(i, j);
	}

	public UserProfile getTopicById(int i, int j) {

		return historyDao.getTopic(i, j);
	}

	public ArrayList getYoUsers(int i) {

		return sessionDao.listUsers(i);
	}

	public String getYoUserName(int i) {

		return configDao.getRequestSummary(i);
	}

	public ArrayList getRecentTopics(int i, int j) {

		return downloadDao.queryRecentTopics(i, j);
	}

	public UserProfile getSelfTopic(int i, int j) {

		return downloadDao.getTopic(i, j);
	}

	public Boolean isYoedByOther(int i) {

		return configDao.hasUnreadRequests(i);
	}

	public ArrayList getSelfTopicsBefore(int i, int j) {

		return downloadDao.queryTopicsBefore(i, j);
	}

	public void markMyRequestsRead(int i) {

		configDao.markSentRequestsRead(i);
	}

	public ArrayList getSelfTopicsAfter(int i, int j) {

		return downloadDao.queryTopicsAfter(i, j);
	}

	public void markFriendRequestsRead(int i) {

		configDao.markRequestsRead(i);
	}

	public void clearFriendRequests(int i) {

		configDao.clearReceivedRequests(i);
	}

	public void deleteSelfTopic(int i, int j) {

		downloadDao.deleteTopic(i, j);
	}

	public void clearMyRequests(int i) {

		configDao.clearSentRequests(i);
	}

	public void deleteSubjectTopic(int i, int j) {

		ratingDao.deleteTopic(i, j);
	}

	public MessageRecord getYo(int i, int j) {

		return mediaDao.queryChat(i, j);
	}

	public Boolean hasYoChat(int i, int j) {

		return mediaDao.hasChat(i, j);
	}

	public void deleteYoChat(int i, int j) {

		mediaDao.deleteChat(i, j);
	}

	public void deleteYoMessages(int i, int j) {

		playlistDao.deleteChatMessages(i, j);
	}

	public int countUnread(int i, int j) {

		return playlistDao.countUnreadOtherChats(i, j);
	}

	/**
	 * Marks the chat's content read.
	 */
	public void markYoChatRead(int i, int j) {

		playlistDao.markContentRead(i, j);
	}

	public Boolean isFriend(int i, int j) {

		return sessionDao.hasUser(i, j);
	}

	public void deleteYoUsers(int i, int j) {

		sessionDao.deleteUsersInChat(i, j);
	}

	/**
	 * Returns the chat the user is in, or -1.
	 */
	public int getYoChatId(int i, int j) {

		return sessionDao.getChatId(i, j);
	}

	/**
	 * The Cursor comes back open from the DAO and is not closed here, so the caller owns it and
	 * must close it. The same holds for every Cursor-returning method in this class, and
	 * getChatCount shows the pattern.
	 */
	public Cursor queryBinding(int i, int j) {

		return sessionDao.queryChatMembers(i, j);
	}

	public boolean hasBinding(int i, int j) {

		return sessionDao.existsInChat(i, j);
	}

	public void setFriendRequestAccepted(int i, int j) {

		configDao.acceptRequest(i, j);
	}

	/**
	 * s is passed as the column name to read, so the caller chooses the column; the DAO returns
	 * the int.
	 */
	public int getChatInt(int i, int j, String s) {

		return bookDao.getChatIntColumn(i, j, s);
	}

	public int getUserInt(int i, String s) {

		return profileDao.queryIntColumn(i, s);
	}

	public Cursor queryCities(int i) {

		return regionDao.queryCities(i);
	}

	public Cursor queryMessagesAfter(int i, int j, long l) {

		return bookDao.getChatMessages(i, j, l);
	}

	/**
	 * This reads through bookDao. queryYoMessages and queryYoMessagesBefore take the same four
	 * arguments but read through playlistDao, so picking the wrong one queries the other message
	 * tables.
	 */
	public Cursor queryChatPage(int i, int j, long l, int k) {

		return bookDao.getChatMessagesPage(i, j, l, k);
	}

	public UserProfile2 parseUserDetail(JSONObject jsonobject) throws JSONException {

		return profileDao.parseUser(jsonobject);
	}

	public String getRegionName(int i, int j) {

		return regionDao.getRegionName(i, j);
	}

	public String getValue(String s) {

		return keyValueDao.getConfigValue(s);
	}

	/**
	 * Same signature as saveYoContents, but this one writes through bookDao and that one through
	 * playlistDao. The choice decides which tables are filled.
	 */
	public ArrayList saveChatContents(int i, JSONArray jsonarray, String s,
			String s1, int j) throws JSONException {

		return bookDao.insertMessages(i, jsonarray, s, s1, j);
	}

	public ArrayList loadMoreSubjects(int i, boolean flag) {

		return searchDao.getSubjects(i, flag);
	}

	public ArrayList parseArray(JSONArray jsonarray) throws JSONException {

		return searchDao.parseSubjects(jsonarray);
	}

	public ArrayList parseTopics(JSONArray jsonarray, boolean flag)
			throws JSONException {

		return historyDao.parseTopics(jsonarray, flag);
	}

	/**
	 * Only the helper is closed. instance, the static database and the DAO fields keep their
	 * values, so getInstance goes on returning this object afterwards.
	 */
	public void close() {

		if (dbHelper != null)
			dbHelper.close();
	}

	/**
	 * markYoVoiceRead takes the same three ints but calls playlistDao.markChatRead instead.
	 */
	public void markVoiceRead(int i, int j, int k) {

		bookDao.clearUnreadFlags(i, j, k);
	}

	/**
	 * Deletes failed messages.
	 */
	public void deleteFailedMessage(int i, int j, int k, int l) {

		bookDao.deleteFailedMessages(i, j, k, l);
	}

	public void savePraise(int i, int j, int k, int l, int i1) {

		readDao.insertPraise(i, j, k, l, i1);
	}

	/**
	 * updateYoMessage has the same signature but sends the ContentValues to
	 * playlistDao.updateById.
	 */
	public void updateMessage(int i, int j, int k, ContentValues contentvalues) {

		bookDao.updateMessage(i, j, k, contentvalues);
	}

	/**
	 * This takes the same seven arguments as saveTipMessage, but it calls
	 * bookDao.insertRandomTopicMessage, while saveTipMessage calls bookDao.insertMessageRecord.
	 */
	public void insertTopicMessage(int i, int j, int k, String s, int l, int i1,
			int j1) {

		bookDao.insertRandomTopicMessage(i, j, k, s, l, i1, j1);
	}

	/**
	 * updateYoMessageField passes the same five arguments to playlistDao instead of bookDao.
	 */
	public void updateMessageField(int i, int j, int k, String s, String s1) {

		bookDao.updateMessageField(i, j, k, s, s1);
	}

	/**
	 * Writes through bookDao. updateSentYoMessage takes the same arguments but writes through
	 * playlistDao.
	 */
	public void updateSentMessage(int i, int j, int k, JSONObject jsonobject, long l,
			long l1, String s) throws JSONException {

		bookDao.saveMessage(i, j, k, jsonobject, l, l1, s);
	}

	public void updateLocation(int i, int j, String s, String s1) {

		chapterDao.updateLatLng(i, j, s, s1);
	}

	public void saveChat(int i, int j, JSONObject jsonobject,
			JSONArray jsonarray) throws JSONException {

		bookDao.saveChat(i, j, jsonobject, jsonarray);
	}

	public void updateUser(int i, ContentValues contentvalues) {

		profileDao.updatePersonal(i, contentvalues);
	}

	public void setRecordLink(int i, BookInfo bookinfo) {

		cacheDao.saveComment(i, bookinfo);
	}

	public void saveMessages(int i, Boolean boolean1, JSONArray jsonarray)
			throws JSONException {

		pageDao.saveMessages(i, boolean1, jsonarray);
	}

	/**
	 * updateUserField is overloaded on the value's Java type, which chooses the DAO call. For
	 * example, a literal 3 picks profileDao.updateIntField here, while "3" picks updateStringField
	 * in the next overload.
	 */
	public void updateUserField(int i, String s, int j) {

		profileDao.updateIntField(i, s, j);
	}

	public void updateUserField(int i, String s, String s1) {

		profileDao.updateStringField(i, s, s1);
	}

	public void insertLocalMessage(int i, HashMap hashmap) {

		bookDao.insertLocalMessage(i, hashmap);
	}

	public void saveChatList(int i, JSONArray jsonarray) throws JSONException {

		bookDao.updateChatsFromArray(i, jsonarray);
	}

	public void saveChatInfo(int i, JSONObject jsonobject) throws JSONException {

		bookDao.saveChatAndUsers(i, jsonobject);
	}

	public void saveTopics(int i, JSONObject jsonobject, int j)
			throws JSONException {

		historyDao.saveTopics(i, jsonobject, j);
	}

	public void saveTopic(int i, JSONObject jsonobject, String s)
			throws JSONException {

		historyDao.saveTopic(i, jsonobject, s);
	}

	/**
	 * updateRow makes this identical bookDao.insertRow call, so the two methods have the same
	 * effect.
	 */
	public void insertChatMessage(ContentValues contentvalues) {

		bookDao.insertRow(contentvalues);
	}

	public void saveRemainingTopics(String s, int i, int j) {

		bookDao.updateChatTopic(s, i, j);
	}

	public void setValue(String s, String s1) {

		keyValueDao.setConfigValue(s, s1);
	}

	public void loadSubjects(ArrayList arraylist, ArrayList arraylist1) {

		searchDao.loadSubjects(arraylist, arraylist1);
	}

	public void insertSendRecord(HashMap hashmap) {

		historyDao.insertTopic(hashmap);
	}

	public void insertSubjects(JSONArray jsonarray, int i, int j, int k,
			boolean flag) throws JSONException {

		searchDao.saveSubjects(jsonarray, i, j, k, flag);
	}

	public void saveSubjectTopics(JSONObject jsonobject, String s)
			throws JSONException {

		ratingDao.saveTopics(jsonobject, s);
	}

	public void saveUser(JSONObject jsonobject, boolean flag)
			throws JSONException {

		profileDao.saveUser(jsonobject, flag);
	}

	public void replaceCities(Integer ainteger[], Integer ainteger1[],
			String as[]) {

		regionDao.replaceCities(ainteger, ainteger1, as);
	}

	public void replaceProvinces(Integer ainteger[], String as[],
			Integer ainteger1[]) {

		regionDao.replaceProvinces(ainteger, as, ainteger1);
	}

	public Cursor queryYoRequests(int i, int j) {

		return configDao.queryRequests(i, j);
	}

	public int countMarks(int i, int j) {

		return statsDao.getLocalUpdateTime(i, j);
	}

	/**
	 * clearMarks, resetMarks and setMarks all make the identical statsDao.deleteChat(i, j) call,
	 * so the three have the same effect for the same arguments.
	 */
	public void clearMarks(int i, int j) {

		statsDao.deleteChat(i, j);
	}

	public void resetMarks(int i, int j) {

		statsDao.deleteChat(i, j);
	}

	public void setMarks(int i, int j) {

		statsDao.deleteChat(i, j);
	}

	public Cursor queryYoMessages(int i, int j, long l, int k) {

		return playlistDao.queryChatMessages(i, j, l, k);
	}

	public UserProfile2 getUserProfile(int i) {

		return profileDao.loadUser(i);
	}

	public UserProfile2 getFriendProfile(int i, int j) {

		return chapterDao.getUserDetail(i, j);
	}

	public String getUserValue(int i, String s) {

		return chapterDao.queryColumn(i, s);
	}

	public ArrayList getTopicIds(int i, int j, int k) {

		return readDao.getPraisedTopicIds(i, j, k);
	}

	public ArrayList getTopicBelowTimeDate(int i, int j, int k, int l) {

		return historyDao.listOlderTopics(i, j, k, l);
	}

	public ArrayList selectNewerSubjectTopics(int i, String s, int j) {

		return ratingDao.getNewerTopics(i, s, j);
	}

	public ArrayList saveYoContents(int i, JSONArray jsonarray, String s,
			String s1, int j) throws JSONException {

		return playlistDao.insertMessages(i, jsonarray, s, s1, j);
	}

	public void deletePraise(int i, int j, int k, int l, int i1) {

		readDao.deletePraise(i, j, k, l, i1);
	}

	public void updateYoMessage(int i, int j, int k, ContentValues contentvalues) {

		playlistDao.updateById(i, j, k, contentvalues);
	}

	public void saveTipMessage(int i, int j, int k, String s, int l, int i1,
			int j1) {

		bookDao.insertMessageRecord(i, j, k, s, l, i1, j1);
	}

	public void updateSentYoMessage(int i, int j, int k, JSONObject jsonobject, long l,
			long l1, String s) throws JSONException {

		playlistDao.saveMessage(i, j, k, jsonobject, l, l1, s);
	}

	public void insertYoMessage(int i, HashMap hashmap) {

		playlistDao.insertFromMap(i, hashmap);
	}

	public void saveChatUsers(int i, JSONArray jsonarray) throws JSONException {

		bookDao.saveChatUsers(i, jsonarray);
	}

	public void saveRobotMessage(int i, JSONObject jsonobject) throws JSONException {

		bookDao.saveRobotMessage(i, jsonobject);
	}

	public void saveMyTopic(int i, JSONObject jsonobject, String s)
			throws JSONException {

		downloadDao.saveTopic(i, jsonobject, s);
	}

	public void updateRow(ContentValues contentvalues) {

		bookDao.insertRow(contentvalues);
	}

	public void saveFriend(JSONObject jsonobject) throws JSONException {

		chapterDao.saveUser(jsonobject);
	}

	/**
	 * This checks only the province table, through regionDao.hasNoProvinces, and never looks at
	 * the city table. It also returns true when reading that table fails.
	 */
	public boolean isEmpty() {

		return regionDao.hasNoProvinces();
	}

	public long getUserLong(int i, String s) {

		return bookDao.getLatestPersonalValue(i, s);
	}

	public Cursor queryProvinces() {

		return regionDao.queryProvinces();
	}

	public Cursor queryGroups(int i) {

		return profileDao.queryUser(i);
	}

	public Cursor queryYoMessagesBefore(int i, int j, long l, int k) {

		return playlistDao.queryChatMessagesPage(i, j, l, k);
	}

	public ArrayList getTopicAboveTimeDate(int i, int j, int k, int l) {

		return historyDao.listTopics(i, j, k, l);
	}

	public ArrayList loadChannels(int i, int j, int k, int l, int i1) {

		return downloadDao.queryPublished(i, j, k, l, i1);
	}

	public ArrayList selectOlderSubjectTopics(int i, String s, int j) {

		return ratingDao.getOlderTopics(i, s, j);
	}

	public HashMap getMapPair(int i, int j) {

		return chapterDao.getLocation(i, j);
	}

	/**
	 * saveYoHistory takes the same arguments but goes to playlistDao.insertIfAbsent instead of
	 * bookDao.
	 */
	public void saveChatHistory(int i, JSONArray jsonarray) throws JSONException {

		bookDao.insertMessagesIfAbsent(i, jsonarray);
	}

	public void saveTopicDraft(int i, JSONObject jsonobject) throws JSONException {

		contactDao.saveTempTopic(i, jsonobject);
	}

	public void insertActionLog(ContentValues contentvalues) {

		userDao.insert(contentvalues);
	}

	public boolean hasTopicFlag(int i, int j, int k) {

		return readDao.hasTopicPraise(i, j, k);
	}

	/**
	 * Returns profile completeness in percent.
	 */
	public int getProfileCompleteness(int i) {

		return profileDao.getProfileCompleteness(i);
	}

	public Cursor queryLoginUser() {

		return profileDao.getLoginCursor();
	}

	public void deleteFriendDetail(int i, int j) {

		chapterDao.deleteUser(i, j);
	}

	public void removeTopicRecord(int i, int j, int k) {

		historyDao.deleteTopicData(i, j, k);
	}

	public void deleteFailedYoMessage(int i, int j, int k, int l) {

		playlistDao.deleteFailedSend(i, j, k, l);
	}

	public void deleteSubjectTopics(int i, String s) {

		ratingDao.deleteTopicsBySubject(i, s);
	}

	public void saveMatchInform(int i, JSONArray jsonarray) throws JSONException {

		noteDao.saveMatchWaits(i, jsonarray);
	}

	public void saveChatDetail(int i, JSONObject jsonobject) throws JSONException {

		statsDao.saveChatData(i, jsonobject);
	}

	public void deleteValues(ContentValues contentvalues) {

		cacheDao.insertComment(contentvalues);
	}

	/**
	 * Returns bookDao's last insert id. getLastYoInsertId returns playlistDao's.
	 */
	public int getLastInsertId() {

		return bookDao.getLastInsertId();
	}

	public int getChatUpdateTime(int i, int j) {

		return bookDao.getUpdateTime(i, j);
	}

	public String getYoUpdateTimes(int i) {

		return profileDao.getYoListUpdateTimes(i);
	}

	public void deleteTopics(int i, int j, int k) {

		historyDao.deleteTopicsByOrder(i, j, k);
	}

	public void saveAvatar(int i, String s) {

		sessionDao.updateAvatar(i, s);
	}

	public void saveGames(int i, JSONArray jsonarray) throws JSONException {

		tagDao.saveGames(i, jsonarray);
	}

	public int getRank(int i) {

		return bookDao.getPermanentChatId(i);
	}

	public Cursor getChatCursor(int i, int j) {

		return bookDao.getExpiringChats(i, j);
	}

	/**
	 * Returns waiting match contents.
	 */
	public ArrayList getHintTexts() {

		return noteDao.getWaitingMatchContents();
	}

	public ArrayList queryTopics(int i, int j, int k) {

		return historyDao.listTopicsByOrder(i, j, k);
	}

	public void saveBbs(int i, JSONArray jsonarray) throws JSONException {

		favoriteDao.saveBbsList(i, jsonarray);
	}

	public int getFirstChatId(int i) {

		return bookDao.getFirstChatId(i);
	}

	public Cursor queryOffset(int i, int j) {

		return bookDao.getChatFlags(i, j);
	}

	/**
	 * Returns match contents.
	 */
	public ArrayList getMatchTexts() {

		return noteDao.getMatchContents();
	}

	public void markYoVoiceRead(int i, int j, int k) {

		playlistDao.markChatRead(i, j, k);
	}

	public void saveBbsTopics(int i, JSONArray jsonarray) throws JSONException {

		contactDao.saveTopicList(i, jsonarray);
	}

	public int getLastYoInsertId() {

		return playlistDao.lastInsertId();
	}

	public Cursor queryChats(int i) {

		return bookDao.getChats(i);
	}

	public void saveBbsComments(int i, JSONArray jsonarray) throws JSONException {

		cacheDao.syncComments(i, jsonarray);
	}

	public boolean isPaired(int i, int j) {

		return bookDao.hasChatMember(i, j);
	}

	public Cursor queryLastMessages(int i) {

		return bookDao.getLatestMessagesPerChat(i);
	}

	public Cursor queryChatMembers(int i, int j) {

		return bookDao.getChatMembers(i, j);
	}

	public void saveSelfTopics(int i, JSONArray jsonarray) throws JSONException {

		downloadDao.saveTopicList(i, jsonarray);
	}

	public String getMessagePreview(int i) {

		return bookDao.getLastMessageSummary(i);
	}

	public void markLiked(int i, int j) {

		bookDao.setLikeFlag(i, j);
	}

	public void saveYoList(int i, JSONArray jsonarray) throws JSONException {

		mediaDao.saveChats(i, jsonarray);
	}

	public Cursor queryUnreadCounts(int i) {

		return bookDao.getUnreadCounts(i);
	}

	public void markBothLiked(int i, int j) {

		bookDao.expireChat(i, j);
	}

	/**
	 * This overloads the five-argument saveYoContents. With only the int and the array, it calls
	 * playlistDao.insertReceived instead of insertMessages and returns nothing.
	 */
	public void saveYoContents(int i, JSONArray jsonarray) throws JSONException {

		playlistDao.insertReceived(i, jsonarray);
	}

	public Cursor getMessages(int i) {

		return pageDao.queryMessages(i);
	}

	public void deleteChat(int i, int j) {

		bookDao.deleteChat(i, j);
	}

	public void saveYoHistory(int i, JSONArray jsonarray) throws JSONException {

		playlistDao.insertIfAbsent(i, jsonarray);
	}

	public String getNoticePreview(int i) {

		return pageDao.getLatestAbstract(i);
	}

	public void deleteChatUsers(int i, int j) {

		bookDao.deleteChatUsers(i, j);
	}

	public void saveYoUsers(int i, JSONArray jsonarray) throws JSONException {

		sessionDao.saveUsers(i, jsonarray);
	}

	public int countUnreadNotices(int i) {

		return pageDao.countUnread(i);
	}

	public void deleteChatMessages(int i, int j) {

		bookDao.deleteChatMessages(i, j);
	}

	public void saveYoRequests(int i, JSONArray jsonarray) throws JSONException {

		configDao.saveRequests(i, jsonarray);
	}

	public int getUnreadCount(int i, int j) {

		return bookDao.getUnreadCount(i, j);
	}

	public void markMessagesRead(int i) {

		pageDao.markAllRead(i);
	}

	public Cursor queryBiRecords(int i) {

		return userDao.queryByLoginUid(i);
	}

	public void markChatRead(int i, int j) {

		bookDao.clearUnreadFlag(i, j);
	}

	public String getTipsJson(int i, int j) {

		return bookDao.getChatTopic(i, j);
	}

	public void deleteBiRecords(int i) {

		userDao.deleteByLoginUid(i);
	}

	public Cursor queryRecent(int i) {

		return favoriteDao.queryByLoginUid(i);
	}

	public void setRecent(int i, int j) {

		bookDao.deletePushMessages(i, j);
	}

	public int getDefaultBbsId(int i) {

		return favoriteDao.getTopBbsId(i);
	}

	public Cursor queryMessage(int i, int j) {

		return pageDao.queryMessage(i, j);
	}

	public Cursor queryTotals(int i, int j) {

		return tagDao.queryGamesByType(i, j);
	}

	public void deleteTopicDraft(int i) {

		contactDao.deleteTempTopic(i);
	}

	public void deleteReportDraft(int i) {

		contactDao.deleteTempVoteTopic(i);
	}

	/**
	 * Marks a game available, so queryTotals no longer returns it.
	 */
	public void deleteUsedTag(int i, int j) {

		tagDao.markGameAvailable(i, j);
	}

	public void clearBbsRedDot(int i, int j) {

		favoriteDao.clearNewFlag(i, j);
	}

	public boolean hasTopicDraft(int i) {

		return contactDao.hasTempTopic(i);
	}

	public String getBbsName(int i, int j) {

		return favoriteDao.getBbsName(i, j);
	}

	/**
	 * True when a temp vote topic exists.
	 */
	public boolean hasReportDraft(int i) {

		return contactDao.hasTempVoteTopic(i);
	}

	public int getBbsType(int i, int j) {

		return favoriteDao.getBbsType(i, j);
	}

	public ChannelInfo getTopicDraft(int i) {

		return contactDao.getTempTopic(i);
	}

	public UserProfile getCommentTopic(int i, int j) {

		return contactDao.getTopic(i, j);
	}

	public ChannelInfo getReportDraft(int i) {

		return contactDao.getTempVoteTopic(i);
	}

	public Cursor querySelfTopics(int i, int j) {

		return cacheDao.queryPage(i, j);
	}

	public void markSelfListRead(int i) {

		cacheDao.deleteSystemComments(i);
	}

	/**
	 * Writes the rows of a seed table (BbsDao2.provinceData, cityData) in one transaction; each
	 * row holds one value per column, in the order of columns.
	 */
	public void insertTableData(String table, String columns[], Object data[][]) {
		// The transaction runs on the static database rather than through a DAO, so it writes to
		// whichever database was opened most recently.
		database.beginTransaction();
		try {
			// Cells are read by index against columns, so each row needs at least columns.length
			// cells. A shorter row throws ArrayIndexOutOfBoundsException, which skips
			// setTransactionSuccessful, and the finally block then rolls back every row inserted
			// so far. An empty data array commits an empty transaction.
			for (Object row[] : data) {
				ContentValues contentvalues = new ContentValues();
				// Every cell is stored as text through String.valueOf. For example, the row {3,
				// "x"} with columns {pid, pname} gives pid "3" and pname "x". A null cell becomes
				// the text null, and cells beyond columns.length are ignored.
				for (int i = 0; i < columns.length; i++)
					contentvalues.put(columns[i], String.valueOf(row[i]));
				// insert reports a failed row by returning -1 instead of throwing, so one rejected
				// row does not undo the rows around it.
				database.insert(table, null, contentvalues);
			}
			database.setTransactionSuccessful();
		} finally {
			// endTransaction runs on every path and commits only when setTransactionSuccessful was
			// reached.
			database.endTransaction();
		}
	}

	/**
	 * The number of permanent chats (friends) of the login.
	 */
	public int getChatCount(int i) {
		// The finally block closes the cursor after getCount has produced the return value, so the
		// cursor is released on both the normal and the exception path.
		Cursor cursor = bookDao.getChats(i);
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public int getMatchTargetId(int i) {

		return bookDao.getMatchTargetId(i);
	}

	public int getLastTargetId(int i) {

		return bookDao.getLastTargetId(i);
	}

	public int countUnreadMessages(int i, int j) {

		return bookDao.countUnreadMessages(i, j);
	}

	public Cursor queryYoMessagesAfter(int i, int j, long l) {

		return playlistDao.queryMessagesAfter(i, j, l);
	}

	public void updateYoMessageField(int i, int j, int k, String s, String s1) {

		playlistDao.updateMessageField(i, j, k, s, s1);
	}
}
