package com.sydarix.callback;

public interface ResultCallback<T> {
  /**
   * on successful
   *
   * @param result  result of response
   */
  void onSuccess(int requestId, T result);

  /**
   * on failure
   *
   * @param message error message
   */
  void onFailure(int requestId, String message);

  /**
   * on exception
   *
   * @param throwable error
   */
  void onError(int requestId, String throwable);
}
