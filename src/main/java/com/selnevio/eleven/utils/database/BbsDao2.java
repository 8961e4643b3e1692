/*
 * Holds two fixed region tables, provinces and cities, as rows ready to insert, plus two parallel
 * lists of the province ids and names, and a long set of DAO methods whose defaults all throw.
 * Each row array lines up field for field with its column array, so field k of a row belongs under
 * column k. A DAO inherits every method here and overrides the ones it serves; a call to any other
 * throws UnsupportedOperationException carrying the method's name. None of the defaults read the
 * tables or call each other, so no call order has to be kept.
 */
package com.selnevio.eleven.utils.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.selnevio.eleven.model.UserProfile;
import com.selnevio.eleven.model.UserProfile2;

/**
 * The type the DAOs share, and the region data BaseActivity writes into an empty database on
 * first start. Each DAO implements the subset of the methods below that it has; the others are
 * not its job.
 */
public interface BbsDao2 {

	/**
	 * Table that provinceData's rows belong to; provinceColumns gives the column name for each
	 * field of those rows.
	 */
	String provinceTable = "province";

	/**
	 * Column names in the order of each provinceData row's fields: index 0 the id, 1 the name, 2
	 * the position. For example the row { 44, "广东", 18 } gives pid 44, pname 广东, ordernum 18.
	 */
	String[] provinceColumns = { "pid", "pname", "ordernum" };

	/** Province codes (GB/T 2260, 400 abroad, 100 other), in the order the pickers show them. */
	Object[][] provinceData = {
			{ 11, "北京", 1 },
			{ 31, "上海", 2 },
			{ 12, "天津", 3 },
			{ 50, "重庆", 4 },
			{ 23, "黑龙江", 5 },
			{ 22, "吉林", 6 },
			{ 21, "辽宁", 7 },
			{ 37, "山东", 8 },
			{ 14, "山西", 9 },
			{ 61, "陕西", 10 },
			{ 13, "河北", 11 },
			{ 41, "河南", 12 },
			{ 42, "湖北", 13 },
			{ 43, "湖南", 14 },
			{ 46, "海南", 15 },
			{ 32, "江苏", 16 },
			{ 36, "江西", 17 },
			{ 44, "广东", 18 },
			{ 45, "广西", 19 },
			{ 53, "云南", 20 },
			{ 52, "贵州", 21 },
			{ 51, "四川", 22 },
			{ 15, "内蒙古", 23 },
			{ 64, "宁夏", 24 },
			{ 62, "甘肃", 25 },
			{ 63, "青海", 26 },
			{ 54, "西藏", 27 },
			{ 65, "新疆", 28 },
			{ 34, "安徽", 29 },
			{ 33, "浙江", 30 },
			{ 35, "福建", 31 },
			{ 71, "台湾", 32 },
			{ 81, "香港", 33 },
			{ 82, "澳门", 34 },
			{ 400, "海外", 35 },
			{ 100, "其他", 36 },
	};

	/**
	 * Table that cityData's rows belong to, with cityColumns naming each field.
	 */
	String cityTable = "city";

	/**
	 * Column names in the order of each cityData row: pid ties a city to its province's pid, and
	 * cid is its number inside that province. Because cid restarts at 1 in every province, a city
	 * is identified only by the pair; for example (44, 2) is 深圳 while (31, 2) is 徐汇区.
	 */
	String[] cityColumns = { "pid", "cid", "cname" };

	/**
	 * Cities by province; cid is numbered within each province, and the cities DatabaseHelper's
	 * version-9 upgrade adds keep the ids it gives them.
	 */
	Object[][] cityData = {
			{ 11, 1, "东城区" }, { 11, 2, "西城区" }, { 11, 3, "朝阳区" }, { 11, 4, "海淀区" }, { 11, 5, "丰台区" }, { 11, 6, "石景山区" }, { 11, 7, "昌平区" }, { 11, 8, "大兴区" },
			{ 31, 1, "黄浦区" }, { 31, 2, "徐汇区" }, { 31, 3, "长宁区" }, { 31, 4, "静安区" }, { 31, 5, "杨浦区" }, { 31, 6, "闵行区" }, { 31, 7, "浦东新区" }, { 31, 8, "松江区" },
			{ 12, 1, "和平区" }, { 12, 2, "河西区" }, { 12, 3, "南开区" }, { 12, 4, "河北区" }, { 12, 5, "西青区" }, { 12, 6, "津南区" }, { 12, 26, "滨海新区" },
			{ 50, 1, "渝中区" }, { 50, 2, "沙坪坝区" }, { 50, 3, "九龙坡区" }, { 50, 4, "南岸区" }, { 50, 5, "北碚区" }, { 50, 6, "渝北区" }, { 50, 7, "江北区" }, { 50, 16, "江津区" },
			{ 23, 1, "哈尔滨" }, { 23, 2, "齐齐哈尔" }, { 23, 3, "牡丹江" }, { 23, 4, "佳木斯" }, { 23, 5, "大庆" },
			{ 22, 1, "长春" }, { 22, 2, "吉林" }, { 22, 3, "四平" }, { 22, 4, "延边" },
			{ 21, 1, "沈阳" }, { 21, 2, "大连" }, { 21, 3, "鞍山" }, { 21, 4, "抚顺" }, { 21, 5, "锦州" },
			{ 37, 1, "济南" }, { 37, 2, "青岛" }, { 37, 3, "淄博" }, { 37, 4, "烟台" }, { 37, 5, "潍坊" }, { 37, 6, "威海" },
			{ 14, 1, "太原" }, { 14, 2, "大同" }, { 14, 3, "长治" }, { 14, 4, "晋中" }, { 14, 5, "运城" },
			{ 61, 1, "西安" }, { 61, 2, "宝鸡" }, { 61, 3, "咸阳" }, { 61, 4, "延安" }, { 61, 5, "汉中" },
			{ 13, 1, "石家庄" }, { 13, 2, "唐山" }, { 13, 3, "秦皇岛" }, { 13, 4, "保定" }, { 13, 5, "邯郸" },
			{ 41, 1, "郑州" }, { 41, 2, "开封" }, { 41, 3, "洛阳" }, { 41, 4, "新乡" }, { 41, 5, "南阳" },
			{ 42, 1, "武汉" }, { 42, 2, "宜昌" }, { 42, 29, "襄阳" }, { 42, 3, "荆州" }, { 42, 4, "黄石" },
			{ 43, 1, "长沙" }, { 43, 2, "株洲" }, { 43, 3, "湘潭" }, { 43, 4, "衡阳" }, { 43, 5, "岳阳" },
			{ 46, 1, "海口" }, { 46, 2, "三亚" }, { 46, 4, "儋州" }, { 46, 3, "五指山" },
			{ 32, 1, "南京" }, { 32, 2, "苏州" }, { 32, 3, "无锡" }, { 32, 4, "常州" }, { 32, 5, "南通" }, { 32, 6, "扬州" }, { 32, 7, "徐州" },
			{ 36, 1, "南昌" }, { 36, 2, "九江" }, { 36, 3, "赣州" }, { 36, 4, "景德镇" }, { 36, 5, "上饶" },
			{ 44, 1, "广州" }, { 44, 2, "深圳" }, { 44, 3, "珠海" }, { 44, 4, "汕头" }, { 44, 5, "佛山" }, { 44, 6, "东莞" }, { 44, 7, "湛江" },
			{ 45, 1, "南宁" }, { 45, 2, "桂林" }, { 45, 3, "柳州" }, { 45, 4, "北海" }, { 45, 5, "梧州" }, { 45, 23, "崇左" },
			{ 53, 1, "昆明" }, { 53, 2, "大理" }, { 53, 3, "曲靖" }, { 53, 4, "玉溪" }, { 53, 5, "丽江" }, { 53, 37, "普洱" }, { 53, 38, "蒙自" },
			{ 52, 1, "贵阳" }, { 52, 2, "遵义" }, { 52, 3, "安顺" }, { 52, 4, "六盘水" }, { 52, 35, "都匀" }, { 52, 28, "兴义" }, { 52, 30, "凯里" },
			{ 51, 1, "成都" }, { 51, 2, "绵阳" }, { 51, 3, "德阳" }, { 51, 4, "南充" }, { 51, 5, "宜宾" }, { 51, 6, "乐山" }, { 51, 36, "西昌" },
			{ 15, 1, "呼和浩特" }, { 15, 2, "包头" }, { 15, 3, "赤峰" }, { 15, 4, "鄂尔多斯" },
			{ 64, 1, "银川" }, { 64, 2, "石嘴山" }, { 64, 3, "吴忠" }, { 64, 4, "固原" },
			{ 62, 1, "兰州" }, { 62, 2, "天水" }, { 62, 3, "白银" }, { 62, 4, "酒泉" }, { 62, 39, "合作" },
			{ 63, 1, "西宁" }, { 63, 2, "海东" }, { 63, 3, "格尔木" },
			{ 54, 1, "拉萨" }, { 54, 2, "日喀则" }, { 54, 3, "林芝" },
			{ 65, 1, "乌鲁木齐" }, { 65, 2, "克拉玛依" }, { 65, 44, "石河子" }, { 65, 3, "喀什" }, { 65, 45, "阿拉尔" }, { 65, 46, "伊宁" },
			{ 34, 1, "合肥" }, { 34, 2, "芜湖" }, { 34, 3, "蚌埠" }, { 34, 4, "安庆" }, { 34, 5, "马鞍山" },
			{ 33, 1, "杭州" }, { 33, 2, "宁波" }, { 33, 3, "温州" }, { 33, 4, "嘉兴" }, { 33, 5, "绍兴" }, { 33, 6, "金华" },
			{ 35, 1, "福州" }, { 35, 2, "厦门" }, { 35, 3, "泉州" }, { 35, 4, "漳州" }, { 35, 5, "莆田" },
			{ 71, 1, "台北" }, { 71, 2, "高雄" }, { 71, 3, "台中" }, { 71, 4, "台南" },
			{ 81, 1, "香港岛" }, { 81, 2, "九龙" }, { 81, 3, "新界" },
			{ 82, 1, "澳门半岛" }, { 82, 2, "氹仔" }, { 82, 3, "路环" },
			{ 400, 1, "美国" }, { 400, 2, "英国" }, { 400, 3, "日本" }, { 400, 4, "澳大利亚" }, { 400, 5, "加拿大" }, { 400, 6, "其他" },
			{ 100, 1, "其他" },
	};

	/**
	 * The same 36 ids in the same order as provinceData's first column, so provinceIds.get(i) and
	 * provinceNames.get(i) describe row i, and that row's ordernum is i + 1. For example
	 * indexOf(44) is 17, provinceNames.get(17) is 广东 and the row's ordernum is 18. Arrays.asList
	 * returns a fixed-size list: set works, but add and remove throw
	 * UnsupportedOperationException.
	 */
	List<Integer> provinceIds = Arrays.asList(11, 31, 12, 50, 23, 22, 21, 37, 14, 61, 13, 41, 42, 43, 46, 32, 36, 44, 45, 53, 52, 51, 15, 64, 62, 63, 54, 65, 34, 33, 35, 71, 81, 82, 400, 100);

	/**
	 * Must stay in step with provinceIds and provinceData. A province added or moved in one of the
	 * three and not the others makes a lookup by index pair an id with the wrong name.
	 */
	List<String> provinceNames = Arrays.asList("北京", "上海", "天津", "重庆", "黑龙江", "吉林", "辽宁", "山东", "山西", "陕西", "河北", "河南", "湖北", "湖南", "海南", "江苏", "江西", "广东", "广西", "云南", "贵州", "四川", "内蒙古", "宁夏", "甘肃", "青海", "西藏", "新疆", "安徽", "浙江", "福建", "台湾", "香港", "澳门", "海外", "其他");

	/**
	 * Every default below has this same body: it throws UnsupportedOperationException whose
	 * message is the method's own name. So calling a method that a DAO does not override compiles,
	 * and then fails at run time naming the missing method.
	 */
	default void deleteChat(int loginUid, int chatId) {
		throw new UnsupportedOperationException("deleteChat");
	}

	default void deleteChatMessages(int loginUid, int chatId) {
		throw new UnsupportedOperationException("deleteChatMessages");
	}

	default void deleteTempTopic(int uid) {
		throw new UnsupportedOperationException("deleteTempTopic");
	}

	default void deleteTopic(int loginUid, int topicId) {
		throw new UnsupportedOperationException("deleteTopic");
	}

	default void deleteTopicsByOrder(int loginUid, int bbsId, int order) {
		throw new UnsupportedOperationException("deleteTopicsByOrder");
	}

	default void deleteUser(int loginUid, int friendUid) {
		throw new UnsupportedOperationException("deleteUser");
	}

	/**
	 * createTime is a long here, while the other time values in this interface (queryTopicsAfter,
	 * queryTopicsBefore, getUpdateTime, the send times) are int.
	 */
	default Cursor getChatMessages(int loginUid, int chatId, long createTime) {
		throw new UnsupportedOperationException("getChatMessages");
	}

	default String getChatTopic(int loginUid, int chatId) {
		throw new UnsupportedOperationException("getChatTopic");
	}

	default Cursor getChats(int loginUid) {
		throw new UnsupportedOperationException("getChats");
	}

	/**
	 * Takes no arguments at all, so which table it reports on is up to the implementing DAO.
	 */
	default int getLastInsertId() {
		throw new UnsupportedOperationException("getLastInsertId");
	}

	default String getLastMessageSummary(int loginUid) {
		throw new UnsupportedOperationException("getLastMessageSummary");
	}

	default Cursor getLatestMessagesPerChat(int loginUid) {
		throw new UnsupportedOperationException("getLatestMessagesPerChat");
	}

	default UserProfile getLatestTopic(int loginUid) {
		throw new UnsupportedOperationException("getLatestTopic");
	}

	/**
	 * Returns a raw HashMap, so the compiler checks neither key nor value types and callers must
	 * cast what they read.
	 */
	default HashMap getLocation(int loginUid, int uid) {
		throw new UnsupportedOperationException("getLocation");
	}

	default UserProfile getTopic(int loginUid, int topicId) {
		throw new UnsupportedOperationException("getTopic");
	}

	default int getUnreadCount(int loginUid, int chatId) {
		throw new UnsupportedOperationException("getUnreadCount");
	}

	default Cursor getUnreadCounts(int loginUid) {
		throw new UnsupportedOperationException("getUnreadCounts");
	}

	default int getUpdateTime(int loginUid, int chatId) {
		throw new UnsupportedOperationException("getUpdateTime");
	}

	default UserProfile2 getUserDetail(int loginUid, int uid) {
		throw new UnsupportedOperationException("getUserDetail");
	}

	/**
	 * Takes the board and topic ids as strings, like topicExists, while getTopic and isTopicSaved
	 * take an int topic id; callers holding ints must convert them first.
	 */
	default boolean hasBbsTopic(int loginUid, String bbsId, String topicId) {
		throw new UnsupportedOperationException("hasBbsTopic");
	}

	default boolean hasChatUser(int loginUid, int uid, int chatId) {
		throw new UnsupportedOperationException("hasChatUser");
	}

	default boolean hasMessage(int loginUid, int chatId, int ccid) {
		throw new UnsupportedOperationException("hasMessage");
	}

	/**
	 * Has exactly the same parameter list as insertRandomTopicMessage, so calling one in place of
	 * the other still compiles.
	 */
	default void insertMessageRecord(int loginUid, int ccid, int chatId, String content, int type, int sendTime, int milliTime) {
		throw new UnsupportedOperationException("insertMessageRecord");
	}

	default void insertRandomTopicMessage(int loginUid, int ccid, int chatId, String content, int type, int sendTime, int milliTime) {
		throw new UnsupportedOperationException("insertRandomTopicMessage");
	}

	default void insertTopic(HashMap values) {
		throw new UnsupportedOperationException("insertTopic");
	}

	/**
	 * Takes hasMessage's (loginUid, chatId, ccid) plus a message type.
	 */
	default boolean isMessageAbsent(int loginUid, int chatId, int ccid, int type) {
		throw new UnsupportedOperationException("isMessageAbsent");
	}

	default boolean isTopicSaved(int loginUid, int topicId) {
		throw new UnsupportedOperationException("isTopicSaved");
	}

	/**
	 * Same signature as listTopics. Like the other list queries it returns a raw ArrayList, so
	 * elements reach the caller as Object and need a cast.
	 */
	default ArrayList listOlderTopics(int loginUid, int bbsId, int after, int order) {
		throw new UnsupportedOperationException("listOlderTopics");
	}

	default ArrayList listTopics(int loginUid, int bbsId, int after, int order) {
		throw new UnsupportedOperationException("listTopics");
	}

	default ArrayList listTopicsByOrder(int loginUid, int bbsId, int order) {
		throw new UnsupportedOperationException("listTopicsByOrder");
	}

	/**
	 * Declares JSONException even though the default never throws it, so every caller has to
	 * handle it.
	 */
	default ArrayList parseTopics(JSONArray array, boolean checkId) throws JSONException {
		throw new UnsupportedOperationException("parseTopics");
	}

	default String queryColumn(int uid, String column) {
		throw new UnsupportedOperationException("queryColumn");
	}

	default ArrayList queryPublished(int loginUid, int reference, int direction, int bbsId, int count) {
		throw new UnsupportedOperationException("queryPublished");
	}

	default ArrayList queryRecentTopics(int loginUid, int count) {
		throw new UnsupportedOperationException("queryRecentTopics");
	}

	default ArrayList queryTopicsAfter(int loginUid, int createTime) {
		throw new UnsupportedOperationException("queryTopicsAfter");
	}

	default ArrayList queryTopicsBefore(int loginUid, int createTime) {
		throw new UnsupportedOperationException("queryTopicsBefore");
	}

	/**
	 * The save and update methods that take JSON declare JSONException, so an implementation may
	 * let a failed JSON read reach the caller.
	 */
	default void saveChat(int loginUid, int uid, JSONObject chat, JSONArray topic) throws JSONException {
		throw new UnsupportedOperationException("saveChat");
	}

	default void saveChatAndUsers(int loginUid, JSONObject chatAndUsers) throws JSONException {
		throw new UnsupportedOperationException("saveChatAndUsers");
	}

	default void saveChatUsers(int loginUid, JSONArray users) throws JSONException {
		throw new UnsupportedOperationException("saveChatUsers");
	}

	default void saveRobotMessage(int loginUid, JSONObject message) throws JSONException {
		throw new UnsupportedOperationException("saveRobotMessage");
	}

	default void saveTempTopic(int uid, JSONObject topic) throws JSONException {
		throw new UnsupportedOperationException("saveTempTopic");
	}

	default void saveTopic(int loginUid, JSONObject topic, String path) throws JSONException {
		throw new UnsupportedOperationException("saveTopic");
	}

	default void saveTopicList(int uid, JSONArray topics) throws JSONException {
		throw new UnsupportedOperationException("saveTopicList");
	}

	default void saveTopics(int loginUid, JSONObject result, int order) throws JSONException {
		throw new UnsupportedOperationException("saveTopics");
	}

	default void saveUser(JSONObject user) throws JSONException {
		throw new UnsupportedOperationException("saveUser");
	}

	default boolean topicExists(int loginUid, String bbsId, String topicId) {
		throw new UnsupportedOperationException("topicExists");
	}

	/**
	 * Takes the new topic text first and the ids after it, the reverse of the order the other chat
	 * methods use.
	 */
	default void updateChatTopic(String topic, int loginUid, int chatId) {
		throw new UnsupportedOperationException("updateChatTopic");
	}

	default void updateChatsFromArray(int loginUid, JSONArray chats) throws JSONException {
		throw new UnsupportedOperationException("updateChatsFromArray");
	}

	/**
	 * The coordinates are passed as strings, not numbers.
	 */
	default void updateLatLng(int loginUid, int friendUid, String lat, String lng) {
		throw new UnsupportedOperationException("updateLatLng");
	}

	/**
	 * The one method here that takes ContentValues; the others take ids, JSON or a HashMap.
	 */
	default void updatePersonal(int uid, ContentValues values) {
		throw new UnsupportedOperationException("updatePersonal");
	}

}
