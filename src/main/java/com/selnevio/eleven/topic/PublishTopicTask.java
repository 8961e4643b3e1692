/*
 * Publishes a topic from TopicPublishActivity in three steps. onPreExecute, on the UI thread,
 * checks that there is something to post, builds the vote options, stores a local send record
 * keyed by localTime, clears the draft, sets the activity result and finishes the activity.
 * publishInBackground then re-encodes any pictures picked through PhotoPicker and sends either a
 * multipart upload or a single form field. handleResult clears PhotoPicker's shared selection,
 * removes the send record and, on success, saves the topic and broadcasts a list refresh. After
 * the activity has finished, the task still uses its fields.
 */
package com.selnevio.eleven.topic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.config.PathConfig;
import com.selnevio.eleven.utils.BitmapUtils;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;
import com.selnevio.eleven.utils.ToastUtils;
import com.selnevio.eleven.utils.net.WebUtils;
import com.selnevio.selectphoto.PhotoPicker;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布话题（文字、图片或投票）
 *
 */
class PublishTopicTask extends AsyncTask {

    /**
     * Set to -1 by the one-argument constructor; it is handed back to the caller as the "page_id"
     * extra when publishType is 1.
     */
    private int pageId;

    final TopicPublishActivity activity;
    /**
     * Seconds since the epoch, set in onPreExecute. It is the key under which the send record is
     * inserted there and deleted in handleResult, so both steps must see the same value.
     */
    int localTime = 0;
    /**
     * Only "2" is tested, in onPreExecute, where it lets the post through with no text and no
     * pictures; nothing in this class changes it from "1".
     */
    String publishMode = "1";// 默认文字

    String extraText = null;
    NameValuePair pendingParam = null;
    List attachmentParams = null;
    /**
     * Holds the trimmed, tag-normalised text from onPreExecute, which is sent as "content".
     */
    String content = "";
    /**
     * Holds the raw "hide_name" value read in onPreExecute. Only a non-empty value that parses to
     * 1 selects real_flag 1, both in the local record and in the request.
     */
    String hideName;
    /**
     * Built in onPreExecute with keys "0", "1" and so on. It stays empty when the vote layout is
     * hidden, and it is sent as vote_option in either case.
     */
    JSONObject voteOptions;

    public PublishTopicTask(TopicPublishActivity activity) {
        this(activity, -1);
    }

    public PublishTopicTask(TopicPublishActivity activity, int pageId) {
        this.activity = activity;
        this.pageId = pageId;
    }

    /**
     * Runs on the worker thread. The mode comes from PhotoPicker.selectedPaths alone: any
     * selection gives mode "3", a multipart upload of the written files, and no selection gives
     * "1", a single "data" form field. Returns the server's JSON, or null when the upload throws.
     */
    protected JSONObject publishInBackground(String... params) {
        String imgType = null;
        String mode;

        List pramImgList = new ArrayList();
        if (PhotoPicker.selectedPaths.size() >= 1) {// 图片
            Bitmap bitmap = null;
            for (int i = 0; i < PhotoPicker.selectedPaths.size(); i++) {
                bitmap = null;
                String flag = i + "";
                File file = new File(PhotoPicker.selectedPaths.get(i).toString());
                Uri fileUri = Uri.parse(PhotoPicker.selectedPaths.get(i).toString());
                try {

                    // The decode limit shrinks as the number of picked pictures grows: more than 4
                    // gives 800, exactly 4 gives 900, fewer gives 1000. Example: with 6 picks,
                    // each is decoded within 800.
                    if (PhotoPicker.selectedPaths.size() > 4) {
                        bitmap = BitmapUtils.decodeFileBitmapWithinLimit(
                                file.toString(), 800);

                    } else if (PhotoPicker.selectedPaths.size() == 4) {
                        bitmap = BitmapUtils.decodeFileBitmapWithinLimit(
                                file.toString(), 900);

                    } else if (PhotoPicker.selectedPaths.size() < 4) {
                        bitmap = BitmapUtils.decodeFileBitmapWithinLimit(
                                file.toString(), 1000);

                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A picture that fails to decode, or whose output file cannot be opened, is
                // skipped. The mode still stays "3" if every picture is skipped, which leaves
                // pramImgList empty.
                if (bitmap != null) {

                    // The file name is the current time in milliseconds plus ".jpg", inside
                    // topicPhotoDir, and the directory is created on first use.
                    String image = System.currentTimeMillis() + "" + ".jpg";
                    String filePath = PathConfig.topicPhotoDir + image;
                    File dir = new File((PathConfig.topicPhotoDir));
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File f = new File(filePath);
                    BufferedOutputStream bufferedOutputStream;
                    try {
                        bufferedOutputStream = new BufferedOutputStream(
                                new FileOutputStream(f));
                    } catch (FileNotFoundException e) {
                        bufferedOutputStream = null;
                        e.printStackTrace();
                        continue;
                    }
                    // The picture is re-encoded as JPEG at quality 80. Closing the buffered stream
                    // flushes it, so the file is complete before its path goes into the upload
                    // list.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                            bufferedOutputStream);
                    // 写完后关闭，确保缓冲的数据写入文件
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Every written file goes under the same field name "upfile", in the order the
                    // pictures were picked.
                    pramImgList.add(new BasicNameValuePair("upfile", filePath));

                }

            }
            imgType = "image/jpeg";
            mode = "3";

        } else {
            mode = "1";
        }
        List paramsList = new ArrayList();

        JSONObject data = new JSONObject();
        try {
            data.put("action", "8URZ8OwUINUa888J");
            data.put("uid", ElevenApplication.userId);
            data.put("token", ElevenApplication.currentCity);
            data.put("bbs_id", activity.bbsId);
            
            // HideNameCheckedListener stores "1" when its switch is off, which is the only value
            // that gives real_flag 1 here.
            if(StringUtils.isNotEmpty(hideName)&&Integer.parseInt(hideName)==1){
                data.put("real_flag", 1);
            }else{
                data.put("real_flag", 0);
            }
            
            data.put("content", content);
            data.put("vote_option", voteOptions);
            data.put("lng", activity.longitudeValue);
            data.put("lat", activity.latitudeValue);
            // client_time is in seconds, like localTime.
            data.put("client_time", System.currentTimeMillis() / 1000);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 请求失败时返回 null
        JSONObject result = null;
        // In mode "3" the JSON string goes along with the image files. In mode "1" it is the only
        // form field, named "data".
        if (mode.equals("3")) {
            try {
                result = WebUtils.uploadImages(pramImgList, data.toString(),
                        "http://api.campus-app.example/", imgType, false);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            paramsList.add(new BasicNameValuePair("data", data.toString()));
            LogUtils.logInfo("TopicPublishActivity",
                    "dataMap-----" + paramsList);
            result = WebUtils.postIfOnline("http://api.campus-app.example/",
                    paramsList, activity.context);

        }

        return result;
    }

    /**
     * Runs on the UI thread with the value from publishInBackground. The picker's shared lists,
     * its index and the content field are reset first, whatever the result, so the next publish
     * starts with no pictures.
     */
    protected void handleResult(JSONObject result) {
        super.onPostExecute(result);
        LogUtils.logInfo("TopicPublishActivity", "result--发布话题的结果----"
                + result);

        if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0) {
            PhotoPicker.selectedPaths.clear();
        }
        if (PhotoPicker.selectedBitmaps != null && PhotoPicker.selectedBitmaps.size() > 0) {
            PhotoPicker.selectedBitmaps.clear();
        }
        PhotoPicker.currentIndex = 0;
        activity.contentEditText.setText("");
        // The send record from onPreExecute is deleted on a null result, on state true and on
        // state false. If reading "state" throws, the record stays.
        if (result == null) {
            ElevenApplication.database.deleteSendRecord(ElevenApplication.userId,
                    localTime);
            Toast.makeText(activity.context, "话题发布失败", 0).show();
        } else {
            try {
                if (result.getBoolean("state")) {
                    ElevenApplication.database.deleteSendRecord(ElevenApplication.userId,
                            localTime);

                    // The returned bbs_topic is saved both to the general topics and to the user's
                    // own topics, each paired with the local attachment paths built in
                    // onPreExecute.
                    ElevenApplication.database.saveTopic(ElevenApplication.userId,
                            result.getJSONObject("bbs_topic"), activity.attachmentsText);
                    ElevenApplication.database.saveMyTopic(ElevenApplication.userId,
                            result.getJSONObject("bbs_topic"), activity.attachmentsText);
                    Toast.makeText(activity.context, "发布成功", 0).show();

                    // The refresh broadcast goes out only when one of the two topic list activity
                    // fields in ElevenApplication is non-null; btid is added only when the
                    // returned topic has it.
                    if (ElevenApplication.topicListActivity != null
                            || ElevenApplication.subjectTopicListActivity != null) {
                        Intent intent = new Intent();
                        intent.setAction("com.selnevio.topic.list.refresh");
                        if(result.getJSONObject("bbs_topic").has("btid")){
                            intent.putExtra("btid",
                                    result.getJSONObject("bbs_topic").getInt("btid"));
                        }   
                        activity.context.sendBroadcast(intent);
                    }

                } else {
                    ElevenApplication.database.deleteSendRecord(ElevenApplication.userId,
                            localTime);
                    // A false state without "error" shows no message.
                    if(result.has("error")){
                        ToastUtils.showToast(activity.getApplicationContext(),
                                result.getString("error"));
                    }
                    
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The Object[] from execute is cast to String[]; publishInBackground never reads its
        // contents.
        return publishInBackground((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    /**
     * Does all local work before the upload: validation, vote options, the send record, removing
     * the draft and closing the screen. Calling cancel(true) here, before doInBackground starts,
     * means the request is never sent and onPostExecute is not called.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Publishing needs publishMode "2", at least one picked picture, or text that is not blank
        // after trimming. Otherwise the else branch cancels and asks the user to write something.
        if (publishMode.equals("2")
                || (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0)
                || StringUtils.isNotEmpty(activity.contentEditText
                .getText().toString().trim())) {

            voteOptions = new JSONObject();
            // Options are read only while the vote layout is shown; VoteOptionClickListener shows
            // it and NoVoteClickListener hides it.
            if (activity.voteLayout.getVisibility() == View.VISIBLE) {
                int count = 0;
                for (int i = 0; i < activity.optionAdapter.getCount(); i++) {
                    if (StringUtils.isNotEmpty(activity.optionAdapter.items
                            .get(i).toString())) {
                        try {
                            LogUtils.logInfo(
                                    "TAG",
                                    "mDragAdapter.mStrArr.get(i).toString()===="
                                            + activity.optionAdapter.items.get(
                                            i).toString());
                            // ASCII commas in an option become the full-width "，" and are written
                            // back into the adapter's list at the same index, so the list itself
                            // changes too.
                            if (activity.optionAdapter.items.get(i).toString()
                                    .contains(",")) {
                                String text = activity.optionAdapter.items
                                        .get(i).toString()
                                        .replace(",", "，");
                                activity.optionAdapter.items.remove(i);
                                activity.optionAdapter.items.add(i, text);
                            }

                            LogUtils.logInfo(
                                    "TAG",
                                    "mDragAdapter.mStrArr.get(i).toString()===="
                                            + activity.optionAdapter.items.get(
                                            i).toString());
                            // Blank options are skipped and the keys stay consecutive. Example:
                            // the items "a,b", "  " and "c" give {"0":"a，b","1":"c"}.
                            if (StringUtils
                                    .isNotEmpty(activity.optionAdapter.items
                                            .get(i).toString().trim())) {
                                voteOptions.put(
                                        count + "",
                                        activity.optionAdapter.items
                                                .get(i)
                                                .toString()
                                                .trim());
                                count = count + 1;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LogUtils.logInfo("wd",
                        "pramVotejson.length()====" + voteOptions.length());
                // With fewer than two non-blank options, the publish is cancelled and the screen
                // stays open for editing.
                if (voteOptions.length() < 2) {
                    ToastUtils.showToast(activity.context,
                            "请添加投票选项，选项不能全为空格！");
                    cancel(true);
                    return;
                }
            }
            hideName = ElevenApplication.database.getValue("hide_name");
            if (PhotoPicker.selectedPaths != null && PhotoPicker.selectedPaths.size() > 0) {
                // A single picture gives its path alone. With several, each path is appended to
                // the existing attachmentsText followed by a comma, so paths p1 and p2 add
                // "p1,p2,".
                if (PhotoPicker.selectedPaths.size() == 1) {
                    activity.attachmentsText = (String) PhotoPicker.selectedPaths.get(0);
                } else {
                    for (int i = 0; i < PhotoPicker.selectedPaths.size(); i++) {
                        activity.attachmentsText = activity.attachmentsText
                                + (String) PhotoPicker.selectedPaths.get(i) + ",";
                    }
                }

            }

            localTime = (int) (System.currentTimeMillis() / 1000);

            content = activity.contentEditText.getText().toString().trim();
            
            content = StringUtils.normalizeTopicTags(content);

            // The cache map is the local send record. It is stored by insertSendRecord below and
            // removed by localTime in handleResult.
            activity.cache = new HashMap();
            activity.cache.put("login_uid", ElevenApplication.userId);
            activity.cache.put("from_uid", ElevenApplication.userId);
            
            // With hideName 1 the record carries the avatar and name from topicInfo. Otherwise it
            // uses a placeholder avatar chosen by sex (2 gives "topic_girl", any other value
            // "topic_boy") and a label built from sex, grade and department. Only this second
            // branch loads topicInfo from the user profile when it is null.
            if(StringUtils.isNotEmpty(hideName)&&Integer.parseInt(hideName)==1){
                activity.cache.put("avatar", activity.topicInfo.getAvatar()); // 头像地址
                activity.cache.put("from_name", activity.topicInfo.getUserName());
                activity.cache.put("real_flag", 1);
            }else{
                if(activity.topicInfo==null){
                    activity.topicInfo  = ElevenApplication.getUserProfile();
                }
                if(activity.topicInfo.getSex()==2){
                     activity.cache.put("avatar", "topic_girl"); // 头像地址 
                }else{
                     activity.cache.put("avatar", "topic_boy"); // 头像地址
                }
                activity.cache.put("from_name", StringUtils.buildProfileLabel(activity.topicInfo.getSex(),activity.topicInfo.getGrade(),activity.topicInfo.getDepartment()));
                activity.cache.put("real_flag", 0);
                
            }
            activity.cache.put("place", ""); // 发布地点
            activity.cache.put("from_campus_name", activity.topicInfo.getCampusName()); // 发布来源
            activity.cache.put("bbs_comment", content); // 版空间内容
            // 本地上传图片地址
            activity.cache.put("local_attachment", activity.attachmentsText);
            activity.cache.put("type", 1);
            activity.cache.put("local_time", localTime); // 本地时间
            ElevenApplication.database.insertSendRecord(activity.cache);// 保存一条发送数据

            // bbsType 2 clears the report draft; any other value clears the topic draft.
            if (activity.bbsType == 2) {
                ElevenApplication.database.deleteReportDraft(ElevenApplication.userId);
            } else {
                ElevenApplication.database.deleteTopicDraft(ElevenApplication.userId);
            }

            // publishType 1 returns subject_name and page_id. When the screen was opened from a
            // search result, the intent goes straight to TopicListActivity.instance with request
            // code 3 instead of setResult, and it is dropped if that instance is null.
            if (activity.publishType == 1) {
                Intent intent = new Intent();
                intent.putExtra("subject_name", activity.subjectName);
                intent.putExtra("page_id", pageId);
                if (activity.fromSearchResult) {
                    if(TopicListActivity.instance!=null){
                        TopicListActivity.instance.handleActivityResult(
                                3, activity.RESULT_OK,
                                intent);
                    }    
                } else {
                    activity.setResult(activity.RESULT_OK, intent);
                }
            } else {
                activity.setResult(activity.RESULT_OK);
            }
            // The screen finishes before the background work starts, and the later steps still
            // write to the activity's fields and use its context.
            activity.finish();
            activity.overridePendingTransition(R.anim.hold,
                    R.anim.slide_bottom_out);
        } else {
            cancel(true);
            ToastUtils.showToast(activity.context, "说点吧,或是留点回忆~");

        }
    }

}
