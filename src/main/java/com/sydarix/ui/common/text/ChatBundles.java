/*
 * Builds Android Bundles of chat parameters under fixed string keys: one for a one-to-one chat and
 * one for a multi-party talk.
 */
package com.sydarix.ui.common.text;

import android.os.Bundle;

import com.garrevo.core.QDService;

/**
 * 聊天参数Bundle生成
 */

public class ChatBundles {

    public static Bundle createChatBundle(String chater, String talkName){
        Bundle bundle = new Bundle();
        bundle.putInt("ChatType", QDService.MSGTYPE_MSG);
        bundle.putString("Chater", chater);
        bundle.putString("Talk_Name", talkName);
        return bundle;
    }

    public static Bundle createMTalkBundle(String talkId, String chater, String talkName){
        Bundle bundle = new Bundle();
        bundle.putInt("ChatType", QDService.MSGTYPE_MTALK);
        bundle.putString("Chater", chater);
        bundle.putString("Talk_Name", talkName);
        // Only the multi-party bundle carries Talk_ID. Apart from that and the ChatType value,
        // both bundles have the same keys.
        bundle.putString("Talk_ID", talkId);
        return bundle;
    }
}
