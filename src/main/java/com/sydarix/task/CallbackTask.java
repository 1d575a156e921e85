package com.sydarix.task;

import android.os.AsyncTask;

/**
 * AsyncTask that reports its start, its result and its cancellation to a {@link TaskListener}.
 * 
 * @param <Param> The type of the paramaters sent to the task upon execution.
 * @param <Result> The type of the result of the operation.
 */
public abstract class CallbackTask<Param, Result> extends AsyncTask<Param, Void, Result> {

  private TaskListener<Result> listener;

  public CallbackTask(TaskListener<Result> listener) {
    this.listener = listener;
  }

  /**
   * Cancel the task.
   */
  public final void cancelTask() {
    if (getStatus() != AsyncTask.Status.FINISHED) {
      cancel(true);
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    if (listener != null) {
      listener.onStart();
    }
  }

  @Override
  protected final void onPostExecute(Result result) {
    super.onPostExecute(result);
    if (listener != null) {
      listener.onResult(result);
    }
  }

  @Override
  protected final void onCancelled() {
    super.onCancelled();
    if (listener != null) {
      listener.onCancel();
    }
    listener = null;
  }

}
