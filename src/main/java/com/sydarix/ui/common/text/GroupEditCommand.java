/*
 * Builds slash-separated key=value commands for a group member edit, parses them back, and
 * compares two semicolon-separated member lists. One shared instance holds the parsed parameters
 * in a single map. parse must run before receiverLove or any getter. Each parse replaces
 * everything the previous one stored, so all callers read the results of the latest parse.
 */
package com.sydarix.ui.common.text;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.sydarix.a.utils.StringListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 群成员变更命令生成、解析
 */

public class GroupEditCommand {

    /**
     * volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * object.
     */
    private static volatile GroupEditCommand instance = null;
    private ArrayMap<String, String> params;

    private GroupEditCommand(){
        params = new ArrayMap<>();
    }

    public static GroupEditCommand getInstance(){
        if(instance == null){
            synchronized (GroupEditCommand.class){
                if(instance == null){
                    instance = new GroupEditCommand();
                }
            }
        }

        return instance;
    }

    /**
     * 修改后的群成员与修改前的成员进行比较
     */
    public SparseArray<String> diffMembers(String before, String after){

        // Copied into ArrayList because Arrays.asList is fixed-size, and removeAll below would
        // throw on it.
        List<String> oldList = new ArrayList<String>(Arrays.asList(before.split(";")));
        List<String> newList = new ArrayList<String>(Arrays.asList(after.split(";")));

        // Counts occurrences across both lists, so a member present once in each list reaches a
        // count of 2.
        HashMap<String, Integer> map = new HashMap<>();
        for(String str : oldList) {
            Integer count = map.get(str);
            if (count == null) {
                count = 0;
            }
            map.put(str, count + 1);
        }
        for(String str : newList) {
            Integer count = map.get(str);
            if (count == null) {
                count = 0;
            }
            map.put(str, count + 1);
        }

        List<String> removeStr = new ArrayList<>();
        Set<Map.Entry<String, Integer>> entrySet = map.entrySet();
        for(Map.Entry<String, Integer> entry : entrySet) {
            // A count of exactly 2 marks a member to drop from both sides; this also catches a
            // member listed twice in only one list. Example: before "a;b" and after "b;c" remove
            // b, leaving old "a" and new "c".
            if(entry.getValue() == 2) {
                removeStr.add(entry.getKey());
            }
        }

        oldList.removeAll(removeStr);
        newList.removeAll(removeStr);
        // Index 0 holds the members found only before, and index 1 those found only after. Each
        // side is joined by StringListUtils.joinWithComma.
        String oldStr = StringListUtils.joinWithComma(oldList);
        String newStr = StringListUtils.joinWithComma(newList);
        SparseArray<String> array = new SparseArray<>();
        array.put(0, oldStr);
        array.put(1, newStr);
        return array;
    }

    /**
     * 生成群成员变更命令
     */
    public String buildEditCommand(String doAction, String userIdsAdd, String userIdsDel, String receiver, String chatId, String name){
        // Example: do "add", add "u1;u2", receiver "r" and chatId "9" give
        // "cmd=EditGroup/do=add/add=u1;u2/receiver=r/chatID=9". add, delete and name appear only
        // when non-empty; receiver and chatID are always written.
        StringBuilder builder = new StringBuilder();
        builder.append("cmd=EditGroup/");
        builder.append("do=").append(doAction).append("/");
        if(!TextUtils.isEmpty(userIdsAdd)){
            builder.append("add=").append(userIdsAdd).append("/");
        }
        if(!TextUtils.isEmpty(userIdsDel)){
            builder.append("delete=").append(userIdsDel).append("/");
        }
        if(!TextUtils.isEmpty(name)){
            builder.append("name=").append(name).append("/");
        }
        builder.append("receiver=").append(receiver).append("/");
        builder.append("chatID=").append(chatId);

        return builder.toString();
    }

    /**
     * 解析命令
     */
    public void parse(String command){
        params.clear();
        // Splits on "/", so a value that itself contains "/" is broken into separate pieces.
        String[] strings = command.split("\\/");
        for(String str : strings){
            // A limit of -1 keeps an empty value, so "name=" stores "". A piece without "=" has no
            // s[1] and throws ArrayIndexOutOfBoundsException, and "a=b=c" keeps only "b".
            String[] s = str.split("=", -1);
            params.put(s[0], s[1]);
        }
    }

    /**
     * 在接收者的基础上加上love_
     */
    public String receiverLove(){

        // Throws NullPointerException if the last parsed command had no receiver key.
        String receiver = params.get("receiver");
        String[] recArr = receiver.split(";");
        StringBuilder sb = new StringBuilder();
        for(String rec : recArr){
            sb.append("love_");
            sb.append(rec);
            sb.append(";");
        }

        // Drops the trailing ';'. Example: receiver "a;b" gives "love_a;love_b".
        return sb.length() < 1 ? "" : sb.substring(0, sb.length() - 1);
    }

    /**
     * Each getter returns null for a key absent from the last parsed command.
     */
    public String getDo(){
        return params.get("do");
    }

    public String getAdd(){
        return params.get("add");
    }

    public String getDelete(){
        return params.get("delete");
    }

    public String getChatId(){
        return params.get("chatID");
    }

    public String getName(){
        return params.get("name");
    }
}
