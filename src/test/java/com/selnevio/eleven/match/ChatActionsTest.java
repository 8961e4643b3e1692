/*
 * Each test opens a matched chat through openMatchedChat, which fills the one-element User array
 * with the partner. The test then acts through the chat's menu, one of its dialogs, its message
 * handler or a push. Results are checked in three places: the next started screen, the server's
 * view of the chat read as the partner through serverChat or call, and the app's local database.
 * tapMenu reaches the popup and its listener through private fields, so renaming those fields
 * breaks these tests at run time rather than at compile time. shows() does a depth-first search of
 * a view tree for text.
 */
package com.selnevio.eleven.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.selnevio.eleven.R;
import com.selnevio.eleven.activity.ChatActivity;
import com.selnevio.eleven.activity.ChatListLikeActivity;
import com.selnevio.eleven.activity.MainActivity;
import com.selnevio.eleven.activity.MainSlidingMenu;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.model.IconTextItem;
import com.selnevio.eleven.utils.PopupItemSelectListener;
import com.selnevio.eleven.utils.TriangleDetailPopup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The chat's menu: leave the partner ("失陪"), report, like (ChatMenuListener, LikeTask, ReportTask). */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest extends MatchTestBase {

  /** Taps item i of the chat's top-bar menu. */
  private static void tapMenu(ChatActivity chat, int i) {
    // popupMenu and listener are private, so they are read through ReflectionHelpers.
    TriangleDetailPopup popup = ReflectionHelpers.getField(chat, "popupMenu");
    PopupItemSelectListener menu = ReflectionHelpers.getField(popup, "listener");
    IconTextItem item = popup.getItemAt(i);
    // Calls the listener directly with the same index a tap on row i would pass, without showing
    // the popup.
    menu.onItemSelected(item, i);
    // Gives the dialog or task started by the menu item a moment on the main looper.
    idle(100);
  }

  /** Whether the view or one inside it shows the text. */
  private static boolean shows(View view, String text) {
    // contains() matches part of a text, so a row that includes the text as part of a longer line
    // also counts.
    if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
      return true;
    }
    // For a view that is not a ViewGroup, the condition is false at once and the loop never runs.
    // The search returns at the first match.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (shows(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void leavingThePartnerClosesTheChatAndGoesBackToMatching() throws Exception {
    // A one-element array serves as an out parameter, because openMatchedChat already returns the
    // chat.
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    // The chat id is read before the chat closes, so the later checks can still find it.
    int chatId = chat.chatId;

    tapMenu(chat, 1); // 失联了
    chat.actionDialog.findViewById(R.id.btn_stay).performClick();

    Intent next = nextScreen(chat, 10000);
    assertNotNull("the app stayed in the chat", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The partner's view of the chat at the server must show that the user quit.
    assertEquals(1, serverChat(other[0], chatId).getInt("quit"));
    // After leaving, the local database's first chat for the user must be a different one.
    assertTrue(ElevenApplication.database.getFirstChatId(ElevenApplication.userId) != chatId);
  }

  @Test
  public void reportingThePartnerSendsTheReasonAndLeavesTheChat() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    int chatId = chat.chatId;

    tapMenu(chat, 3); // 举报
    // pendingModelB is the private field that holds the report dialog the menu item opened.
    Dialog report = ReflectionHelpers.getField(chat, "pendingModelB");
    ((EditText) report.findViewById(R.id.messagedialogcontent)).setText("骚扰");
    report.findViewById(R.id.messagedialogConfirmButton).performClick();

    Intent next = nextScreen(chat, 10000);
    assertNotNull("the app stayed in the chat", next);
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(1, serverChat(other[0], chatId).getInt("quit"));
  }

  @Test
  public void likingThePartnerIsStoredAtTheServerAndInTheChat() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    int chatId = chat.chatId;
    ElevenApplication.database.setValue("first_like", "1"); // liked someone before: no prompt
    int loginTime = ElevenApplication.getUserProfile().getChatListUpdateTime();
    Thread.sleep(1000); // the menu's chat sync, a second after the match
    // Building the menu starts its sync. The wait below ends when the stored chat-list update time
    // moves away from its value at login.
    Robolectric.buildActivity(MainSlidingMenu.class).setup();
    assertTrue("no chat sync", waitFor(
        () -> ElevenApplication.getUserProfile().getChatListUpdateTime() != loginTime, 10000));

    tapMenu(chat, 0); // like TA
    assertTrue("the like never came back", waitFor(() -> chat.hasLiked, 10000));
    assertEquals(1, ElevenApplication.database.getChatInt(chatId, ElevenApplication.userId, "like_flag"));
    // the partner likes back: both liked, and the menu's next sync keeps the chat for good
    call(other[0], "VmlJOacm6dvvea4U", "chatid", chatId, "like_flag", 1, "reason", 0);
    // Read as the partner, the server must now report that both sides liked.
    assertTrue(call(other[0], "cq7Qwndi79bYDgkO", "chatid", chatId).getBoolean("both_like_flag"));
    // A new menu runs another sync. valid_period must then become -1 in the local database.
    Robolectric.buildActivity(MainSlidingMenu.class).setup();
    assertTrue("the chat stayed timed", waitFor(() -> ElevenApplication.database.getChatInt(
        chatId, ElevenApplication.userId, "valid_period") == -1, 10000));
    ListView list = Robolectric.buildActivity(ChatListLikeActivity.class).setup().get()
        .findViewById(R.id.chat_list_listview);
    // Two rows are expected: the robot's and the partner's.
    assertTrue("the chat list shows the robot only", waitFor(
        () -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
    // the robot's row, drawn in the partner's scrolled-off row, shows not the partner's head
    View partnerRow = list.getAdapter().getView(1, null, list);
    ImageView head = partnerRow.findViewById(R.id.img_avatar);
    assertTrue("the partner's head", waitFor(() -> head.getDrawable() != null, 10000));
    // Passing partnerRow as the convertView makes the adapter reuse it as a ListView would on
    // scroll. head is the same ImageView, so its drawable shows what the robot's row left there.
    list.getAdapter().getView(0, partnerRow, list);
    assertNull("the robot shows the partner's head", head.getDrawable());

    // the partner leaves: the menu's sync drops the chat, and the match screen says goodbye
    call(other[0], "VmlJOacm6dvvea4U", "chatid", chatId, "like_flag", 0, "reason", 0);
    // A third sync runs after the partner's like_flag 0 call. It must move valid_period away from
    // -1.
    Robolectric.buildActivity(MainSlidingMenu.class).setup();
    assertTrue("the chat stayed", waitFor(() -> ElevenApplication.database.getChatInt(
        chatId, ElevenApplication.userId, "valid_period") != -1, 10000));
    // A MainActivity built after that sync must hold a kickedDialog titled with the goodbye text.
    Dialog bye = ReflectionHelpers.getField(
        Robolectric.buildActivity(MainActivity.class).setup().get(), "kickedDialog");
    assertNotNull("the match screen said nothing", bye);
    assertEquals("陌生人再见", ((TextView) bye.findViewById(R.id.title)).getText().toString());
  }

  @Test
  public void whenTimeEndsAfterBothLikedTheResultSaysSoAndTheChatGoesOn() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    ElevenApplication.database.setValue("first_like", "1");
    tapMenu(chat, 0); // like TA
    assertTrue("the like never came back", waitFor(() -> chat.hasLiked, 10000));
    call(other[0], "VmlJOacm6dvvea4U", "chatid", chat.chatId, "like_flag", 1, "reason", 0);

    ((Handler) ReflectionHelpers.getField(chat, "messageHandler")).sendEmptyMessage(19); // time is up
    // The wait also needs bothLikeChecked. Without it, the dialog could be checked before the
    // both-liked answer arrives.
    assertTrue("no result", waitFor(() -> chat.resultDialog != null && chat.resultDialog.isShowing()
        && chat.bothLikeChecked, 10000));
    View goOn = chat.resultDialog.findViewById(R.id.match_result_dialog_continue_button);
    // The continue button is waited on separately, because it may show only after the dialog is
    // up.
    assertTrue("the result never said both liked", waitFor(() -> goOn.isShown(), 10000));
    assertTrue(shows(chat.resultDialog.getWindow().getDecorView(), "Ta也Like你"));
    goOn.performClick();
    // Continuing must close the dialog and keep the chat open.
    assertFalse(chat.resultDialog.isShowing() || chat.isFinishing());
  }

  @Test
  public void whenThePartnerLeavesTheirPushEndsTheOpenChat() throws Exception {
    User[] other = new User[1];
    ChatActivity chat = openMatchedChat(other);
    int chatId = chat.chatId;
    // The partner leaves at the server before the push arrives, so the server's state already
    // matches what the push reports.
    call(other[0], "VmlJOacm6dvvea4U", "chatid", chatId, "like_flag", 0, "reason", 0);

    // The push is delivered with the chat as its context, as if the push service had received it
    // while the chat was open.
    PushManager.getInstance().deliverPayload(chat, new JSONObject().put("type", 83)
        .put("chatid", chatId).put("r", 83000 + chatId).toString());

    assertTrue("the chat never ended", waitFor(
        () -> chat.resultDialog != null && chat.resultDialog.isShowing(), 5000));
    assertTrue(ElevenApplication.database.getFirstChatId(ElevenApplication.userId) != chatId);
  }

  @Test
  public void aSilentChatTipsToSaySomethingWithin30s() throws Exception {
    ChatActivity chat = openMatchedChat(new User[1]);
    // 30 s after the chat opened with nothing said (ChatActivity schedules it after its greeting)
    ((Handler) ReflectionHelpers.getField(chat, "messageHandler")).sendEmptyMessage(51);
    assertTrue("the tip never showed",
        waitFor(() -> shows(chat.messageListView, "30s内不说话容易被踢哦~"), 3000));
  }
}
