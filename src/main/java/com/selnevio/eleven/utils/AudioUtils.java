/*
 * Downloads voice files to local storage, plays a notification sound and sizes voice-message
 * bubbles. downloadAudio streams a URL into a file under a root directory and uses checkWithin to
 * keep the target path inside that root. initSounds fills the shared static soundPool and
 * schedules a SoundPlayTask, which reads soundPool only when it runs, so initSounds has to run
 * before that task can play. setVoiceBubbleWidth maps a duration in seconds to a bubble width and
 * a label.
 */
package com.selnevio.eleven.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.SparseIntArray;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnevio.eleven.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class AudioUtils
{
  public static SoundPool soundPool = null;

  /**
   * 下载语音文件
   * 
   * @param fileUrl  资源文件路径
   * @param  saveRootDir 保存文件的根路径
   * @param  sonDir  资源文件的子目录
   * 
   * @return 文件路径
   * */
  public static String downloadAudio(String fileUrl, String saveRootDir, String sonDir)
  {
    // Stays null when fileUrl or saveRootDir is null, or when the download fails. Otherwise the
    // directory plus file name is returned.
    String saveAudioPath = null;
    if (fileUrl != null && saveRootDir != null)
    {
      // A malformed URL leaves url null. The exception from openConnection is then caught below,
      // and null is returned.
      URL url = null;
      try
      {
        url = new URL(fileUrl);
      } catch (MalformedURLException e)
      {
        e.printStackTrace();
      }
      // The file name is everything after the last "/", so ".../clips/a.amr" gives "a.amr", and a
      // URL ending in "/" gives an empty name.
      String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1,
          fileUrl.length());
      LogUtils.logDebug("Audio", "Audio.download:fileName = " + fileName);
      FileOutputStream os = null;
      InputStream is = null;
      try
      {
        is = url.openConnection().getInputStream();
        // Paths are joined by plain string concatenation, so saveRootDir needs a trailing
        // separator for sonDir or "yewu" to become a subdirectory rather than part of its last
        // name.
        if (sonDir != null && !"".equals(sonDir))
        {
          // 根据获取的URL的子目录创建文件夹
          File audioFile = new File(saveRootDir + sonDir + File.separator);
          // Both checks run before mkdirs and before the output stream opens. A sonDir or file
          // name whose ".." leads out of the root throws IOException, which is caught below, and
          // nothing is written.
          checkWithin(new File(saveRootDir), audioFile);
          checkWithin(audioFile, new File(audioFile, fileName));
          if (!audioFile.exists())
            audioFile.mkdirs();
          saveAudioPath = saveRootDir + sonDir + File.separator;
          os = new FileOutputStream(saveRootDir + sonDir + File.separator + fileName);
        } else
        {
          // 创建没有子目录的文件夹
          File audioFile = new File(saveRootDir + "yewu" + File.separator);
          // Without a sonDir, only the file name is checked against the fixed "yewu" directory.
          checkWithin(audioFile, new File(audioFile, fileName));
          if (!audioFile.exists())
            audioFile.mkdirs();
          saveAudioPath = saveRootDir + "yewu" + File.separator;
          os = new FileOutputStream(saveRootDir + "yewu" + File.separator + fileName);
        }
        byte[] buff = new byte[1204];
        int c = 0;
        int st = 0;
        // Copies chunk by chunk until read returns -1 at the end of the stream. st is the running
        // byte total printed after each chunk.
        while ((c = is.read(buff)) != -1)
        {
          st += c;
          System.out.println(st);
          os.write(buff, 0, c);
        }
        os.close();
      } catch (FileNotFoundException e)
      {
        e.printStackTrace();
        return null;
      } catch (IOException e)
      {
        e.printStackTrace();
        return null;
      } catch (Exception e)
      {
        e.printStackTrace();
        return null;
      } finally
      {
        // Runs both after a successful copy and after a catch has returned null, so both streams
        // get closed either way; close failures are only printed.
        if (is != null)
        {
          try
          {
            is.close();
          } catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        if (os != null)
        {
          try
          {
            os.close();
          } catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
      LogUtils.logInfo("audioUtil", "语音文件保存的路劲---------------" + saveAudioPath+fileName);
      // Reached only on success, so the result is the directory path with the file name appended.
      saveAudioPath = saveAudioPath + fileName;
    }
    return saveAudioPath;
  }

  /**
   * Throws IOException unless target resolves to baseDir itself or to a path beneath it. Canonical
   * paths resolve ".." and symbolic links first. The prefix gets a trailing separator so that
   * "/data/a" is not taken to contain "/data/ab".
   */
  private static void checkWithin(File baseDir, File target) throws IOException
  {
    String base = baseDir.getCanonicalPath();
    String path = target.getCanonicalPath();
    String prefix = base.endsWith(File.separator) ? base : base + File.separator;
    if (!path.equals(base) && !path.startsWith(prefix))
    {
      throw new IOException("Path outside of " + base + ": " + path);
    }
  }

  public static void initSounds(Context context) {
    // Allows up to four simultaneous streams on the system audio stream. The notice sound is
    // stored under key 1, the key SoundPlayTask reads.
    soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 100);
    SparseIntArray soundPoolMap = new SparseIntArray();
    soundPoolMap.put(1, soundPool.load(context, R.raw.notice, 1));
    // SoundPool.load returns at once and decodes in the background. The calling thread then sleeps
    // one second before play is scheduled, so initSounds blocks its caller for that long.
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // new Handler() binds to the calling thread's Looper, so initSounds must be called on a thread
    // that has one, such as the main thread.
    new Handler().postDelayed(new SoundPlayTask(soundPoolMap), 20);
  }
  
 
  /**
   * Sets the bubble height to 43 dp and its width to a multiple of one fifth of
   * screenWidthInPixels, chosen by duration band. It also writes the duration followed by a double
   * quote into audioReConTime.
   */
  public static void setVoiceBubbleWidth(Context context, String audioDuration,TextView audio_reCon,TextView audioReConTime,int screenWidthInPixels){
    int sW;
    if(screenWidthInPixels >= 480) {
      sW = screenWidthInPixels+10-210;
    } else {
      sW = screenWidthInPixels-80;
    }
    int bn = screenWidthInPixels/5;
    int voiceSize;
    // An empty duration falls back to 5 seconds. A non-numeric one makes Long.parseLong throw
    // NumberFormatException.
    if (StringUtils.isNotEmpty(audioDuration)) {
      voiceSize = (int) Long.parseLong(audioDuration);
    } else{
      voiceSize=5;
    }
    FrameLayout.LayoutParams audioParms = (FrameLayout.LayoutParams) audio_reCon.getLayoutParams();
    audioParms.height = ViewGeometryUtils.dipToPx(context, 43);
    // Example: a 720 px screen gives bn 144, and a 4-second clip falls in the over-3-to-5 band, so
    // the width is (int)(144 * 1.45) = 208. Durations of zero or less, and those over 60, reach
    // the final branch with factor 2.73.
    if (voiceSize > 0 && voiceSize <= 1) {
      audioParms.width = bn;
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 1 && voiceSize <= 2) {
      audioParms.width = (int)(bn * 1.1);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 2 && voiceSize <= 3) {
      audioParms.width = (int)(bn * 1.2);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 3 && voiceSize <= 5) {
      audioParms.width = (int)(bn * 1.45);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 5 && voiceSize <= 8) {
      audioParms.width = (int)(bn * 1.7);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 8 && voiceSize <= 12) {
      audioParms.width = (int)(bn * 2.03);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 12 && voiceSize <= 20) {
      audioParms.width = (int)(bn * 2.25);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if(voiceSize > 20 && voiceSize <= 30) {
      audioParms.width = (int)(bn*2.43);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if(voiceSize > 30 && voiceSize <= 45) {
      audioParms.width = (int)(bn*2.6);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    } else if (voiceSize > 45 && voiceSize <= 60) {
      audioParms.width = (int)(bn*2.73);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize+"\"");
    } else {
      audioParms.width = (int)(bn*2.73);
      audio_reCon.setLayoutParams(audioParms);
      audioReConTime.setText(voiceSize + "\"");
    }
  }
}
