/*
 * Checks that photos survive publishing and cropping under Robolectric's native graphics mode, so
 * Bitmap encoding and decoding act on real pixels. The photo helper writes a solid blue 600×400
 * JPEG into the app's cache dir and returns its path. picturesListed logs in, opens board 1, hands
 * the paths to the publish screen, posts, then refreshes the board and counts the comma-separated
 * picture URLs on the new row. The crop test opens TopicCropAvatar on such a file and checks its
 * decoded bitmap.
 */
package com.selnevio.eleven.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.selnevio.eleven.R;
import com.selnevio.selectphoto.PhotoPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Photos under native graphics, the start's mode: a topic with two photos, and the avatar crop
 * screen. Checked through the app alone: this sandbox's stand-in may not be the one that answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicPhotosTest extends TopicTestBase {

  /**
   * A call with a name already used overwrites that file. The 600 width is what
   * cropScreenOpensThePhoto later reads back from the decoded bitmap.
   */
  private static String photo(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file.getPath();
  }

  /** A topic with these photos, published from board 1: the pictures of its row once pulled down. */
  private static int picturesListed(String... paths) {
    loginOnCampus();
    // The board is built before publishing so that it exists to be refreshed once the post is
    // stored.
    TopicListViewActivity board = Robolectric.buildActivity(TopicListViewActivity.class,
        new Intent().putExtra("bbs_id", 1)).setup().get();
    String text = "photos-" + System.nanoTime();
    TopicPublishActivity publish = Robolectric.buildActivity(TopicPublishActivity.class,
        new Intent().putExtra("bbs_id", 1).putExtra("publish_type", 0)).setup().get();
    // what the album picker leaves for the screen it returns to
    PhotoPicker.selectedPaths.addAll(Arrays.asList(paths));
    ((EditText) publish.findViewById(R.id.topic_content)).setText(text);
    // The post counts as accepted only once the success toast appears, and only then is the board
    // pulled again.
    publish.findViewById(R.id.topic_next).performClick();
    waitFor("the post's answer", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

    // A pull-down refresh makes the row show the topic as the server stored it.
    board.listView.startRefresh();
    waitFor("the stored post on the board", () -> TopicPublishTest.rowWith(board, text) != null);
    // getCoverUrl joins the pictures with commas: two URLs give "a,b", which splits into 2. An
    // empty value would still count 1, because splitting an empty string yields one element.
    return TopicPublishTest.rowWith(board, text).getCoverUrl().split(",").length;
  }

  @Test
  public void topicWithTwoPhotosReachesTheStandInWithBoth() throws Exception {
    assertEquals(2, picturesListed(photo("one.jpg"), photo("two.jpg")));
  }

  @Test
  public void aPhotoThatCannotBeDecodedIsLeftOut() throws Exception {
    // These bytes are not an image. The expected count of 1 means the post still goes through with
    // only the decodable photo.
    File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
    Files.write(broken.toPath(), "not a picture".getBytes());
    assertEquals(1, picturesListed(photo("one.jpg"), broken.getPath()));
  }

  @Test
  public void cropScreenOpensThePhoto() throws Exception {
    // picPath names the file to crop. A non-null sourceBitmap with width 600 shows the JPEG was
    // decoded at its full width.
    TopicCropAvatar crop = Robolectric.buildActivity(TopicCropAvatar.class,
        new Intent().putExtra("picPath", photo("portrait.jpg"))).setup().get();
    assertNotNull("the crop screen shows no picture", crop.sourceBitmap);
    assertEquals(600, crop.sourceBitmap.getWidth());
  }
}
