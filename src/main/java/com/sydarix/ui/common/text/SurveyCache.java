/*
 * Keeps one shared in-memory map of ReportInfo objects keyed by an int taken from each survey.
 * replaceAll rebuilds the map from a list, and get reads one entry without removing it. getAll
 * returns every entry and then empties the map, so a second getAll returns an empty list until
 * replaceAll runs again.
 */
package com.sydarix.ui.common.text;

import android.util.SparseArray;

import com.sydarix.entity.EntSurvey;
import com.sydarix.entity.ReportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷数据缓存，getAll取出后清空
 */

public class SurveyCache {

    private static volatile SurveyCache instance;
    private final SparseArray<ReportInfo> surveys;

    private SurveyCache(){
        surveys = new SparseArray<>();
    }

    public static SurveyCache getInstance(){
        if(instance == null){
            synchronized (SurveyCache.class){
                if(instance == null){
                    instance = new SurveyCache();
                }
            }
        }
        return instance;
    }

    public void replaceAll(List<EntSurvey> surveys){
        // A null list leaves the current contents untouched, while an empty list clears them.
        if(surveys != null){
            clear();
            for(EntSurvey entSurvey : surveys){
                ReportInfo info = new ReportInfo();
                // Values are copied crosswise: status goes into total and total into level, and
                // the key is the copied status.
                info.setTotal(entSurvey.getStatus());
                info.setLevel(entSurvey.getTotal());
                info.setScore(entSurvey.getScore());
                // Surveys with the same status share a key, so the later one replaces the earlier.
                this.surveys.put(info.getTotal(), info);
            }
        }
    }

    /**
     * Returns null for an unknown key.
     */
    public ReportInfo get(int total){
        return this.surveys.get(total);
    }

    public List<ReportInfo> getAll(){
        List<ReportInfo> list = new ArrayList<>();
        // SparseArray keeps its keys sorted, so the list comes out in ascending key order.
        for(int i = 0; i < this.surveys.size(); i++){
            list.add(this.surveys.valueAt(i));
        }
        clear();
        return list;
    }

    public void clear(){
        surveys.clear();
    }

    @Override
    public String toString() {
        return String.valueOf(this.surveys);
    }
}
