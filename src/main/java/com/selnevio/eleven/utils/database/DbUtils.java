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

	/**
	 * Only the first call to getInstance builds this object, so the context, database name and
	 * version seen here are the ones used for the whole process.
	 */
	private final String tag = "DBUtils";
	private Context context = null;
	private DatabaseHelper dbHelper = null;
	/**
	 * One writable handle that every DAO below shares. It is static, so every caller of this class
	 * reaches the same connection.
	 */
	protected static SQLiteDatabase database = null;
	/**
	 * Built once when the class loads. Environment.getDataDirectory() usually returns "/data",
	 * which gives "/data/data/com.selnevio.eleven".
	 */
	public static final String dataPath = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com.selnevio.eleven";
	protected static DbUtils instance;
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
	 * Static so it can be called without an instance. It only returns what
	 * BbsSubjectUtils.getEdgeSubjectId gives, and nothing is removed here.
	 */
	public static int removeAll(boolean flag, ArrayList arraylist) {

		return BbsSubjectUtils.getEdgeSubjectId(flag, arraylist);
	}

	/**
	 * Opens the database through DatabaseHelper and hands the same writable handle to every DAO.
	 * getWritableDatabase may create or upgrade the schema, so the first call can do disk work.
	 */
	private DbUtils(Context context1, String s, int i) {

		// Every field is overwritten below, so these resets do not change the end state.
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
		// This must run before initDaos, because each DAO receives this handle in its constructor.
		database = dbHelper.getWritableDatabase();
		initDaos(database);
	}

	/**
	 * Later calls return the existing instance and ignore their arguments. A different name or
	 * version never opens a second database.
	 */
	public static DbUtils getInstance(Context context1, String s, int i) {

		// The outer check skips the lock once the instance exists. The inner check stops two
		// threads that both saw null from each building one.
		if (instance == null)
			synchronized (DbUtils.class) {
				if (instance == null)
					instance = new DbUtils(context1, s, i);
			}
		return instance;
	}

	/**
	 * Every DAO gets the same handle. A DAO field left out of this method stays null, and its
	 * delegating methods throw NullPointerException.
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

	public int countItems(int i, int j) {

		return cacheDao.getContentInt(i, j);
	}

	public void removeItem(int i) {

		cacheDao.deleteByUid(i);
	}

	public Boolean getFlag(int i) {

		return cacheDao.hasUnread(i);
	}

	/**
	 * Deletes a comment through cacheDao. Nothing is set.
	 */
	public void setFlag(int i, int j) {

		cacheDao.deleteComment(i, j);
	}

	public int getCount(int i) {

		return cacheDao.countComments(i);
	}

	public void updateState(int i, int j) {

		cacheDao.markReadBefore(i, j);
	}

	public UserProfile getRecord(int i) {

		return historyDao.getLatestTopic(i);
	}

	/**
	 * Marks comments read by topic. No record is stored.
	 */
	public void setRecord(int i, int j) {

		cacheDao.markReadByTopic(i, j);
	}

	public HashMap getMap(int i, int j) {

		return readDao.getPraisedTopicMap(i, j);
	}

	public void deleteById(int i) {

		searchDao.deleteSubjects(i);
	}

	public ArrayList getListByParent(int i) {

		return mediaDao.listChats(i);
	}

	public ArrayList getListByRange(int i, int j) {

		return readDao.getPraisedCommentIds(i, j);
	}

	public int getStatus(int i) {

		return playlistDao.countUnread(i);
	}

	/**
	 * Deletes a topic through historyDao.
	 */
	public void setStatus(int i, int j) {

		historyDao.deleteTopic(i, j);
	}

	public UserProfile getRecordPair(int i, int j) {

		return historyDao.getTopic(i, j);
	}

	public ArrayList getAllOf(int i) {

		return sessionDao.listUsers(i);
	}

	public String getText(int i) {

		return configDao.getRequestSummary(i);
	}

	public ArrayList getPairList(int i, int j) {

		return downloadDao.queryRecentTopics(i, j);
	}

	public UserProfile findRecord(int i, int j) {

		return downloadDao.getTopic(i, j);
	}

	public Boolean checkFlag(int i) {

		return configDao.hasUnreadRequests(i);
	}

	public ArrayList getListOf(int i, int j) {

		return downloadDao.queryTopicsBefore(i, j);
	}

	public void clearItem(int i) {

		configDao.markSentRequestsRead(i);
	}

	public ArrayList getListForIds(int i, int j) {

		return downloadDao.queryTopicsAfter(i, j);
	}

	public void resetItem(int i) {

		configDao.markRequestsRead(i);
	}

	public void markItem(int i) {

		configDao.clearReceivedRequests(i);
	}

	/**
	 * Deletes a topic through downloadDao.
	 */
	public void updateRecord(int i, int j) {

		downloadDao.deleteTopic(i, j);
	}

	public void removeRecord(int i) {

		configDao.clearSentRequests(i);
	}

	/**
	 * Deletes a topic through ratingDao.
	 */
	public void saveLink(int i, int j) {

		ratingDao.deleteTopic(i, j);
	}

	public MessageRecord findEntry(int i, int j) {

		return mediaDao.queryChat(i, j);
	}

	public Boolean checkEntry(int i, int j) {

		return mediaDao.hasChat(i, j);
	}

	/**
	 * Deletes a chat through mediaDao.
	 */
	public void updateEntry(int i, int j) {

		mediaDao.deleteChat(i, j);
	}

	public void removeChatMessages(int i, int j) {

		playlistDao.deleteChatMessages(i, j);
	}

	public int countBound(int i, int j) {

		return playlistDao.countUnreadOtherChats(i, j);
	}

	/**
	 * Marks content read. No binding is removed.
	 */
	public void unbindItem(int i, int j) {

		playlistDao.markContentRead(i, j);
	}

	public Boolean checkBinding(int i, int j) {

		return sessionDao.hasUser(i, j);
	}

	/**
	 * Deletes the users of a chat.
	 */
	public void storeBinding(int i, int j) {

		sessionDao.deleteUsersInChat(i, j);
	}

	/**
	 * Returns a chat id, not a count.
	 */
	public int getBindingCount(int i, int j) {

		return sessionDao.getChatId(i, j);
	}

	/**
	 * Returns an open Cursor. The caller owns it and must close it, as with every Cursor this
	 * class returns.
	 */
	public Cursor queryBinding(int i, int j) {

		return sessionDao.queryChatMembers(i, j);
	}

	public boolean hasBinding(int i, int j) {

		return sessionDao.existsInChat(i, j);
	}

	/**
	 * Accepts a request through configDao.
	 */
	public void setAux(int i, int j) {

		configDao.acceptRequest(i, j);
	}

	public int getIdByName(int i, int j, String s) {

		return bookDao.getChatColumnInt(i, j, s);
	}

	public int getIdOf(int i, String s) {

		return profileDao.queryIntColumn(i, s);
	}

	public Cursor queryCities(int i) {

		return regionDao.queryCities(i);
	}

	public Cursor queryByTime(int i, int j, long l) {

		return bookDao.getChatMessages(i, j, l);
	}

	public Cursor queryPage(int i, int j, long l, int k) {

		return bookDao.getChatMessagesPage(i, j, l, k);
	}

	public UserProfile2 parseItem(JSONObject jsonobject) throws JSONException {

		return profileDao.parseUser(jsonobject);
	}

	public String getRegionName(int i, int j) {

		return regionDao.getRegionName(i, j);
	}

	public String findByKey(String s) {

		return keyValueDao.getConfigValue(s);
	}

	/**
	 * Same signature as parseListFor, but this one writes through bookDao and that one through
	 * playlistDao. The choice decides which tables are filled.
	 */
	public ArrayList parseList(int i, JSONArray jsonarray, String s,
			String s1, int j) throws JSONException {

		return bookDao.insertMessages(i, jsonarray, s, s1, j);
	}

	public ArrayList getListFiltered(int i, boolean flag) {

		return searchDao.getSubjects(i, flag);
	}

	public ArrayList parseArray(JSONArray jsonarray) throws JSONException {

		return searchDao.parseSubjects(jsonarray);
	}

	public ArrayList parseArrayFlag(JSONArray jsonarray, boolean flag)
			throws JSONException {

		return historyDao.parseTopics(jsonarray, flag);
	}

	/**
	 * Closes the helper only. The static instance and database fields keep their values, so
	 * getInstance afterwards returns this same object.
	 */
	public void close() {

		if (dbHelper != null)
			dbHelper.close();
	}

	public void clearRange(int i, int j, int k) {

		bookDao.clearUnreadFlags(i, j, k);
	}

	/**
	 * Deletes failed messages. Nothing is saved.
	 */
	public void saveItem(int i, int j, int k, int l) {

		bookDao.deleteFailedMessages(i, j, k, l);
	}

	public void saveLinked(int i, int j, int k, int l, int i1) {

		readDao.insertPraise(i, j, k, l, i1);
	}

	/**
	 * Updates an existing message. Nothing is inserted.
	 */
	public void insertValues(int i, int j, int k, ContentValues contentvalues) {

		bookDao.updateMessage(i, j, k, contentvalues);
	}

	public void insertEntry(int i, int j, int k, String s, int l, int i1,
			int j1) {

		bookDao.insertRandomTopicMessage(i, j, k, s, l, i1, j1);
	}

	/**
	 * Updates one message field.
	 */
	public void insertNamed(int i, int j, int k, String s, String s1) {

		bookDao.updateMessageField(i, j, k, s, s1);
	}

	/**
	 * Writes through bookDao. updateJson takes the same arguments but writes through playlistDao.
	 */
	public void insertJson(int i, int j, int k, JSONObject jsonobject, long l,
			long l1, String s) throws JSONException {

		bookDao.saveMessage(i, j, k, jsonobject, l, l1, s);
	}

	public void saveText(int i, int j, String s, String s1) {

		chapterDao.updateLatLng(i, j, s, s1);
	}

	public void saveObjectArray(int i, int j, JSONObject jsonobject,
			JSONArray jsonarray) throws JSONException {

		bookDao.saveChat(i, j, jsonobject, jsonarray);
	}

	public void updateValues(int i, ContentValues contentvalues) {

		profileDao.updatePersonal(i, contentvalues);
	}

	public void setRecordLink(int i, BookInfo bookinfo) {

		cacheDao.saveComment(i, bookinfo);
	}

	public void updateFlagged(int i, Boolean boolean1, JSONArray jsonarray)
			throws JSONException {

		pageDao.saveMessages(i, boolean1, jsonarray);
	}

	public void updateNamed(int i, String s, int j) {

		profileDao.updateIntField(i, s, j);
	}

	public void updateNamedText(int i, String s, String s1) {

		profileDao.updateStringField(i, s, s1);
	}

	public void saveMap(int i, HashMap hashmap) {

		bookDao.insertLocalMessage(i, hashmap);
	}

	public void saveArray(int i, JSONArray jsonarray) throws JSONException {

		bookDao.updateChatsFromArray(i, jsonarray);
	}

	public void saveObject(int i, JSONObject jsonobject) throws JSONException {

		bookDao.saveChatAndUsers(i, jsonobject);
	}

	public void saveLinkedObject(int i, JSONObject jsonobject, int j)
			throws JSONException {

		historyDao.saveTopics(i, jsonobject, j);
	}

	public void saveObjectNamed(int i, JSONObject jsonobject, String s)
			throws JSONException {

		historyDao.saveTopic(i, jsonobject, s);
	}

	public void insertRow(ContentValues contentvalues) {

		bookDao.insertMessageValues(contentvalues);
	}

	public void saveByName(String s, int i, int j) {

		bookDao.updateChatTopic(s, i, j);
	}

	public void putKey(String s, String s1) {

		keyValueDao.setConfigValue(s, s1);
	}

	public void saveLists(ArrayList arraylist, ArrayList arraylist1) {

		searchDao.loadSubjects(arraylist, arraylist1);
	}

	public void saveAll(HashMap hashmap) {

		historyDao.insertTopic(hashmap);
	}

	public void importArray(JSONArray jsonarray, int i, int j, int k,
			boolean flag) throws JSONException {

		searchDao.saveSubjects(jsonarray, i, j, k, flag);
	}

	public void importObject(JSONObject jsonobject, String s)
			throws JSONException {

		ratingDao.saveTopics(jsonobject, s);
	}

	public void importFlagged(JSONObject jsonobject, boolean flag)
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

	public Cursor queryFlags(int i, int j) {

		return configDao.queryRequests(i, j);
	}

	/**
	 * Returns a local update time, not a count.
	 */
	public int countMarks(int i, int j) {

		return statsDao.getLocalUpdateTime(i, j);
	}

	/**
	 * clearMarks, resetMarks and setMarks make the same deleteChat call. Editing one does not
	 * change the others.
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

	public Cursor queryLatest(int i, int j, long l, int k) {

		return playlistDao.queryChatMessages(i, j, l, k);
	}

	public UserProfile2 getItem(int i) {

		return profileDao.loadUser(i);
	}

	public UserProfile2 getItemByPair(int i, int j) {

		return chapterDao.getUserDetail(i, j);
	}

	public String getNameOf(int i, String s) {

		return chapterDao.queryColumn(i, s);
	}

	public ArrayList getListTriple(int i, int j, int k) {

		return readDao.getPraisedTopicIds(i, j, k);
	}

	public ArrayList getListQuad(int i, int j, int k, int l) {

		return historyDao.listOlderTopics(i, j, k, l);
	}

	public ArrayList getListByName(int i, String s, int j) {

		return ratingDao.getNewerTopics(i, s, j);
	}

	public ArrayList parseListFor(int i, JSONArray jsonarray, String s,
			String s1, int j) throws JSONException {

		return playlistDao.insertMessages(i, jsonarray, s, s1, j);
	}

	/**
	 * Deletes a praise.
	 */
	public void updateRange(int i, int j, int k, int l, int i1) {

		readDao.deletePraise(i, j, k, l, i1);
	}

	public void updateValuesFor(int i, int j, int k, ContentValues contentvalues) {

		playlistDao.updateById(i, j, k, contentvalues);
	}

	/**
	 * Inserts a message record.
	 */
	public void updateEntry7(int i, int j, int k, String s, int l, int i1,
			int j1) {

		bookDao.insertMessageRecord(i, j, k, s, l, i1, j1);
	}

	public void updateJson(int i, int j, int k, JSONObject jsonobject, long l,
			long l1, String s) throws JSONException {

		playlistDao.saveMessage(i, j, k, jsonobject, l, l1, s);
	}

	public void updateMap(int i, HashMap hashmap) {

		playlistDao.insertFromMap(i, hashmap);
	}

	public void updateArray(int i, JSONArray jsonarray) throws JSONException {

		bookDao.saveChatUsers(i, jsonarray);
	}

	public void updateObject(int i, JSONObject jsonobject) throws JSONException {

		bookDao.saveRobotMessage(i, jsonobject);
	}

	public void updateObjectNamed(int i, JSONObject jsonobject, String s)
			throws JSONException {

		downloadDao.saveTopic(i, jsonobject, s);
	}

	/**
	 * Inserts a row.
	 */
	public void updateRow(ContentValues contentvalues) {

		bookDao.insertRow(contentvalues);
	}

	public void updateFromJson(JSONObject jsonobject) throws JSONException {

		chapterDao.saveUser(jsonobject);
	}

	/**
	 * True when the province table has no rows. It is also true when reading fails after the query
	 * opens, as RegionDao.hasNoProvinces shows.
	 */
	public boolean isEmpty() {

		return regionDao.hasNoProvinces();
	}

	public long getIdByKey(int i, String s) {

		return bookDao.getPersonalLongValue(i, s);
	}

	public Cursor queryAll() {

		return regionDao.queryProvinces();
	}

	public Cursor queryGroups(int i) {

		return profileDao.queryUser(i);
	}

	public Cursor queryPaged(int i, int j, long l, int k) {

		return playlistDao.queryChatMessagesPage(i, j, l, k);
	}

	public ArrayList getListOfFour(int i, int j, int k, int l) {

		return historyDao.listTopics(i, j, k, l);
	}

	public ArrayList getListOfFive(int i, int j, int k, int l, int i1) {

		return downloadDao.queryPublished(i, j, k, l, i1);
	}

	public ArrayList getListByKey(int i, String s, int j) {

		return ratingDao.getOlderTopics(i, s, j);
	}

	public HashMap getMapPair(int i, int j) {

		return chapterDao.getLocation(i, j);
	}

	public void saveArrayOf(int i, JSONArray jsonarray) throws JSONException {

		bookDao.insertMessagesIfAbsent(i, jsonarray);
	}

	public void saveObjectOf(int i, JSONObject jsonobject) throws JSONException {

		contactDao.saveTempTopic(i, jsonobject);
	}

	public void insertOrUpdate(ContentValues contentvalues) {

		userDao.insert(contentvalues);
	}

	public boolean hasRecord(int i, int j, int k) {

		return readDao.hasTopicPraise(i, j, k);
	}

	/**
	 * Returns profile completeness, not a size.
	 */
	public int getSize(int i) {

		return profileDao.getProfileCompleteness(i);
	}

	public Cursor queryList() {

		return profileDao.getLoginCursor();
	}

	/**
	 * Deletes a user detail.
	 */
	public void removeLink(int i, int j) {

		chapterDao.deleteUser(i, j);
	}

	/**
	 * Deletes topic data.
	 */
	public void saveTriple(int i, int j, int k) {

		historyDao.deleteTopicData(i, j, k);
	}

	/**
	 * Deletes failed sends.
	 */
	public void saveQuad(int i, int j, int k, int l) {

		playlistDao.deleteFailedSend(i, j, k, l);
	}

	/**
	 * Deletes topics by subject.
	 */
	public void saveNamed(int i, String s) {

		ratingDao.deleteTopicsBySubject(i, s);
	}

	public void saveInfo(int i, JSONArray jsonarray) throws JSONException {

		noteDao.saveMatchWaits(i, jsonarray);
	}

	public void saveEntity(int i, JSONObject jsonobject) throws JSONException {

		statsDao.saveChatData(i, jsonobject);
	}

	/**
	 * Inserts a comment. Nothing is deleted.
	 */
	public void deleteValues(ContentValues contentvalues) {

		cacheDao.insertComment(contentvalues);
	}

	/**
	 * Returns bookDao's last insert id. getTotalCount returns playlistDao's.
	 */
	public int getTotal() {

		return bookDao.getLastInsertId();
	}

	/**
	 * Returns an update time.
	 */
	public int getSum(int i, int j) {

		return bookDao.getUpdateTime(i, j);
	}

	/**
	 * Returns the update-times string.
	 */
	public String getName(int i) {

		return profileDao.getYoListUpdateTimes(i);
	}

	/**
	 * Deletes topics by order.
	 */
	public void saveTriple2(int i, int j, int k) {

		historyDao.deleteTopicsByOrder(i, j, k);
	}

	public void updateNamed2(int i, String s) {

		sessionDao.updateAvatar(i, s);
	}

	public void saveArray2(int i, JSONArray jsonarray) throws JSONException {

		tagDao.saveGames(i, jsonarray);
	}

	/**
	 * Returns the permanent chat id.
	 */
	public int getRank(int i) {

		return bookDao.getPermanentChatId(i);
	}

	public Cursor queryRange(int i, int j) {

		return bookDao.getExpiringChats(i, j);
	}

	/**
	 * Returns waiting match contents. Region data is read through queryAll and queryCities.
	 */
	public ArrayList getAllRegions() {

		return noteDao.getWaitingMatchContents();
	}

	public ArrayList getListTriple2(int i, int j, int k) {

		return historyDao.listTopicsByOrder(i, j, k);
	}

	public void saveArray3(int i, JSONArray jsonarray) throws JSONException {

		favoriteDao.saveBbsList(i, jsonarray);
	}

	/**
	 * Returns the first chat id.
	 */
	public int getCountOf(int i) {

		return bookDao.getFirstChatId(i);
	}

	public Cursor queryOffset(int i, int j) {

		return bookDao.getChatFlags(i, j);
	}

	/**
	 * Returns match contents, not cities.
	 */
	public ArrayList getAllCities() {

		return noteDao.getMatchContents();
	}

	public void updateTriple(int i, int j, int k) {

		playlistDao.markChatRead(i, j, k);
	}

	public void saveArray4(int i, JSONArray jsonarray) throws JSONException {

		contactDao.saveTopicList(i, jsonarray);
	}

	public int getTotalCount() {

		return playlistDao.lastInsertId();
	}

	public Cursor queryById(int i) {

		return bookDao.getChats(i);
	}

	public void saveArray5(int i, JSONArray jsonarray) throws JSONException {

		cacheDao.syncComments(i, jsonarray);
	}

	public boolean isPaired(int i, int j) {

		return bookDao.hasChatMember(i, j);
	}

	public Cursor queryBy(int i) {

		return bookDao.getLatestMessagesPerChat(i);
	}

	public Cursor queryKey(int i, int j) {

		return bookDao.getChatMembers(i, j);
	}

	public void saveArray6(int i, JSONArray jsonarray) throws JSONException {

		downloadDao.saveTopicList(i, jsonarray);
	}

	public String getValue(int i) {

		return bookDao.getLastMessageSummary(i);
	}

	/**
	 * Sets the like flag.
	 */
	public void removeKey(int i, int j) {

		bookDao.setLikeFlag(i, j);
	}

	public void saveArray7(int i, JSONArray jsonarray) throws JSONException {

		mediaDao.saveChats(i, jsonarray);
	}

	public Cursor queryAt(int i) {

		return bookDao.getUnreadCounts(i);
	}

	/**
	 * Expires a chat.
	 */
	public void setKey(int i, int j) {

		bookDao.expireChat(i, j);
	}

	public void saveArray8(int i, JSONArray jsonarray) throws JSONException {

		playlistDao.insertReceived(i, jsonarray);
	}

	public Cursor queryMeta(int i) {

		return pageDao.queryMessages(i);
	}

	/**
	 * Deletes a chat.
	 */
	public void setMeta(int i, int j) {

		bookDao.deleteChat(i, j);
	}

	public void saveArray9(int i, JSONArray jsonarray) throws JSONException {

		playlistDao.insertIfAbsent(i, jsonarray);
	}

	public String getMeta(int i) {

		return pageDao.getLatestAbstract(i);
	}

	public void removeMeta(int i, int j) {

		bookDao.deleteChatUsers(i, j);
	}

	public void saveArray10(int i, JSONArray jsonarray) throws JSONException {

		sessionDao.saveUsers(i, jsonarray);
	}

	public int getMetaCount(int i) {

		return pageDao.countUnread(i);
	}

	/**
	 * Deletes chat messages.
	 */
	public void setMetaCount(int i, int j) {

		bookDao.deleteChatMessages(i, j);
	}

	public void saveArray11(int i, JSONArray jsonarray) throws JSONException {

		configDao.saveRequests(i, jsonarray);
	}

	public int getMetaSum(int i, int j) {

		return bookDao.getUnreadCount(i, j);
	}

	public void removeMetaItem(int i) {

		pageDao.markAllRead(i);
	}

	public Cursor queryHistory(int i) {

		return userDao.queryByLoginUid(i);
	}

	public void setHistory(int i, int j) {

		bookDao.clearUnreadFlag(i, j);
	}

	public String getPairName(int i, int j) {

		return bookDao.getChatTopic(i, j);
	}

	public void removeHistory(int i) {

		userDao.deleteByLoginUid(i);
	}

	public Cursor queryRecent(int i) {

		return favoriteDao.queryByLoginUid(i);
	}

	/**
	 * Deletes push messages.
	 */
	public void setRecent(int i, int j) {

		bookDao.deletePushMessages(i, j);
	}

	/**
	 * Returns the top bbs id.
	 */
	public int getRecentCount(int i) {

		return favoriteDao.getTopBbsId(i);
	}

	public Cursor queryMaps(int i, int j) {

		return pageDao.queryMessage(i, j);
	}

	public Cursor queryTotals(int i, int j) {

		return tagDao.queryGamesByType(i, j);
	}

	/**
	 * Deletes the temp topic.
	 */
	public void removeTotal(int i) {

		contactDao.deleteTempTopic(i);
	}

	/**
	 * Deletes only the temp vote topic.
	 */
	public void clearAll(int i) {

		contactDao.deleteTempVoteTopic(i);
	}

	/**
	 * Marks a game available.
	 */
	public void setTotal(int i, int j) {

		tagDao.markGameAvailable(i, j);
	}

	/**
	 * Clears the new flag.
	 */
	public void setLink(int i, int j) {

		favoriteDao.clearNewFlag(i, j);
	}

	public boolean isEnabled(int i) {

		return contactDao.hasTempTopic(i);
	}

	public String getLabel(int i, int j) {

		return favoriteDao.getBbsName(i, j);
	}

	/**
	 * True when a temp vote topic exists. Nothing is checked for deletion.
	 */
	public boolean isDeleted(int i) {

		return contactDao.hasTempVoteTopic(i);
	}

	public int getRelation(int i, int j) {

		return favoriteDao.getBbsType(i, j);
	}

	public ChannelInfo getDetail(int i) {

		return contactDao.getTempTopic(i);
	}

	public UserProfile getDetailPair(int i, int j) {

		return contactDao.getTopic(i, j);
	}

	public ChannelInfo getDetailOf(int i) {

		return contactDao.getTempVoteTopic(i);
	}

	public Cursor queryLinks(int i, int j) {

		return cacheDao.queryPage(i, j);
	}

	public void removeLinks(int i) {

		cacheDao.deleteSystemComments(i);
	}
}
