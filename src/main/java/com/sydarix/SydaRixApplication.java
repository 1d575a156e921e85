/*
 * Sets up app-wide services when the process starts and tears them down on exit or sign-out.
 * onCreate builds the ChatManager and gives the request manager and the three preference
 * singletons the application context, so their methods rely on it having run first. Shutdown
 * closes the chat client manager, then releases the ChatManager, then clears activities and ends
 * the process.
 */
package com.sydarix;

import android.app.Application;

import com.github.obsessive.library.base.BaseAppManager;
import com.sydarix.a.session.ActivityPrefs;
import com.sydarix.a.session.RecorderPrefs;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.chat.ChatManager;
import com.sydarix.helper.RequestManager;

public class SydaRixApplication extends Application {
  /**
   * Created once in onCreate and handed out by getDataManager; the release and close methods act
   * on this same instance.
   */
  private ChatManager dataManager;

  @Override
  public void onCreate() {
    super.onCreate();

    dataManager = new ChatManager(this);
    RequestManager.getInstance().init(this);
    UserPrefs.getInstance().setContext(getApplicationContext());
    RecorderPrefs.getInstance().setContext(getApplicationContext());
    ActivityPrefs.getInstance().setContext(getApplicationContext());
  }

  @Override
  public void onLowMemory() {
    // Ends the app's own process as soon as the system reports low memory.
    android.os.Process.killProcess(android.os.Process.myPid());
    super.onLowMemory();
  }

  public void exitApp() {
    // Resources are released before activities are cleared, because the process ends at the
    // killProcess call.
    releaseResources();
    BaseAppManager.getInstance().clear();
    System.gc();
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public ChatManager getDataManager() {
    return dataManager;
  }

  public void releaseDataManager() {
    if (dataManager != null) {
      dataManager.release();
    }
  }

  public void closeClientManager() {
    // Closes only when both the service and its client manager exist.
    if (dataManager.qdService != null) {
      if (dataManager.qdService.m_ClientMgr != null) {
        dataManager.qdService.m_ClientMgr.Close();
      }
    }
  }

  /**
   * Signs out: forgets the saved login and closes the IM connection.
   */
  public void clearLoginInfo() {
    getSharedPreferences("login_info", MODE_PRIVATE).edit().clear().commit();
    closeClientManager();
  }

  public void releaseResources() {
    closeClientManager();
    releaseDataManager();
  }
}
