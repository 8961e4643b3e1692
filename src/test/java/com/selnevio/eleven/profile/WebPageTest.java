/*
 * Robolectric tests of the in-app web pages. The first adds a news item on the fake server, opens
 * it as a push would, checks the loaded URL, waits until the item is in the local database, and
 * then checks that share passes the item's title, content and URL to `DialogActivity`. The second
 * resolves a browsable link through the manifest, checks that its percent-encoded `url` parameter
 * is loaded decoded, and checks that a `javascript:` address loads nothing.
 */
package com.selnevio.eleven.profile;

import static com.selnevio.eleven.profile.Accounts.anotherPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.WebView;

import com.selnevio.eleven.R;
import com.selnevio.eleven.ServerTestBase;
import com.selnevio.eleven.activity.DialogActivity;
import com.selnevio.eleven.activity.WebViewNewUrlActivity;
import com.selnevio.eleven.activity.WebviewActivity;
import com.selnevio.eleven.application.ElevenApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.FakeServer;

/** Web pages: a pushed news item, and a deep-linked address (a browser's link). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends ServerTestBase {

  private static boolean stored(int mid) {
    // try-with-resources closes the cursor; a null cursor is skipped on close and counts as not
    // stored.
    try (Cursor c = ElevenApplication.database.queryMessage(ElevenApplication.userId, mid)) {
      return c != null && c.getCount() > 0;
    }
  }

  @Test
  public void pushedNewsIsFetchedStoredAndSharedWithItsTitle() throws Exception {
    anotherPhone();
    loginAsNewUser();
    // `addNews` returns the message id that the push intent and the storage check use.
    int mid = FakeServer.actions().addNews("校园音乐节", "周六晚上操场见", "http://news.example/7",
        "", 1);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class);
    intent.putExtra("where", "push");
    intent.putExtra("mid", mid);
    intent.putExtra("url", "http://news.example/7");
    WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
    assertEquals("http://news.example/7",
        shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

    // Share is tapped only after the item is stored, because the title and content in the share
    // intent come from the fetched item, not from the push intent; `idle(200)` lets the screen
    // take the update first.
    waitFor(() -> stored(mid), 10000);
    idle(200);
    page.findViewById(R.id.share).performClick();
    Intent share = shadowOf(page).getNextStartedActivity();
    assertNotNull("the share icon opens nothing", share);
    assertEquals(DialogActivity.class.getName(), share.getComponent().getClassName());
    assertEquals("校园音乐节", share.getStringExtra("share_title"));
    assertEquals("周六晚上操场见", share.getStringExtra("share_content"));
    assertEquals("http://news.example/7", share.getStringExtra("share_url"));
  }

  @Test
  public void deepLinkLoadsOnlyWebAddresses() {
    // The `url` parameter is percent-encoded: `%3A`, `%2F`, `%3F` and `%3D` decode to ':', '/',
    // '?' and '=', which gives the address asserted below.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
        "comseemeelevenactivity://browser?url=https%3A%2F%2Fcampus.example%2Fa%3Fb%3D1"));
    // The browsable category with `MATCH_DEFAULT_ONLY` resolves the way a browser's link is
    // resolved.
    link.addCategory(Intent.CATEGORY_BROWSABLE);
    ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
    assertEquals("a browser's link opens nothing", WebViewNewUrlActivity.class.getName(),
        to == null ? null : to.activityInfo.name);
    WebViewNewUrlActivity page =
        Robolectric.buildActivity(WebViewNewUrlActivity.class, link).setup().get();
    assertEquals("https://campus.example/a?b=1",
        shadowOf((WebView) page.findViewById(R.id.new_url_web_view)).getLastLoadedUrl());

    // The same page opened by an explicit intent with a `javascript:` address must leave the
    // WebView with nothing loaded.
    Intent other = new Intent(RuntimeEnvironment.getApplication(), WebViewNewUrlActivity.class);
    other.putExtra("url", "javascript:alert(1)");
    page = Robolectric.buildActivity(WebViewNewUrlActivity.class, other).setup().get();
    assertNull(shadowOf((WebView) page.findViewById(R.id.new_url_web_view)).getLastLoadedUrl());
  }
}
