/*
 * Checks that each kind of profile edit reaches both the fake server and the app database. Each
 * test logs in a new user and opens that user's own PersonalInformationActivity or
 * PersonalHomePagerActivity. It taps a row and drives the editor or picker that opens, then hands
 * the editor's result back by hand with receiveResult. The nickname is sent as soon as it is
 * edited. The sign, birthday, grade, subject, hometown and tags are sent only when back leaves the
 * screen, and the tests check both sides of that. The database profile keeps these values under
 * getters whose names don't match them: sign in getPhotoUrl, birthday in getCityName, grade in
 * getFontSize, subject in getAddress, province and city in getFansCount and getFollowCount, tags
 * in getBio, and the portrait URL in getHometown.
 */
package com.selnevio.eleven.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selnevio.eleven.profile.Accounts.anotherPhone;
import static com.selnevio.eleven.profile.Accounts.newName;
import static com.selnevio.eleven.profile.Accounts.register;
import static com.selnevio.eleven.profile.Accounts.serverProfile;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.MatchRegularSexAgeSchoolActivity;
import com.selnevio.eleven.activity.PersonalEditActivity;
import com.selnevio.eleven.activity.PersonalEditForSelectLabel;
import com.selnevio.eleven.activity.PersonalEditForCityActivity;
import com.selnevio.eleven.activity.PersonalEditForProvinceActivity;
import com.selnevio.eleven.activity.PersonalHomePagerActivity;
import com.selnevio.eleven.activity.PersonalInformationActivity;
import com.selnevio.eleven.activity.SelectAgeActivity;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.utils.SelectableTagView;
import com.selnevio.eleven.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Actions;
import server.FakeServer;

/**
 * Editing the own profile: PersonalInformationActivity with its editor and pickers, and the older
 * profile card PersonalHomePagerActivity; each change reaches the server and the database.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends ServerTestBase {

  /**
   * Runs before every test, so each one starts without a stored login before logging in a fresh
   * user.
   */
  @Before
  public void loggedOut() {
    anotherPhone();
  }

  /**
   * The uid extra is the logged-in user, which makes this the editable own profile. The idle gives
   * the screen time to load before rows are tapped.
   */
  private static PersonalInformationActivity openOwnProfile() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(),
        PersonalInformationActivity.class);
    intent.putExtra("uid", ElevenApplication.userId);
    intent.putExtra("fromclass", "MainSlidingMenu");
    PersonalInformationActivity pia =
        Robolectric.buildActivity(PersonalInformationActivity.class, intent).setup().get();
    idle(500);
    return pia;
  }

  /** Taps a row of the profile, types text into the editor it opens and confirms; the result goes back. */
  private static void editRow(PersonalInformationActivity pia, String rowField, int editId,
      String text) {
    // The row views are private fields of the activity, so they are taken by name through
    // reflection. A renamed field fails here.
    View row = ReflectionHelpers.getField(pia, rowField);
    row.performClick();
    // The row must start PersonalEditActivity for a result. The same started intent is passed to
    // receiveResult later so the result reaches the activity.
    ShadowActivity.IntentForResult started = shadowOf(pia).getNextStartedActivityForResult();
    assertNotNull("the row opens no editor", started);
    assertEquals(PersonalEditActivity.class.getName(), started.intent.getComponent().getClassName());
    PersonalEditActivity editor =
        Robolectric.buildActivity(PersonalEditActivity.class, started.intent).setup().get();
    ((EditText) editor.findViewById(editId)).setText(text);
    editor.findViewById(R.id.confirm).performClick();
    // The editor must accept the text and set RESULT_OK. Its result intent is then delivered to
    // the profile as if the editor had closed.
    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    shadowOf(pia).receiveResult(started.intent, Activity.RESULT_OK,
        shadowOf(editor).getResultIntent());
  }

  @Test
  public void editedNicknameIsSavedOnServerAndInDatabase() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();
    String nick = newName("n");

    editRow(pia, "nickNameRow", R.id.nick_name, nick);

    // The nickname needs no back press: the edit alone sends it, and the test waits until both the
    // server and the database hold it.
    waitFor(() -> nick.equals(serverProfile(uid).optString("username"))
        && nick.equals(ElevenApplication.database.getUserProfile(uid).getNickname()), 10000);
    assertEquals(nick, serverProfile(uid).optString("username"));
    assertEquals(nick, ElevenApplication.database.getUserProfile(uid).getNickname());
  }

  @Test
  public void editedSignIsSavedWhenLeavingTheProfile() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();
    // newName adds six random characters after the prefix, so the sign is unique and includes a
    // space.
    String sign = newName("今天天气不错 ");

    editRow(pia, "signContainer", R.id.sign, sign);
    // Right after the edit, the server's sign is still empty. Only the back key below sends it.
    assertEquals("the sign is sent only on leaving", "", serverProfile(uid).optString("sign"));
    pia.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

    waitFor(() -> sign.equals(serverProfile(uid).optString("sign"))
        && sign.equals(ElevenApplication.database.getUserProfile(uid).getPhotoUrl()), 10000);
    assertEquals(sign, serverProfile(uid).optString("sign"));
    assertEquals(sign, ElevenApplication.database.getUserProfile(uid).getPhotoUrl());
  }

  @Test
  public void nicknameTakenShowsServerErrorAndBlankNicknameIsRefused() throws Exception {
    String nick = newName("t");
    // The nickname is first taken by an account registered through the UI on another phone, so the
    // second user's edit clashes on the server.
    nextScreen(register(nick, "secret1"), 10000);

    anotherPhone();
    loginAsNewUser();
    int second = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();
    editRow(pia, "nickNameRow", R.id.nick_name, nick);
    waitFor(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()), 10000);
    assertEquals("该昵称已被使用", ShadowToast.getTextOfLatestToast());
    // The refused change leaves the second user's server nickname empty, as it was when the user
    // was created.
    assertEquals("", serverProfile(second).optString("username"));

    // a blank nickname doesn't leave the editor
    ((View) ReflectionHelpers.getField(pia, "nickNameRow")).performClick();
    Intent edit = shadowOf(pia).getNextStartedActivityForResult().intent;
    PersonalEditActivity editor =
        Robolectric.buildActivity(PersonalEditActivity.class, edit).setup().get();
    ((EditText) editor.findViewById(R.id.nick_name)).setText("   ");
    editor.findViewById(R.id.confirm).performClick();
    // Three spaces count as blank. The editor shows the toast and stays open instead of returning
    // a result.
    assertEquals("昵称不能为空～", ShadowToast.getTextOfLatestToast());
    assertEquals(false, editor.isFinishing());
  }

  @Test
  public void profileCardEditsSignAndBirthdayAndSavesThemOnBack() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    // Only uid is given, so this is the card opened for the user's own profile, where the sign and
    // birthday rows can be edited.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePagerActivity.class);
    intent.putExtra("uid", uid);
    PersonalHomePagerActivity card =
        Robolectric.buildActivity(PersonalHomePagerActivity.class, intent).setup().get();

    card.findViewById(R.id.rowSign).performClick();
    ShadowActivity.IntentForResult started = shadowOf(card).getNextStartedActivityForResult();
    PersonalEditActivity editor =
        Robolectric.buildActivity(PersonalEditActivity.class, started.intent).setup().get();
    ((EditText) editor.findViewById(R.id.sign)).setText("一起去看海\n吧");
    editor.findViewById(R.id.confirm).performClick();
    shadowOf(card).receiveResult(started.intent, Activity.RESULT_OK,
        shadowOf(editor).getResultIntent());
    card.findViewById(R.id.rowBirthday).performClick(); // a new user's birthday is unset
    DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The month is zero-based, so (1996, 2, 5) is saved as 1996-03-05.
    birthday.updateDate(1996, 2, 5);
    birthday.onClick(birthday, DialogInterface.BUTTON_POSITIVE); // its 确定
    // Neither the sign nor the birthday is sent while the card stays open.
    assertEquals("nothing is sent before leaving", "", serverProfile(uid).optString("sign"));

    card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(true, card.isFinishing());
    waitFor(() -> "1996-03-05".equals(serverProfile(uid).optString("birthday"))
        && "1996-03-05".equals(ElevenApplication.database.getUserProfile(uid).getCityName()), 10000);
    // The line break typed into the sign is gone in both the server's and the database's copy.
    assertEquals("一起去看海吧", serverProfile(uid).optString("sign"));
    assertEquals("1996-03-05", serverProfile(uid).optString("birthday"));
    assertEquals("一起去看海吧", ElevenApplication.database.getUserProfile(uid).getPhotoUrl());
    assertEquals("1996-03-05", ElevenApplication.database.getUserProfile(uid).getCityName());
  }

  @Test
  public void birthdayGradeAndSubjectPickedOnTheProfileAreSavedOnLeaving() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();

    ((View) ReflectionHelpers.getField(pia, "birthYearRow")).performClick();
    DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The zero-based month 4 gives 1997-05-06.
    birthday.updateDate(1997, 4, 6);
    birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The idle lets the dialog's handling finish before the next row opens its own dialog, so
    // getLatestDialog returns the right one.
    idle(100);
    ((View) ReflectionHelpers.getField(pia, "gradeRow")).performClick();
    DatePickerDialog grade = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // The grade picker is a date dialog, but only the year 2015 is kept as the grade.
    grade.updateDate(2015, 0, 1);
    grade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle(100);
    ((View) ReflectionHelpers.getField(pia, "subjectRow")).performClick();
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 理科

    pia.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // All three values are sent together on back. The test waits on the subject and then checks
    // every field on both sides.
    waitFor(() -> "理科".equals(ElevenApplication.database.getUserProfile(uid).getAddress()), 10000);
    assertEquals("1997-05-06", serverProfile(uid).optString("birthday"));
    assertEquals(2015, serverProfile(uid).optInt("grade"));
    assertEquals("理科", serverProfile(uid).optString("major"));
    assertEquals("1997-05-06", ElevenApplication.database.getUserProfile(uid).getCityName());
    assertEquals(2015, ElevenApplication.database.getUserProfile(uid).getFontSize());
    assertEquals("理科", ElevenApplication.database.getUserProfile(uid).getAddress());

    // with the birthday saved, the match conditions let the age range be set
    MatchRegularSexAgeSchoolActivity conditions =
        Robolectric.buildActivity(MatchRegularSexAgeSchoolActivity.class).setup().get();
    // With a birthday saved, tapping the age condition starts SelectAgeActivity. A null intent
    // here means the age range could not be opened.
    conditions.findViewById(R.id.match_regular_layout_age).performClick();
    Intent age = shadowOf(conditions).getNextStartedActivity();
    assertNotNull("the age range can't be set", age);
    assertEquals(SelectAgeActivity.class.getName(), age.getComponent().getClassName());
  }

  @Test
  public void hometownPickedFromProvinceAndCityIsSavedOnLeaving() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();

    ((View) ReflectionHelpers.getField(pia, "provinceRow")).performClick();
    ShadowActivity.IntentForResult toProvince = shadowOf(pia).getNextStartedActivityForResult();
    PersonalEditForProvinceActivity provinces = Robolectric
        .buildActivity(PersonalEditForProvinceActivity.class, toProvince.intent).setup().get();
    ListView provinceList = provinces.findViewById(R.id.province_list);
    int p = 0;
    // Skips the leading provinces named 其他, so the pick is a real province whose first city has
    // positive ids.
    while ("其他".equals(((Map<?, ?>) ((List<?>) ReflectionHelpers.getField(provinces, "provinces"))
        .get(p)).get("pname"))) {
      p++;
    }
    provinceList.performItemClick(null, p, p);
    ShadowActivity.IntentForResult toCity = shadowOf(provinces).getNextStartedActivityForResult();
    PersonalEditForCityActivity cities = Robolectric
        .buildActivity(PersonalEditForCityActivity.class, toCity.intent).setup().get();
    ListView cityList = cities.findViewById(R.id.city_list);
    // Tapping the first city makes the city screen set its result at once. That result intent
    // carries pid and cid.
    cityList.performItemClick(null, 0, 0);
    Intent picked = shadowOf(cities).getResultIntent();
    int pid = picked.getIntExtra("pid", -1);
    int cid = picked.getIntExtra("cid", -1);
    assertTrue(pid > 0 && cid > 0);
    // Delivering the city result to the province screen makes it finish with RESULT_OK. Its own
    // result is then delivered to the profile.
    shadowOf(provinces).receiveResult(toCity.intent, Activity.RESULT_OK, picked);
    assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
    shadowOf(pia).receiveResult(toProvince.intent, Activity.RESULT_OK,
        shadowOf(provinces).getResultIntent());

    pia.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // After back, the server gets the ids as province_n and city_n, and the database keeps them in
    // the fans and follow counts.
    waitFor(() -> ElevenApplication.database.getUserProfile(uid).getFollowCount() == cid, 10000);
    assertEquals(pid, serverProfile(uid).optInt("province_n"));
    assertEquals(cid, serverProfile(uid).optInt("city_n"));
    assertEquals(pid, ElevenApplication.database.getUserProfile(uid).getFansCount());
    assertEquals(cid, ElevenApplication.database.getUserProfile(uid).getFollowCount());
  }

  @Test
  public void interestTagsPickedAreSavedOnLeaving() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();

    ((View) ReflectionHelpers.getField(pia, "tagRow")).performClick();
    ShadowActivity.IntentForResult started = shadowOf(pia).getNextStartedActivityForResult();
    PersonalEditForSelectLabel labels = Robolectric
        .buildActivity(PersonalEditForSelectLabel.class, started.intent).setup().get();
    List<SelectableTagView> tags = ReflectionHelpers.getField(labels, "labelViews");
    // Taps the tag views at indexes 2 and 5. Confirming returns their indexes joined by a comma.
    tags.get(2).getTextView().performClick();
    tags.get(5).getTextView().performClick();
    labels.findViewById(R.id.check_img).performClick();
    assertEquals("2,5", shadowOf(labels).getResultIntent().getStringExtra("label"));
    shadowOf(pia).receiveResult(started.intent, Activity.RESULT_OK,
        shadowOf(labels).getResultIntent());

    pia.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // The tags are sent on back under "tag", and the database keeps them in the bio field.
    waitFor(() -> "2,5".equals(ElevenApplication.database.getUserProfile(uid).getBio()), 10000);
    assertEquals("2,5", serverProfile(uid).optString("tag"));
    assertEquals("2,5", ElevenApplication.database.getUserProfile(uid).getBio());
  }

  @Test
  public void croppedPortraitIsUploadedAndKept() throws Exception {
    loginAsNewUser();
    int uid = ElevenApplication.userId;
    PersonalInformationActivity pia = openOwnProfile();
    File picked = new File(pia.getCacheDir(), "picked.jpg");
    // A 900 by 700 JPEG stands in for the picked photo, so the test can check that the upload has
    // other dimensions.
    Bitmap photo = Bitmap.createBitmap(900, 700, Bitmap.Config.ARGB_8888);
    photo.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(picked)) {
      photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    // what the crop screen (TopicCropAvatar) returns for the portrait (request 11)
    Intent cropped = new Intent().putExtra("action", "Crop")
        .putExtra("picpath_cutted", picked.getPath());
    // onActivityResult is called through reflection with request code 11 and an intent carrying
    // the file path under "picpath_cutted", as the crop screen returns it.
    ReflectionHelpers.callInstanceMethod(pia, "onActivityResult",
        ReflectionHelpers.ClassParameter.from(int.class, 11),
        ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
        ReflectionHelpers.ClassParameter.from(Intent.class, cropped));

    // Waits until the server has an avatar URL and the database holds the same URL.
    waitFor(() -> !serverProfile(uid).optString("bbs_avatar").isEmpty()
        && serverProfile(uid).optString("bbs_avatar")
            .equals(ElevenApplication.database.getUserProfile(uid).getHometown()), 10000);
    String url = serverProfile(uid).optString("bbs_avatar");
    assertTrue(url, url.startsWith("http://media.example/upload_img/"));
    Actions.StoredFile stored =
        FakeServer.actions().file(url.substring("http://media.example".length()));
    assertNotNull("the server kept no image", stored);
    // The upload also stores a large version, at the name StringUtils.toLargeImageName derives
    // from the URL.
    assertNotNull("no large image", FakeServer.actions().file(
        StringUtils.toLargeImageName(url).substring("http://media.example".length())));
    Bitmap sent = BitmapFactory.decodeByteArray(stored.bytes, 0, stored.bytes.length);
    // The stored image is 720 by 720 even though the picked file was 900 by 700.
    assertEquals(720, sent.getWidth());
    assertEquals(720, sent.getHeight());
    assertEquals(url, ElevenApplication.database.getUserProfile(uid).getHometown());
  }
}
