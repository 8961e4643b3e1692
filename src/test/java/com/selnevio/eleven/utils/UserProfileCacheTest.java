/*
 * Checks that ElevenApplication.getUserProfile returns a profile even with userId 0, as before
 * login, and that it follows changes to ElevenApplication.userId. The second test fetches once at
 * 0, then saves user 502 and switches userId. The next call must therefore return 502's data, not
 * the profile built for 0.
 */
package com.selnevio.eleven.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.selnevio.eleven.application.ElevenApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The application's profile of the logged-in user: defaults before login, the user's after. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileCacheTest {

  @Test
  public void beforeLoginTheScreensReadTheDefaults() {
    ElevenApplication.userId = 0;
    assertNotNull(ElevenApplication.getUserProfile());
    // Gender 0 is what the profile holds before login.
    assertEquals(0, ElevenApplication.getUserProfile().getGender());
    // the session countdown of the logged-out screen reads the begin time
    assertNotNull(ElevenApplication.getUserProfile().getAppBeginTime());
  }

  @Test
  public void theProfileFollowsTheLoggedInUser() throws Exception {
    ElevenApplication.userId = 0;
    // This call builds the profile for uid 0. The assertions that follow show it is not reused
    // once userId changes.
    ElevenApplication.getUserProfile();
    ElevenApplication.database.saveUser(new JSONObject(
        "{\"user\":{\"uid\":502,\"username\":\"second\",\"token\":\"t\",\"gender\":2}}"), false);
    ElevenApplication.userId = 502;
    assertEquals(502, ElevenApplication.getUserProfile().getUid());
    assertEquals(2, ElevenApplication.getUserProfile().getGender());
    assertEquals("second", ElevenApplication.getUserProfile().getName());
  }
}
