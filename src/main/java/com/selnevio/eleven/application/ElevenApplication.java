package com.selnevio.eleven.application;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.GuideChatOneActivity;
import com.selnevio.eleven.activity.ImageBrowserActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.activity.MatchRegularSetActivity;
import com.selnevio.eleven.activity.MessageListActivity;
import com.selnevio.eleven.activity.PersonalEditActivity;
import com.selnevio.eleven.activity.PersonalEditForCityActivity;
import com.selnevio.eleven.activity.PersonalEditForProvinceActivity;
import com.selnevio.eleven.activity.PersonalEditForSelectLabel;
import com.selnevio.eleven.activity.PersonalHomePagerActivity;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.activity.ReportSchoolLocationActivity;
import com.selnevio.eleven.activity.SchoolLocationActivity;
import com.selnevio.eleven.activity.SelectAgeActivity;
import com.selnevio.eleven.activity.SelectConstellationActivity;
import com.selnevio.eleven.activity.SystemEditForSuggestionActivity;
import com.selnevio.eleven.activity.SystemHomePagerActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.activity.callback.YoChatActivity;
import com.selnevio.eleven.activity.callback.YoMyYoActivity;
import com.selnevio.eleven.custom.view.ClockAlertView;
import com.selnevio.eleven.custom.view.MatchHintView;
import com.selnevio.eleven.custom.view.SlidingMenu;
import com.selnevio.eleven.model.UserProfile2;
import com.selnevio.eleven.receive.MessageManager;
import com.selnevio.eleven.topic.BbsSelfListActivity;
import com.selnevio.eleven.topic.SubjectTopicListActivity;
import com.selnevio.eleven.topic.TopicListActivity;
import com.selnevio.eleven.topic.TopicListViewActivity;
import com.selnevio.eleven.topic.TopicOldUserLoginActivity;
import com.selnevio.eleven.topic.TopicPassSetActivity;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.database.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state. Every screen, task and receiver reads and writes these static members;
 * onCreate opens the database, the image loader and the location client before any screen starts.
 */
public class ElevenApplication extends Application {

  private static final String tag = "ElevenApplication";

  /** Runs when back is pressed on the yo list while pendingBackAction is set. */
  public interface BackAction {
    void perform();
  }

  // login: the user id and the session token ("token" in every request)
  public static int userId = 0;
  public static String currentCity = null;
  /** The user's permanent chat id (DbUtils.getRank). */
  public static int userRank = 0;

  public static DbUtils database = null;
  public static ImageLoader imageLoader = null;
  public static LocationUploader locationUploader = null;
  private static UserProfile2 userProfile = null;
  private static MessageManager receiverManager = null;

  public static int screenWidth = 0;
  public static int screenHeight = 0;
  public static double latitude = 0;
  public static double longitude = 0;

  /** 1 idle, 2 matching, 3 matched, 4 chatting. */
  public static int appState = 0;
  /** Chat skin 10 or 11, the key ThemeColorResolver looks colours up by. */
  public static int chatSkin = 10;
  /** Forum skin 0 or 1. */
  public static int countAC = 0;

  // push
  public static String clientId = null;
  public static String xgClientId = null;
  public static boolean hasCid = false;
  public static boolean hasXgCid = false;
  /** Set when a new push client id must reach the server; UserDetailTask then sends the full request. */
  public static boolean forceConfigRefresh = false;

  // chats
  public static int chatId = 0;
  public static int currentChatId = 0;
  public static int matchChatId = 0;
  public static int leftChatId = 0;
  public static int quitChatId = 0;
  public static int kickedChatId = 0;
  public static int chatFriendCount = 0;
  public static int chatCounter = 0;
  public static int counterAg = 0;
  public static int counterAh = 0;
  public static int kickCounter = 0;
  public static int cityStatus = 0;
  public static int matchDelay = 0;
  public static int currentPage = 0;
  public static int targetPageIndex = 0;
  /** Yo chats with messages the user has not opened yet. */
  public static List<Integer> unreadYoIds = new ArrayList<Integer>();

  // flags
  public static boolean menuOpened = false;
  public static boolean flagU = false;
  public static boolean needRefreshYoList = false;
  public static boolean pendingBackAction = false;
  public static BackAction backAction = null;
  public static boolean needsTopicReload = false;
  public static boolean forceUploadRegular = false;
  public static boolean partnerLeft = false;
  public static boolean refreshVisible = false;
  public static boolean showSkinMenu = false;
  public static boolean showNightSwitch = false;
  public static boolean robotPanelEnabled = false;
  public static boolean pollingDisabled = false;
  public static boolean profileChanged = false;
  public static boolean needSchoolLocation = false;
  public static boolean registeredNewUser = false;
  public static boolean locationVerified = false;
  public static boolean locationConfirmed = false;
  public static boolean schoolLocationFlag = false;
  public static boolean locationFlag = false;
  public static boolean locationPending = false;
  public static boolean friendAvatarChanged = false;
  public static boolean friendRequestResponding = false;
  public static boolean hasNewFriendRequest = false;
  public static boolean hasUnreadYoMessage = false;
  public static boolean matchFinished = false;
  public static boolean yoListUpdatePending = false;
  public static boolean yoRequestPageOpen = false;
  public static boolean gameTableCreated = false;

  // windows laid over other apps
  public static View floatingView = null;
  public static ClockAlertView clockAlertView = null;
  public static MatchHintView matchHintView = null;
  public static SlidingMenu slidingMenu = null;

  // the screens that are open, each set in its own onResume/onCreate and cleared when it goes
  public static Activity currentActivity = null;
  public static Activity topicDetailActivity = null;
  public static Activity mNewsActivity = null;
  public static Activity mLbsActivity = null;
  public static MainActivity mainActivity = null;
  public static MainSlidingMenu mainSlidingMenu = null;
  public static ChatActivity chatActivity = null;
  public static YoChatActivity yoChatActivity = null;
  public static YoMyYoActivity yoMyYoActivity = null;
  public static TopicListActivity topicListActivity = null;
  public static TopicListViewActivity topicListViewActivity = null;
  public static SubjectTopicListActivity subjectTopicListActivity = null;
  public static BbsSelfListActivity bbsSelfListActivity = null;
  public static MessageListActivity messageListActivity = null;
  public static PersonalInformationActivity personalInformationActivity = null;
  public static SchoolLocationActivity schoolLocationActivity = null;
  public static ReportSchoolLocationActivity reportSchoolLocationActivity = null;
  public static GuideChatOneActivity guideChatOneActivity = null;
  public static TopicPassSetActivity topicPassSetActivity = null;
  public static TopicOldUserLoginActivity topicOldUserLoginActivity = null;
  public static SelectAgeActivity selectAgeActivity = null;
  public static SelectConstellationActivity selectConstellationActivity = null;
  public static PersonalEditActivity personalEditActivity = null;
  public static PersonalEditForCityActivity personalEditForCityActivity = null;
  public static PersonalEditForProvinceActivity personalEditForProvinceActivity = null;
  public static PersonalEditForSelectLabel personalEditForSelectLabel = null;
  public static PersonalHomePagerActivity personalHomePagerActivity = null;
  public static ImageBrowserActivity imageBrowserActivity = null;
  public static WebviewActivity webviewActivity = null;
  public static MatchRegularSetActivity matchRegularSetActivity = null;
  public static SystemHomePagerActivity systemHomePagerActivity = null;
  public static SystemEditForSuggestionActivity systemEditForSuggestionActivity = null;

  @Override
  public void onCreate() {
    super.onCreate();
    LogUtils.logInfo(tag, "onCreate");
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    database = new DbUtils(this);
    // the profile of a process that ran before (statics outlive an Application under test)
    userProfile = null;
    initImageLoader();
    locationUploader = new LocationUploader(this);
  }

  private void initImageLoader() {
    DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true).cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565).build();
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        .threadPoolSize(3)
        .denyCacheImageMultipleSizesInMemory()
        .defaultDisplayImageOptions(options)
        .build();
    ImageLoader loader = ImageLoader.getInstance();
    if (loader.isInited()) {
      // a new Application in the same process brings its own context and caches
      loader.destroy();
    }
    loader.init(config);
    imageLoader = ImageLoader.getInstance();
  }

  /**
   * The logged-in user's profile as the database holds it, loaded on first use; never null.
   */
  public static UserProfile2 getUserProfile() {
    // loaded again when another user has logged in since
    if (userProfile == null || userProfile.getUid() != userId) {
      refreshUserProfile();
    }
    return userProfile;
  }

  /**
   * Reloads the profile after the user's row has changed. Before anyone has logged in there is
   * no row, and the screens read the defaults (the 23:11 session, no gender ...).
   */
  public static void refreshUserProfile() {
    userProfile = database.getUserProfile(userId);
    if (userProfile == null) {
      userProfile = new UserProfile2();
    }
  }

  /** Called once the login reply has been saved. */
  public static void onLogin() {
    refreshUserProfile();
    userRank = database.getRank(userId);
  }

  /** The one handler of push payloads, for both push services. */
  public static MessageManager getReceiverManager() {
    if (receiverManager == null) {
      receiverManager = new MessageManager();
    }
    return receiverManager;
  }
}
