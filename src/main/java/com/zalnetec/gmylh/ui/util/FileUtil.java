/*
 * Static helpers for audio files. getDownloadList turns each entry of the music directory that
 * LibIOUtil reports into an AsyncModel carrying only a name and a size. setRingtone finds or
 * inserts the file's MediaStore audio row, flags it for the chosen ringtone kinds, makes it the
 * system default for those kinds through RingtoneManager, and shows a toast. The methods share no
 * state and can be called in any order.
 */
package com.zalnetec.gmylh.ui.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import netlib.net.AsyncModel;
import netlib.util.LibIOUtil;

public class FileUtil {

  /**
   * Returns an empty list when the music directory does not exist. listFiles also returns
   * subdirectories and gives no fixed order, so the list follows the file system's order.
   */
  public static List<AsyncModel> getDownloadList(Context context){
    List<AsyncModel> list = new ArrayList<>();
    File file = new File(LibIOUtil.getMusicPath(context));
    Log.e("tag", ">>>>>>>" + file.exists());
    if (file.exists()){
      File[] files = file.listFiles();
      Log.e("file",">>>>>>>>file size" + files.length);
      for (File file1 : files){
        AsyncModel asyncModel = new AsyncModel();
        asyncModel.setFileSize((int) file1.length());
        asyncModel.setTitle(file1.getName());
        list.add(asyncModel);
      }
    }
    return list;
  }

  /**
   * ringType 0 sets the alarm, 1 notification, 2 incoming call and 3 all types. Any other value
   * sets no flag, shows an empty toast, and still sets all three defaults if a row exists.
   */
  public static void setRingtone(Context context, int ringType, File file){

    boolean isRingtone = false;
    boolean isNotification = false;
    boolean isAlarm = false;
    boolean isMusic = false;
    String msg = "";
    switch (ringType) {
      case 0:
        isAlarm = true;
        msg = "设置闹钟铃声！";
        break;
      case 1:
        isNotification  = true;
        msg = "设置通知铃声成功！";
        break;
      case 2:
        isRingtone   = true;
        msg = "设置来电铃声成功！";
        break;
      case 3:
        isMusic = true;
        msg = "设置全部铃声成功！";
        break;
    }

    ContentValues cv = new ContentValues();
    Uri newUri = null;
    Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    // Looks up the existing MediaStore row by absolute file path. The query can return null.
    Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?",
            new String[] { file.getAbsolutePath() }, MediaStore.MediaColumns._ID);
    Log.e("music",">>>>>>>>" + isAlarm + ">>>" + isNotification + ">>>>>>>" + isRingtone);
    // The flag set by the switch picks the columns written. For ringType 1 only IS_NOTIFICATION
    // goes into cv, while ringType 3 writes all three columns.
    if (isAlarm) {
      cv.put(MediaStore.Audio.Media.IS_ALARM, true);

    } else if (isNotification) {
      Log.e(">>>>>>>>>>", ">>>>>>>>>>>>isNotification>>>>>>>>>>>>>>>>>>>>");
      cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);

    } else if (isRingtone) {
      cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);

    } else if (isMusic) {
      cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
      cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
      cv.put(MediaStore.Audio.Media.IS_ALARM, true);
    }

    // If a row for this path exists, it is updated in place. Its URI is built by parsing the first
    // column of the first result row as a long and appending it to the collection URI. Otherwise a
    // new row is inserted.
    if (cursor.getCount() > 0) {

      context.getContentResolver().update(uri, cv,
              MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

      if (cursor.moveToFirst()) {

        Log.i("TAG", "update.........2");
        newUri = ContentUris.withAppendedId(uri, Long.valueOf(cursor.getString(0)));
      }

    } else {

      // DATA is added only for an insert, so the new row points at this file's absolute path,
      // while an update keeps the path the row already has.
      cv.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
      newUri = context.getContentResolver().insert(uri, cv);
    }
    cursor.close();


    // If the insert failed, no default ringtone is changed and the failure is shown.
    if (newUri != null) {

      // The defaults match the flagged kinds. For example, ringType 0 sets only TYPE_ALARM, while
      // ringType 3 falls through to the last branch and sets all three.
      if (isAlarm)
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
      else if (isNotification)
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
      else if (isRingtone)
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
      else {
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
        RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, newUri);
      }
    } else {
      msg = "设置铃声失败！";
    }

    // A toast is shown on every path: the switch message when a URI was obtained, or the failure
    // message when none was.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  /**
   * A missing file is a no-op. The boolean result of delete is not passed back, so callers cannot
   * tell whether the file was removed.
   */
  public static void deleteFile(File file) {

    if (file.exists()) {

      file.delete();
    }
  }
}
