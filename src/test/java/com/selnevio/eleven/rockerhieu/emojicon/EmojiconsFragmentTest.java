/*
 * Tests for the static helpers `EmojiconsFragment.input` and `backspace`, which edit an edit
 * text's contents at its cursor. Emoji outside the Basic Multilingual Plane take two UTF-16 chars,
 * so the tests check that input places the cursor after both chars and that one backspace removes
 * both. The last test runs every entry in `EmojiSymbols` through an input followed by a backspace.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.selnevio.eleven.rockerhieu.emojicon.symbols.EmojiSymbols;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emoji input and backspace into an edit text, as the chat and topic screens do it. */
@RunWith(RobolectricTestRunner.class)
public class EmojiconsFragmentTest {

  /**
   * Surrogate pair, so `SMILE.length()` is 2.
   */
  private static final String SMILE = new String(Character.toChars(0x1F604));
  private EmojiconEditText edit;

  @Before
  public void setUp() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    edit = new EmojiconEditText(activity);
  }

  @Test
  public void inputGoesInAtTheCursor() {
    edit.setText("ab");
    edit.setSelection(1);
    EmojiconsFragment.input(edit, Emojicon.fromCodePoint(0x1F604));
    assertEquals("a" + SMILE + "b", edit.getText().toString());
    // The cursor ends after the whole emoji: 1 + 2 = 3.
    assertEquals(1 + SMILE.length(), edit.getSelectionStart());
  }

  @Test
  public void inputReplacesTheSelection() {
    edit.setText("abcd");
    edit.setSelection(1, 3);
    // A two-char keycap replaces the selected "bc" in one step.
    EmojiconsFragment.input(edit, Emojicon.fromChars("1\u20E3"));
    assertEquals("a1\u20E3d", edit.getText().toString());
  }

  @Test
  public void backspaceRemovesAWholeEmojiThenACharacter() {
    edit.setText("ab");
    edit.setSelection(2);
    EmojiconsFragment.input(edit, Emojicon.fromCodePoint(0x1F604));
    // The first backspace removes both chars of the surrogate pair; the second removes the single
    // char 'b'.
    EmojiconsFragment.backspace(edit);
    assertEquals("ab", edit.getText().toString());
    EmojiconsFragment.backspace(edit);
    assertEquals("a", edit.getText().toString());
  }

  @Test
  public void backspaceAtTheStartChangesNothing() {
    edit.setText("ab");
    edit.setSelection(0);
    // The topic fragment's backspace must also leave the text unchanged when the cursor is at 0.
    EmojiconsTopicFragment.backspace(edit);
    assertEquals("ab", edit.getText().toString());
  }

  @Test
  public void theSymbolTableHoldsTheEmojisItsCodePointsName() {
    // The table's size and its first entry are pinned, so the panel's grid positions stay stable.
    assertEquals(209, EmojiSymbols.emojis.length);
    assertEquals("1\u20E3", EmojiSymbols.emojis[0].getCode());
    for (Emojicon emojicon : EmojiSymbols.emojis) {
      // A fresh edit text per entry keeps one entry's leftovers from affecting the next.
      EditText text = new EditText(edit.getContext());
      EmojiconsFragment.input(text, emojicon);
      EmojiconsFragment.backspace(text);
      // Only single-code-point entries must be fully removed by one backspace; multi-code-point
      // entries are run through but not checked.
      if (emojicon.getCode().codePointCount(0, emojicon.getCode().length()) == 1) {
        assertEquals(emojicon.getCode(), "", text.getText().toString());
      }
    }
  }
}
