/*
 * Stores and reads, through PreferenceUtils, the signed-in user's details, saved account
 * credentials, current location, search tags and one-time guide flags, each as a key in a named
 * preferences group. saveLogin fills the login_info group from a UserProfile in one pass. The
 * single-field setters later overwrite individual keys of that same group, and the getters read
 * them back. Every method needs setContext to have run first, which the application does in
 * onCreate.
 */
package com.sydarix.a.session;

import android.content.Context;

import com.sydarix.a.utils.PreferenceUtils;
import com.sydarix.entity.UserProfile;

public class UserPrefs {
  private static volatile UserPrefs instance = null;

  private Context context = null;

  private UserPrefs() {
  }

  /**
   * Double-checked locking: the volatile field plus the second null check inside the lock give one
   * instance even when the first calls race.
   */
  public static UserPrefs getInstance() {
    if (instance == null) {
      synchronized (UserPrefs.class) {
        if (instance == null) {
          instance = new UserPrefs();
        }
      }
    }
    return instance;
  }

  public void setContext(Context context) {
    // The application context is kept so this singleton holds no reference to an activity.
    this.context = context.getApplicationContext();
  }

  /**
   * Only ever sets used to true; nothing here writes it back to false, so isUsed stays true from
   * then on.
   */
  public void markUsed() {
    PreferenceUtils.saveBoolean(context, "use_info", "used", true);
  }

  /**
   * The three current-location values are written together under current_location, apart from the
   * company location kept in login_info.
   */
  public void setCurrentLocation(String latitude, String longitude, String address) {
    PreferenceUtils.saveString(context, "current_location", "current_latitude", latitude);
    PreferenceUtils.saveString(context, "current_location", "current_longitude", longitude);
    PreferenceUtils.saveString(context, "current_location", "current_address", address);
  }

  /**
   * account_info holds this account and password separately from login_account and login_pwd in
   * login_info, so saveLogin does not overwrite them.
   */
  public void setAccount(String account, String pwd) {
    PreferenceUtils.saveString(context, "account_info", "account", account);
    PreferenceUtils.saveString(context, "account_info", "pwd", pwd);
  }

  /**
   * Each key receives the value of the profile getter on its own line, whatever that getter is
   * named, so the key, not the getter, says what a reader gets back later.
   */
  public void saveLogin(UserProfile userProfile) {
    PreferenceUtils.saveString(context, "login_info", "login_account", userProfile.getWebsite());
    PreferenceUtils.saveString(context, "login_info", "login_pwd", userProfile.getWeibo());
    PreferenceUtils.saveString(context, "login_info", "avatar", userProfile.getCompany());
    // Both role flags come from the same getSchool value. "1" sets is_buyer and "2" sets
    // is_suplier; any other value, including null, leaves both false. The raw value is also saved
    // as company_type below.
    PreferenceUtils.saveBoolean(context, "login_info", "is_buyer", "1".equals(userProfile.getSchool()));
    PreferenceUtils.saveBoolean(context, "login_info", "is_suplier", "2".equals(userProfile.getSchool()));
    PreferenceUtils.saveString(context, "login_info", "company_name", userProfile.getBio());
    PreferenceUtils.saveString(context, "login_info", "company_id", userProfile.getPosition());
    PreferenceUtils.saveString(context, "login_info", "user_id", userProfile.getRealName());
    PreferenceUtils.saveString(context, "login_info", "user_name", userProfile.getAvatarUrl());
    PreferenceUtils.saveString(context, "login_info", "user_job", userProfile.getBirthday());
    PreferenceUtils.saveString(context, "login_info", "company_yid", userProfile.getJob());
    PreferenceUtils.saveString(context, "login_info", "company_type", userProfile.getSchool());
    PreferenceUtils.saveString(context, "login_info", "company_logo", userProfile.getHobby());
    // is_admin is true only when getVerifyStatus returns exactly "1".
    PreferenceUtils.saveBoolean(context, "login_info", "is_admin", "1".equals(userProfile.getVerifyStatus()));
    PreferenceUtils.saveString(context, "login_info", "company_longitude", userProfile.getAddress());
    PreferenceUtils.saveString(context, "login_info", "company_latitude", userProfile.getIndustry());
    PreferenceUtils.saveString(context, "login_info", "is_receive", userProfile.getCoverUrl());
    PreferenceUtils.saveString(context, "login_info", "email", userProfile.getDepartment());
  }

  public void setEmail(String email) {
    PreferenceUtils.saveString(context, "login_info", "email", email);
  }

  public void setLoginPwd(String pwd) {
    PreferenceUtils.saveString(context, "login_info", "login_pwd", pwd);
  }

  public void setIsReceive(String isReceive) {
    PreferenceUtils.saveString(context, "login_info", "is_receive", isReceive);
  }

  /**
   * Stored as last name, a space, then first name, so ("Li", "Wei") gives "Li Wei"; a null part is
   * written as the text "null".
   */
  public void setUserName(String lastName, String firstName) {
    PreferenceUtils.saveString(context, "login_info", "user_name", lastName + " " + firstName);
  }

  public void setUserJob(String job) {
    PreferenceUtils.saveString(context, "login_info", "user_job", job);
  }

  public void setCompanyLogo(String companyLogo) {
    PreferenceUtils.saveString(context, "login_info", "company_logo", companyLogo);
  }

  /**
   * Latitude comes first in the arguments but is written second; each value goes to its own key,
   * so the order of the writes does not matter.
   */
  public void setCompanyLocation(String latitude, String longitude) {
    PreferenceUtils.saveString(context, "login_info", "company_longitude", longitude);
    PreferenceUtils.saveString(context, "login_info", "company_latitude", latitude);
  }

  public void setAvatar(String avatar) {
    PreferenceUtils.saveString(context, "login_info", "avatar", avatar);
  }

  /**
   * Tags live in the search_tag group, apart from login_info, so saveLogin never overwrites them.
   */
  public void setProductsTag(String tag) {
    PreferenceUtils.saveString(context, "search_tag", "products_tag", tag);
  }

  public void setBuyersTag(String tag) {
    PreferenceUtils.saveString(context, "search_tag", "buyers_tag", tag);
  }

  public String getAccount() {
    return PreferenceUtils.getString2(context, "account_info", "account");
  }

  public String getPwd() {
    return PreferenceUtils.getString2(context, "account_info", "pwd");
  }

  public String getLoginAccount() {
    return PreferenceUtils.getString2(context, "login_info", "login_account");
  }

  public String getLoginPwd() {
    return PreferenceUtils.getString2(context, "login_info", "login_pwd");
  }

  public String getEmail() {
    return PreferenceUtils.getString2(context, "login_info", "email");
  }

  public String getAvatar() {
    return PreferenceUtils.getString2(context, "login_info", "avatar");
  }

  public boolean isSupplier() {
    // Reads the flag that saveLogin sets when getSchool is "2"; the key is spelled is_suplier in
    // both places and must stay in step with the write.
    return PreferenceUtils.getBoolean2(context, "login_info", "is_suplier");
  }

  public String getCompanyName() {
    return PreferenceUtils.getString2(context, "login_info", "company_name");
  }

  public String getCompanyId() {
    return PreferenceUtils.getString2(context, "login_info", "company_id");
  }

  public String getCompanyLogo() {
    return PreferenceUtils.getString2(context, "login_info", "company_logo");
  }

  public String getUserId() {
    return PreferenceUtils.getString2(context, "login_info", "user_id");
  }

  public String getUserName() {
    return PreferenceUtils.getString2(context, "login_info", "user_name");
  }

  public String getUserJob() {
    return PreferenceUtils.getString2(context, "login_info", "user_job");
  }

  public String getCompanyYid() {
    return PreferenceUtils.getString2(context, "login_info", "company_yid");
  }

  public boolean isAdmin() {
    return PreferenceUtils.getBoolean2(context, "login_info", "is_admin");
  }

  public String getCompanyLongitude() {
    return PreferenceUtils.getString2(context, "login_info", "company_longitude");
  }

  public String getCompanyLatitude() {
    return PreferenceUtils.getString2(context, "login_info", "company_latitude");
  }

  /**
   * Returns the raw getSchool value saved at login, from which is_buyer and is_suplier were
   * derived.
   */
  public String getCompanyType() {
    return PreferenceUtils.getString2(context, "login_info", "company_type");
  }

  public String getIsReceive() {
    return PreferenceUtils.getString2(context, "login_info", "is_receive");
  }

  public String getProductsTag() {
    return PreferenceUtils.getString2(context, "search_tag", "products_tag");
  }

  public String getBuyersTag() {
    return PreferenceUtils.getString2(context, "search_tag", "buyers_tag");
  }

  public String getCurrentLatitude() {
    return PreferenceUtils.getString2(context, "current_location", "current_latitude");
  }

  public String getCurrentLongitude() {
    return PreferenceUtils.getString2(context, "current_location", "current_longitude");
  }

  public String getCurrentAddress() {
    return PreferenceUtils.getString2(context, "current_location", "current_address");
  }

  public boolean isUsed() {
    return PreferenceUtils.getBoolean2(context, "use_info", "used");
  }

  /**
   * Each guide mark only sets its flag to true, and the matching is...Guide getter reads it back;
   * nothing here clears these flags.
   */
  public void markHomeGuide() {
    PreferenceUtils.saveBoolean(context, "function_guide", "home_guide", true);
  }

  public boolean isHomeGuide() {
    return PreferenceUtils.getBoolean2(context, "function_guide", "home_guide");
  }

  public void markProfileGuide() {
    PreferenceUtils.saveBoolean(context, "function_guide", "profile_guide", true);
  }

  public boolean isProfileGuide() {
    return PreferenceUtils.getBoolean2(context, "function_guide", "profile_guide");
  }

  public void markSearchGuide() {
    PreferenceUtils.saveBoolean(context, "function_guide", "search_guide", true);
  }

  public boolean isSearchGuide() {
    return PreferenceUtils.getBoolean2(context, "function_guide", "search_guide");
  }

  public void markPostGuide() {
    PreferenceUtils.saveBoolean(context, "function_guide", "post_guide", true);
  }

  public boolean isPostGuide() {
    return PreferenceUtils.getBoolean2(context, "function_guide", "post_guide");
  }
}
