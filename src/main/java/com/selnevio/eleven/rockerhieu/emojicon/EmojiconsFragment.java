/*
 * Builds the emoji panel. onCreateView fills two grids, one from EmojiSymbols.emojis and one from
 * BigEmojis.names, and wires the two tabs and the backspace key to onClick. Tapping a tab shows
 * one grid and hides the other. Tapping backspace, or an emoji through EmojiItemClickListener and
 * onEmojiconClicked, is passed to the hosting activity only if it implements a matching listener.
 * The static input and backspace helpers edit an EditText directly, without needing the fragment.
 */
package com.selnevio.eleven.rockerhieu.emojicon;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.rockerhieu.emojicon.emoji.Emoji;
import com.selnevio.eleven.rockerhieu.emojicon.emoji.BigEmojis;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.EmojiSymbols;
import com.selnevio.eleven.rockerhieu.emojicon.symbols.Emojicon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The emoji panel: a grid of emojis, a grid of big emojis and a backspace key. Taps go to the
 * hosting activity's listener (OnEmojiconClickedListener, EmojiconClickListener or OnEmojiconBackspaceListener, and
 * EmojiconBackspaceListener).
 */
public class EmojiconsFragment extends Fragment implements View.OnClickListener {
	private GridView emojiGrid;
	private GridView bigEmojiGrid;

	/** Puts the emoji into the edit text in place of its selection. */
	public static void input(EditText editText, Emoji emojicon) {
		// Does nothing if either argument is null.
		if (editText == null || emojicon == null)
			return;
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		// A negative selection start means there is no cursor, so the emoji is appended at the
		// end.
		if (start < 0) {
			editText.append(emojicon.getText());
		} else {
			// min and max handle a selection made backwards, where start is after end.
			text.replace(Math.min(start, end), Math.max(start, end), emojicon.getText());
		}
	}

	/** Deletes the selection, or the character (a whole emoji) before the cursor. */
	public static void backspace(EditText editText) {
		if (editText == null)
			return;
		Editable text = editText.getText();
		int start = editText.getSelectionStart();
		int end = editText.getSelectionEnd();
		// Without a cursor, deletion acts at the end of the text.
		if (start < 0) {
			start = end = text.length();
		}
		if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			// Steps back one code point rather than one char, so both chars of a surrogate pair go
			// together. For example, with the cursor at 5 after a two-char emoji, chars 3 to 5 are
			// deleted.
			text.delete(Character.offsetByCodePoints(text, start, -1), start);
		}
	}

	/** Whether the panel offers the big emojis. */
	protected boolean showsBigEmojis() {
		// Subclasses return false to hide the big-emoji tab.
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emojicons, container, false);
		emojiGrid = (GridView) view.findViewById(R.id.Emoji_GridView);
		bigEmojiGrid = (GridView) view.findViewById(R.id.Emoji_GridView_Self);
		// The array is copied into an ArrayList because ArrayAdapter's add and remove would throw
		// on the fixed-size list from Arrays.asList.
		emojiGrid.setAdapter(new EmojiAdapter(getActivity(),
				new ArrayList<Emoji>(Arrays.asList(EmojiSymbols.emojis)), false));
		emojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, false));
		List<Emoji> bigEmojis = new ArrayList<Emoji>();
		// Each big emoji is an Emojicon whose text is its name, so the casts in onEmojiconClicked
		// hold for big taps.
		for (String name : BigEmojis.names)
			bigEmojis.add(new Emojicon(name));
		bigEmojiGrid.setAdapter(new EmojiAdapter(getActivity(), bigEmojis, true));
		bigEmojiGrid.setOnItemClickListener(new EmojiItemClickListener(this, true));
		view.findViewById(R.id.emojis_tab_0_people).setOnClickListener(this);
		View bigTab = view.findViewById(R.id.emojis_tab_1_people);
		bigTab.setOnClickListener(this);
		bigTab.setVisibility(showsBigEmojis() ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.emojis_backspace).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Backspace reaches the host only if it implements EmojiconBackspaceListener, as
		// ChatEmojiconBackspaceListener does; otherwise the tap is dropped.
		if (v.getId() == R.id.emojis_backspace) {
			if (getActivity() instanceof EmojiconBackspaceListener)
				((EmojiconBackspaceListener) getActivity()).onEmojiconBackspaceClicked(v);
		} else {
			// Any other clicked view is a tab: emojis_tab_1_people shows the big grid, and
			// anything else shows the normal grid.
			boolean big = v.getId() == R.id.emojis_tab_1_people;
			emojiGrid.setVisibility(big ? View.GONE : View.VISIBLE);
			bigEmojiGrid.setVisibility(big ? View.VISIBLE : View.GONE);
		}
	}

	/** Hands a tapped emoji to the hosting activity. */
	void onEmojiconClicked(Emoji emojicon, boolean big) {
		// The first matching interface wins, so a host that implements several is told only once.
		// If there is no host or no match, the tap is ignored.
		Activity host = getActivity();
		if (host instanceof OnEmojiconClickedListener)
			((OnEmojiconClickedListener) host).onEmojiconClicked(emojicon, big);
		else if (host instanceof EmojiconClickListener)
			((EmojiconClickListener) host).onEmojiClicked((Emojicon) emojicon, big);
		else if (host instanceof OnEmojiconBackspaceListener)
			((OnEmojiconBackspaceListener) host).onEmojiconClicked((Emojicon) emojicon, big);
	}
}
