/*
 * Posts a company moment, with images uploaded first when any are given. With at least one path,
 * onBatch stores its arguments in fields, keeps paths naming existing non-empty files and starts
 * an ImageUploadTask whose String result becomes the image path passed to submitRecord; with none,
 * submitRecord runs at once with an empty image path. submitRecord builds the request with
 * buildCompanyMomentsAddRequest, parses the reply into a Moment with ResultParser.parseMoment and
 * reports it with the caller's requestCode.
 */
package com.sydarix.api.request2;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.BatchCallback;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;
import com.sydarix.upload.ImageUploadTask;
import com.sydarix.entity.Moment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadSubmitRequest implements BatchCallback {
    private Context context;
    private ResultCallback<Moment> callback = null;
    /**
     * Non-null only while an upload is in progress; cleared when it finishes or is cancelled.
     */
    private CallbackTask<List<File>, String> uploadTask;

    /**
     * Hold the onBatch arguments across the asynchronous upload: part1 to part8 are accessKey,
     * userId, companyId, content, friendCount, latitude, longitude and distance, in that order.
     */
    private String part1, part2, part3, part4, part5, part6, part7, part8, tag;
    private int requestCode;

    public UploadSubmitRequest(Context context, ResultCallback<Moment> callback) {
        this.context = context;
        this.callback = callback;
    }

    private TaskListener<String> uploadCallback = new TaskListener<String>() {
        @Override
        public void onStart() {

        }
        @Override
        public void onResult(String result) {
            // The upload result is slotted between content (part4) and friendCount (part5), which
            // is where submitRecord expects imagePath.
            submitRecord(tag, requestCode, part1, part2, part3, part4, result, part5, part6, part7, part8);
            uploadTask = null;
        }
        @Override
        public void onCancel() {
            // A cancelled upload sends nothing and drops both the task and the caller's callback.
            uploadTask = null;
            callback = null;
        }
    };
    @Override
    public void onBatch(String tag, final int requestCode, List<String> uploadPaths, String accessKey, String userId, String companyId, String content, String friendCount, String latitude, String longitude, String distance) {
        // Null and empty lists both skip the upload step.
        if (uploadPaths!=null && uploadPaths.size() > 0) {
            this.tag = tag;
            this.requestCode = requestCode;
            this.part1 = accessKey;
            this.part2 = userId;
            this.part3 = companyId;
            this.part4 = content;
            this.part5 = friendCount;
            this.part6 = latitude;
            this.part7 = longitude;
            this.part8 = distance;

            // Upload the existing, non-empty files first; the record is submitted when the upload returns
            List<File> fileList = new ArrayList<>();
            // Example: paths [a.jpg, b.jpg] where b.jpg is missing give a one-file list; if none
            // qualify, the task still runs with an empty list.
            for(String filePath : uploadPaths){
                File fileToUpload = new File(filePath);
                if(fileToUpload.exists() && fileToUpload.length()>0){
                    fileList.add(fileToUpload);
                }
            }
            // The task reports back through uploadCallback, which reads the fields stored above.
            uploadTask = new ImageUploadTask(uploadCallback, "4");
            uploadTask.execute(fileList);
        } else {
            submitRecord(tag, requestCode, accessKey, userId, companyId, content, "", friendCount, latitude, longitude, distance);

        }

    }

    /**
     * tag and requestCode are final so the anonymous listeners can capture them.
     */
    private void submitRecord(final String tag, final int requestCode, String accessKey, String userId, String companyId, String content, String imagePath, String friendCount, String latitude, String longitude, String distance) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", ApiRequestBuilder.getInstance().buildCompanyMomentsAddRequest(accessKey, userId, companyId, content, imagePath, friendCount, latitude, longitude, distance),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                    public void handleResponse(String response) {
                        ApiResult<Moment> result = ResultParser.getInstance().parseMoment(response);
                        if(result.isSuccess()){
                            Moment backData = result.getBackData();
                            callback.onSuccess(requestCode, backData);
                        } else {
                            callback.onFailure(requestCode, result.getErrorInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(requestCode, error.getMessage());
                    }
                });
        // Cacheable and tagged with the tag from onBatch.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }

}
