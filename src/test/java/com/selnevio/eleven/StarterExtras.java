package com.selnevio.eleven;

import android.content.Intent;

/** The extras each screen's starters in the app give it, for opening the screen on its own. */
final class StarterExtras {

  private StarterExtras() {
  }

  static void put(Class<?> screen, Intent intent) {
    switch (screen.getSimpleName()) {
      default:
        break;
    }
  }
}
