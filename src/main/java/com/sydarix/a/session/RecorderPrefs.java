/*
 * Persists a user's filter choices through PreferenceUtils and rebuilds lists from them: a
 * location text, the selected category options and three sort flags. Categories are stored as two
 * parallel comma-joined strings that getCategories splits back and pairs by index. The location
 * string is split into Country entries by getLocations. setContext must run before any getter or
 * setter.
 */
package com.sydarix.a.session;

import android.content.Context;
import android.text.TextUtils;

import com.sydarix.a.utils.PreferenceUtils;
import com.sydarix.entity.Country;
import com.sydarix.entity.SelectableOption;

import java.util.ArrayList;
import java.util.List;

public class RecorderPrefs {
  private static volatile RecorderPrefs instance = null;

  private Context context = null;

  private RecorderPrefs() {
  }

  public static RecorderPrefs getInstance() {
    if (instance == null) {
      synchronized (RecorderPrefs.class) {
        if (instance == null) {
          instance = new RecorderPrefs();
        }
      }
    }

    return instance;
  }

  public void setContext(Context context) {
    // Keeps the application context so this long-lived singleton never holds on to an activity.
    this.context = context.getApplicationContext();
  }

  public void setLocation(String location) {
    PreferenceUtils.saveString(context, "location_info", "location", location);
  }

  public String getLocation() {
    return PreferenceUtils.getString2(context, "location_info", "location");
  }

  /**
   * Option values go under category_name and labels under category_id, each joined with commas and
   * the trailing comma trimmed. For example, (value "7", label "Tea") and (value "9", label
   * "Rice") give "7,9" and "Tea,Rice". An empty list stores "" for both.
   */
  public void setCategories(List<SelectableOption> categories) {
    StringBuilder buffer = new StringBuilder();
    StringBuilder buffer1 = new StringBuilder();

    for (SelectableOption option : categories) {
      buffer.append(option.value);
      buffer1.append(option.label);
      buffer.append(",");
      buffer1.append(",");
    }

    String names =
        !(buffer.length() > 0) ? "" :
            buffer.substring(0, buffer.length() - 1);
    String ids =
        !(buffer1.length() > 0) ? "" :
            buffer1.substring(0, buffer1.length() - 1);
    PreferenceUtils.saveString(context, "recorder_info", "category_name", names);
    PreferenceUtils.saveString(context, "recorder_info", "category_id", ids);
  }

  public void setSortByNearby(boolean isSortByNearby) {
    PreferenceUtils.saveBoolean(context, "recorder_info", "sort_by_nearby", isSortByNearby);
  }

  public void setSortByRanking(boolean isSortByRanking) {
    PreferenceUtils.saveBoolean(context, "recorder_info", "sort_by_ranking", isSortByRanking);
  }

  public void setSortByContact(boolean isSortByContact) {
    PreferenceUtils.saveBoolean(context, "recorder_info", "sort_by_contact", isSortByContact);
  }

  public List<SelectableOption> getCategories() {
    String ids = PreferenceUtils.getString2(context, "recorder_info", "category_id");
    String names = PreferenceUtils.getString2(context, "recorder_info", "category_name");

    List<SelectableOption> options = new ArrayList<SelectableOption>();

    if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(names)) {
      String[] idsA = ids.split(",");
      String[] namesA = names.split(",");

      // Entries pair up by position, so if the two counts differ (for example, a label containing
      // a comma adds an extra piece), the list comes back empty rather than mismatched.
      if (idsA.length != 0 && idsA.length == namesA.length) {
        for (int i = 0; i < idsA.length; i++) {
          SelectableOption option = new SelectableOption();
          // category_id pieces become labels and category_name pieces become values, mirroring
          // setCategories, so a saved list reads back with the same label and value pairs.
          option.label = idsA[i];
          option.value = namesA[i];
          options.add(option);
        }
      }
    }

    return options;
  }

  public List<Country> getLocations() {
    String names = PreferenceUtils.getString2(context, "location_info", "location");

    List<Country> countryList = new ArrayList<Country>();

    // A missing or empty location yields an empty list; otherwise each comma-separated piece
    // becomes a Country with only its name set.
    if (!TextUtils.isEmpty(names)) {
      String[] namesA = names.split(",");
      for (String name : namesA) {
        Country country = new Country();
        country.name = name;
        countryList.add(country);
      }
    }

    return countryList;
  }

  public boolean isSortByNearby() {
    return PreferenceUtils.getBooleanWithDefault(context, "recorder_info", "sort_by_nearby", false);
  }

  public boolean isSortByRanking() {
    return PreferenceUtils.getBooleanWithDefault(context, "recorder_info", "sort_by_ranking", false);
  }

  public boolean isSortByContact() {
    return PreferenceUtils.getBooleanWithDefault(context, "recorder_info", "sort_by_contact", false);
  }
}
