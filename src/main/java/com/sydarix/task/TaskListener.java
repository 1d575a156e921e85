package com.sydarix.task;

/**
 * Listener of a {@link CallbackTask}: told when the task starts, when its result is available and
 * when it is cancelled.
 * 
 * @param <ResultType> The type of the task result.
 */
public interface TaskListener<ResultType> {

  /**
   * Called when the task is start.
   */
  void onStart();

  /**
   * Called when the result is available.
   * 
   * @param result the result
   */
  void onResult(ResultType result);

  /**
   * Called when the task is cancelled.
   */
  void onCancel();
}
