/*
 * A Robolectric shadow that replaces `LocalActivityManager`'s start, destroy and lookup with
 * activities built by `ActivityController`. `startActivity` builds the activity named in the
 * intent's component and drives it through create, start, post-create and resume, then stores the
 * controller under the page id. `getActivity` and `destroyActivity` look up that same map, and
 * destroying a page pauses, stops and destroys it.
 */
package com.selnevio.eleven.shadow;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The main menu's pages are activities embedded with a LocalActivityManager, which Robolectric
 * cannot start on SDK 35 (ActivityThread.startActivityNow): each page is built with a controller.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {
  /**
   * The map is keyed by the page id given to `startActivity`; starting the same id again replaces
   * the stored controller.
   */
  private final Map<String, ActivityController<? extends Activity>> pages = new HashMap<>();

  @Implementation
  protected Window startActivity(String id, Intent intent) {
    try {
      // The class comes from the intent's explicit component, and `asSubclass` rejects anything
      // that is not an `Activity`.
      Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
      ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume();
      pages.put(id, c);
      return c.get().getWindow();
    } catch (ClassNotFoundException e) {
      // Wrapped as an unchecked exception, because the shadowed method declares no checked
      // exception.
      throw new RuntimeException(e);
    }
  }

  /**
   * The `finish` flag does not change what is done here; an unknown id returns null.
   */
  @Implementation
  protected Window destroyActivity(String id, boolean finish) {
    ActivityController<? extends Activity> c = pages.remove(id);
    if (c == null) {
      return null;
    }
    c.pause().stop().destroy();
    return c.get().getWindow();
  }

  @Implementation
  protected Activity getActivity(String id) {
    ActivityController<? extends Activity> c = pages.get(id);
    return c == null ? null : c.get();
  }
}
