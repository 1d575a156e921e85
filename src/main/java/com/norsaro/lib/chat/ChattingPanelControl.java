/*
 * Builds the option lists shown in the chat panel, turning fixed arrays of string resource IDs
 * into ChattingCapability objects. Each object carries the ID, its label resolved through the
 * stored Context, and an icon. Both public getters walk their array in order and pass each ID to
 * _getChattingCapability, so list order follows array order. The two arrays currently hold the
 * same four IDs, so both getters return equal lists.
 */
package com.norsaro.lib.chat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天面板功能选项控制
 */
public class ChattingPanelControl {

    /** 已开通AV权限的聊天功能 */
    private static final int[] ALL_CAPABILITIES = {
            R.string.chatting_panel_capability_1, // 表情
            R.string.chatting_panel_capability_2, // 图片
            R.string.chatting_panel_capability_3, // 拍摄
            R.string.chatting_panel_capability_6, // 定位
    };

    /** 没开通AV权限的聊天功能 */
    private static final int[] NO_AV_CAPABILITIES = {
            R.string.chatting_panel_capability_1, // 表情
            R.string.chatting_panel_capability_2, // 图片
            R.string.chatting_panel_capability_3, // 拍摄
            R.string.chatting_panel_capability_6, // 定位
    };

    /** 上下文 */
    private Context mContext;

    /**
     * 构造方法
     * @param context 上下文
     */
    public ChattingPanelControl(Context context) {
        // The context is kept for resolving capability labels, so it must be non-null before
        // either list getter runs, because every label lookup goes through it.
        mContext = context;
    }

    /**
     * 获取所有聊天功能列表
     * @return 所有聊天功能列表
     */
    public List<ChattingCapability> getAllChattingCapabilityList() {
        // A new list and new capability objects are built on every call, so a caller may change
        // the result without affecting later calls.
        List<ChattingCapability> list = new ArrayList<ChattingCapability>();
        ChattingCapability c = null;
        for (int i = 0; i < ALL_CAPABILITIES.length; ++i) {
            c = _getChattingCapability(ALL_CAPABILITIES[i]);
            // Inserting at list.size() appends, which keeps the array order: the face entry comes
            // first and the location entry last.
            list.add(list.size(), c);
        }
        return list;
    }

    /**
     * 获取没开通AV权限的聊天功能列表
     * @return 没开通AV权限的聊天功能列表
     */
    public List<ChattingCapability> getNoAVChattingCapabilityList() {
        List<ChattingCapability> list = new ArrayList<ChattingCapability>();
        ChattingCapability c = null;
        for (int i = 0; i < NO_AV_CAPABILITIES.length; ++i) {
            c = _getChattingCapability(NO_AV_CAPABILITIES[i]);
            list.add(list.size(), c);
        }
        return list;
    }

    /**
     * 根据ID获取聊天功能
     * @param id R.string 资源ID
     * @return 聊天功能
     */
    private ChattingCapability _getChattingCapability(int id) {
        // Maps one capability string ID to its label and icon; eight IDs are recognised here,
        // though the arrays above use only four of them.
        ChattingCapability c = null;
        if (id == R.string.chatting_panel_capability_1) {
            c = new ChattingCapability(R.string.chatting_panel_capability_1, mContext.getString(R.string.chatting_panel_capability_1), R.drawable.icon_face_new);
        } else if (id == R.string.chatting_panel_capability_2) {
            c = new ChattingCapability(R.string.chatting_panel_capability_2, mContext.getString(R.string.chatting_panel_capability_2), R.drawable.icon_image_new);
        } else if (id == R.string.chatting_panel_capability_3) {
            c = new ChattingCapability(R.string.chatting_panel_capability_3, mContext.getString(R.string.chatting_panel_capability_3), R.drawable.icon_camera_new);
        } else if (id == R.string.chatting_panel_capability_4) {
            c = new ChattingCapability(R.string.chatting_panel_capability_4, mContext.getString(R.string.chatting_panel_capability_4), R.drawable.selector_icon_file);
        } else if (id == R.string.chatting_panel_capability_5) {
            c = new ChattingCapability(R.string.chatting_panel_capability_5, mContext.getString(R.string.chatting_panel_capability_5), R.drawable.selector_icon_video);
        } else if (id == R.string.chatting_panel_capability_6) {
            c = new ChattingCapability(R.string.chatting_panel_capability_6, mContext.getString(R.string.chatting_panel_capability_6), R.drawable.selector_icon_location);
        } else if (id == R.string.chatting_panel_capability_7) {
            c = new ChattingCapability(R.string.chatting_panel_capability_7, mContext.getString(R.string.chatting_panel_capability_7), R.drawable.selector_icon_video_chat);
        } else if (id == R.string.chatting_panel_capability_8) {
            c = new ChattingCapability(R.string.chatting_panel_capability_8, mContext.getString(R.string.chatting_panel_capability_8), R.drawable.selector_icon_audio_chat);
        }
        // The id must be one of the eight handled above, because c is dereferenced here; the
        // result is stamped with the same ID it was looked up by.
        c.setId(id);
        return c;
    }
}
