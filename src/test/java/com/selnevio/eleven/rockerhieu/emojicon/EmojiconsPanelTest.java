/*
 * Checks that `EmojiconsFragment` reports grid taps and backspace to whichever listener interfaces
 * its host activity implements. `ChatHost` and `YoHost` implement different listener pairs, each
 * adds the fragment to the content view in `onCreate`, and each records what it hears. Fragment
 * commits are asynchronous, so each test idles the main looper before it looks up the grids; taps
 * go through `performItemClick`.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The emoji panel hands taps to the chat screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsPanelTest {

  /** Stands for the match chat, which implements OnEmojiconClickedListener and ChatEmojiconBackspaceListener. */
  public static class ChatHost extends FragmentActivity implements OnEmojiconClickedListener, ChatEmojiconBackspaceListener {
    /**
     * The hosts record each click as a string, so the tests can compare them in order.
     */
    final List<String> clicks = new ArrayList<String>();
    int backspaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The commit is asynchronous; the grids exist only after the main looper is idled.
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, new EmojiconsFragment()).commit();
    }

    @Override
    public void onEmojiconClicked(Emoji emojicon, boolean isBig) {
      // Records the emoji's text, with " big" appended when the tap came from the big-emoji grid.
      clicks.add(emojicon.getText() + (isBig ? " big" : ""));
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
      backspaces++;
    }
  }

  /** Stands for the Yo chat, which implements the named listeners. */
  public static class YoHost extends FragmentActivity
      implements EmojiconClickListener, EmojiconBackspaceListener {
    final List<String> clicks = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      getSupportFragmentManager().beginTransaction()
          .add(android.R.id.content, new EmojiconsFragment()).commit();
    }

    @Override
    public void onEmojiClicked(Emojicon emojicon, boolean isBig) {
      // This host records the emoji's code rather than its text.
      clicks.add(emojicon.getCode() + (isBig ? " big" : ""));
    }

    /**
     * Intentionally empty: this test checks only clicks.
     */
    @Override
    public void onEmojiconBackspaceClicked(View v) {
    }
  }

  /**
   * Clicks with a null view and the adapter's id for that position, which is what the fragment's
   * item listener receives.
   */
  private static void tap(GridView grid, int position) {
    grid.performItemClick(null, position, grid.getItemIdAtPosition(position));
  }

  @Test
  public void emojiBigEmojiAndBackspaceReachTheChat() {
    ChatHost host = Robolectric.buildActivity(ChatHost.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    GridView emojis = (GridView) host.findViewById(R.id.Emoji_GridView);
    GridView bigEmojis = (GridView) host.findViewById(R.id.Emoji_GridView_Self);
    assertNotNull(emojis);
    tap(emojis, 0);
    tap(bigEmojis, 1);
    host.findViewById(R.id.emojis_backspace).performClick();
    // Position 0 of the small grid is the table's first keycap, and position 1 of the big grid is
    // the second big emoji, with the big flag set.
    assertEquals("1\u20E3", host.clicks.get(0));
    assertEquals("big_emoji_02 big", host.clicks.get(1));
    assertEquals(1, host.backspaces);
  }

  @Test
  public void theYoChatHearsTheEmojiItsNamedListenerWaitsFor() {
    YoHost host = Robolectric.buildActivity(YoHost.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Position 10 of the small grid must arrive through the named listener as the code point
    // U+1F51F.
    tap((GridView) host.findViewById(R.id.Emoji_GridView), 10);
    assertEquals(new String(Character.toChars(0x1F51F)), host.clicks.get(0));
  }

  @Test
  public void bigEmojiNamesMapToTheirDrawables() {
    assertEquals(true, com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.isBigEmoji("big_emoji_03"));
    assertEquals(R.drawable.big_emoji_03, com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.getDrawableId("big_emoji_03"));
    assertEquals(false, com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.isBigEmoji("hello"));
    // A null name is not a big emoji; it returns false rather than throwing.
    assertEquals(false, com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis.isBigEmoji(null));
  }
}
