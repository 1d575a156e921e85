/*
 * Converts emoticon text markers in message text into inline images. Three parallel 46-entry
 * arrays hold, at the same index, a marker, a Chinese short name and an English short name; index
 * i maps to the drawable named face plus i padded to two digits. dealExpression refills the
 * marker-to-name map through GetMap for each match, finds the name on R.drawable by reflection,
 * and sets an ImageSpan over the marker. getExpressionString compiles the pattern and starts the
 * scan at position 0.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情解析管理
 */
public class ExpressionManager {

    /** 表情列表 */
    public static List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /** 表情标记到图标名称的映射 */
    public static Map<String, String> map = new HashMap<String, String>();
    /** 中文简写 */
    static String[] strcSimplified = { "微笑", "撇嘴", "得意", "害羞", "睡", "大哭", "尴尬", "发怒", "调皮", "呲牙", "惊讶", "憨笑", "流汗",
            "惊恐", "困", "饥饿", "傲慢", "翻白眼", "可爱", "偷笑", "难过", "奋斗", "疑问", "嘘", "再见", "了不起", "快哭了", "委屈", "右哼哼", "左哼哼",
            "咖啡", "饭", "蛋糕", "好的", "握手", "拥抱", "抱拳", "胜利", "西瓜", "发呆", "抓狂", "冷汗", "晕", "糗大了", "折磨", "擦汗" };
    /** 表情标记 */
    static String[] strMark = { "</wx>", "</pz>", "</dy>", "</hx>", "</shui>", "</dk>", "</gg>", "</fn>", "</tp>", "</cy>", "</jy>",
            "</hanx>", "</lh>", "</jk>", "</kun>", "</jie>", "</am>", "</baiy>", "</ka>", "</tx>", "</ng>", "</fendou>", "</yiw>",
            "</xu>", "</zj>", "</qiang>", "</kk>", "</wq>", "</yhh>", "</zhh>", "</kf>", "</fan>", "</dg>", "</hd>", "</ws>", "</yb>",
            "</bq>", "</shl>", "</xg>", "</fd>", "</zhk>", "</lengh>", "</yun>", "</qd>", "</zhm>", "</ch>" };
    /** 英文简写 */
    static String[] streSimplified = { "Smail", "Sorry", "Proud", "Shy", "Sleep", "Crying", "Embarrassed", "Anger", "Naughty",
            "Yi_tooth", "Surprised", "Simper", "Sweat", "Panic", "Trapped", "Hunger", "Arrogance", "The_stinkeye", "Lovely", "Laughing",
            "Crazy", "Struggle", "Question", "SHH", "Goodbye", "Great", "Quickly_crying", "Injustice", "Right_hum", "Left_hum", "Coffee",
            "Rice", "Cake", "OK", "Love_you", "Embrace", "Admire", "Victory", "Watermelon", "Stunned", "Torture", "Sweat", "Dizzy", "In_a",
            "Torture", "Wipe_perspiration" };

    /**
     * 生成表情列表并追加到 list
     * @return 表情列表
     */
    public static List<Map<String, Object>> GetExperssion() {
        // Each call appends another 46 single-entry maps to the shared list, keyed by drawable
        // name, so calling it twice yields 92 entries.
        Expression expessionRobj = null;
        Map<String, Object> item = null;
        for (int index = 0; index < 46; index++) {
            expessionRobj = new Expression();
            item = new HashMap<String, Object>();
            // Indexes below 10 get a leading zero so every name has two digits: 5 becomes face05
            // and 12 becomes face12.
            if (index < 10) {
                expessionRobj.setFile("face" + "0" + index);
            } else {
                expessionRobj.setFile("face" + index);
            }
            expessionRobj.setMark(strMark[index]);
            expessionRobj.setcSimplified(strcSimplified[index]);
            expessionRobj.seteSimplified(streSimplified[index]);
            item.put(expessionRobj.getFile(), expessionRobj);
            list.add(item);
            Log.e("setFile", expessionRobj.getFile());
            Log.e("getMark", expessionRobj.getMark());
        }
        return list;

    }

    /**
     * 填充表情标记到图标名称的映射
     * @return 映射
     */
    public static Map<String, String> GetMap() {
        // Repeat calls are harmless because each marker key gets the same name again; the padding
        // matches GetExperssion, so both tables name the same drawables.
        for (int index = 0; index < strMark.length; index++) {
            if (index < 10) {
                map.put(strMark[index], "face" + "0" + index);
            } else {
                map.put(strMark[index], "face" + index);
            }

        }
        return map;
    }

    /**
     * 将文本中的表情标记替换为表情图片
     * @param context 上下文
     * @param str 文本
     * @param patten 匹配表情标记的正则
     * @param issend 为 true 时不替换
     * @return 处理后的文本
     */
    public static SpannableString getExpressionString(Context context, String str, String patten, boolean issend) {
        // Any reflection or resource failure is caught below, so the text comes back with whatever
        // spans were set before the failure.
        SpannableString sb = new SpannableString(str);
        Pattern p = Pattern.compile(patten, Pattern.CASE_INSENSITIVE);
        try {
            dealExpression(context, sb, p, 0, issend);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * 从 start 起逐个把匹配到的表情标记设置为图片
     * @param context 上下文
     * @param sb 文本
     * @param patten 匹配表情标记的正则
     * @param start 起始位置
     * @param flag 为 true 时不替换
     */
    public static void dealExpression(Context context, SpannableString sb, Pattern patten, int start, boolean flag) throws SecurityException,
            NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        // Icons are sized to 18 dp in pixels, for example 36 px at density 2.0.
        int iFontSize = dip2px(18);
        Matcher matcher = patten.matcher(sb);
        String key = "";
        while (matcher.find()) {
            // With flag true every match is skipped and no span is set, which is how issend leaves
            // the text unchanged.
            if (flag) {
                continue;
            }
            String matched = matcher.group();
            key = GetMap().get(matched);
            if (key != null) {
                key = key.trim();
            }
            ChatLibLog.d("ExpressionManager", "Key=" + key);

            // Each call's matcher scans from the beginning, so matches before start, already
            // handled by an earlier call, are passed over.
            if (matcher.start() < start) {
                continue;
            }

            if (key == null) {
                continue;
            }
            // The name is read as a static field of R.drawable; a name with no such field throws,
            // which ends the whole scan.
            int resId = Integer.parseInt(R.drawable.class.getDeclaredField(key).get(null).toString());
            if (resId == 0) {
                continue;
            }
            Drawable d = context.getResources().getDrawable(resId);
            d.setBounds(0, 0, iFontSize, iFontSize);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
            int end = matcher.start() + matched.length();
            sb.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (end < sb.length()) {
                // Each call places one image, then restarts past it and breaks. With a pattern
                // that matches each marker, "hi</wx></pz>" gets face00 over 2 to 7; the call from
                // 7 skips the match at 2 and puts face01 over 7 to 12; 12 equals the length, so
                // recursion stops.
                dealExpression(context, sb, patten, end, false);
            }
            break;
        }
    }

    /**
     * dp 转 px
     * @param dpValue dp 值
     * @return px 值
     */
    public static int dip2px(float dpValue) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float scale = metrics.density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 18 dp at density 2.625 gives
        // 47.25, plus 0.5, truncated to 47.
        return (int) (dpValue * scale + 0.5f);
    }
}
