/*
 * Uploads a list of image files one at a time on AsyncTask's background thread and passes the
 * server responses, joined with commas, to the TaskListener. uploadType fills the Type query
 * parameter of the upload URL.
 */
package com.sydarix.upload;

import android.text.TextUtils;

import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.helper.ApiClient;
import com.sydarix.task.CallbackTask;
import com.sydarix.task.TaskListener;

import java.io.File;
import java.util.List;

public class ImageUploadTask extends CallbackTask<List<File>, String> {
  private String uploadType;

  public ImageUploadTask(TaskListener<String> listener, String uploadType) {
    super(listener);
    this.uploadType = uploadType;
  }

  /**
   * Uploads each file and returns the comma-joined server results, or null if none succeeded.
   */
  @Override
  protected String doInBackground(List<File>... params) {
    // Only the first list argument is used, so execute must be given at least one list.
    List<File> photos = params[0];
    StringBuilder builder = new StringBuilder();

    if (!CollectionUtils.isEmpty((photos))) {
      String url = String.format("http://203.0.113.10:9903/UpLoadImgInterface?Type=%s", uploadType);

      for (File photo : photos) {
        String result = ApiClient.uploadFile(url, photo);

        // Empty responses are skipped, so responses "a.jpg", "" and "b.jpg" yield "a.jpg,b.jpg".
        if (!TextUtils.isEmpty(result)) {
          builder.append(result);
          builder.append(",");
        }
      }
    }

    // No comma means no upload returned anything, so null is returned; otherwise the trailing
    // comma is cut off.
    String photoNames = builder.indexOf(",") == -1 ? null : builder.substring(0, builder.length() - 1);
    return photoNames;
  }
}
