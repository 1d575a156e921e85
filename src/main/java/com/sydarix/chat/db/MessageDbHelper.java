/*
 * Opens a named SQLite database holding the Tab_Msg message history and the Tab_RecentMsg
 * conversation list at schema version 18. Any version change drops both tables and recreates them,
 * so stored history is lost on upgrade.
 */
package com.sydarix.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {


    public MessageDbHelper(Context context, String name) {
        // Each name gives its own database file; the null factory means default cursors are used.
        super(context, name, null, 18);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String msgSQL = "CREATE TABLE IF NOT EXISTS Tab_Msg (cl_ID INTEGER PRIMARY KEY AUTOINCREMENT, cl_MsgID TEXT, "
                + "cl_TalkID TEXT, cl_AttachLocal TEXT, cl_AttachRemote TEXT, cl_AttachSize LONG, cl_MsgContent TEXT, cl_MsgType INTEGER, "
                + "cl_MsgState INTEGER, cl_DataType INTEGER, cl_SendState INTEGER, cl_TalkName TEXT, cl_ChatId TEXT, cl_SenderId TEXT, cl_SenderName TEXT, cl_DataPath TEXT, cl_RecLogin TEXT," +
                "cl_CreateTime LONG, cl_ExtData TEXT );";
        db.execSQL(msgSQL);

        String recentMsgSQL = "CREATE TABLE IF NOT EXISTS Tab_RecentMsg (cl_ID INTEGER PRIMARY KEY AUTOINCREMENT, cl_MsgContent TEXT, cl_ChaterId TEXT, cl_ChatType INTEGER, cl_ChaterName TEXT, cl_CreateTime LONG, cl_Receivers TEXT, cl_ExtData TEXT, cl_ExtData2 TEXT, cl_UnReadCount INTEGER );";
        db.execSQL(recentMsgSQL);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS Tab_Msg");
        db.execSQL("DROP TABLE IF EXISTS Tab_RecentMsg");
        onCreate(db);

    }

    /**
     * The first call opens or creates the file, running onCreate or onUpgrade as needed.
     */
    public SQLiteDatabase getDb(){
        return getWritableDatabase();
    }

    @Override
    public void close(){
        // On a helper that is not yet open, this opens the database, possibly running onCreate or
        // onUpgrade, before closing it.
        SQLiteDatabase db = getWritableDatabase();
        if(db!=null){
            db.close();
        }
    }

}
