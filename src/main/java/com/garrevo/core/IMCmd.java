/*
 * Holds one text command and converts it to and from its wire form. That form is a line with the
 * name and space-separated parameters, then Name:Value property lines, a blank line, and a body
 * sized by Content-Length. GetSendData builds it from the fields. LoadData parses incoming bytes
 * through the stage kept in m_nState, so a command may span several buffers and resume where the
 * last call stopped. Body bytes go into m_aContent or, in file mode, into the file given to
 * setDownFileUtils.
 */
package com.garrevo.core;

import android.util.Log;

import com.garrevo.chat.DynamicByteBuffer;
import com.garrevo.chat.StringList;

import java.io.IOException;
import java.io.RandomAccessFile;

public class IMCmd {
    public Object mObjectData;
    private RandomAccessFile m_RandomAccessFile;
    private boolean              m_IsFile = false;
    public boolean m_bWhetherFile = false;//存储的是否为文件
    public long m_lFileSize = 0l;//文件大小
    public long m_lSendSize = 0l;//已经发送的数量
    public String 			m_strCmdName;
    public String 			m_strCmdID;
    public StringList           m_aParam;
    String                      m_strSender;
    StringList                  m_aPropName;
    StringList                  m_aPropData;

    /**
     * Parse stage: 0 or 1 reading the command line, 2 properties, 3 body, 4 complete.
     */
    int                         m_nState;
    int                         m_nParamSize;
    long                        m_nContentSize;

    //获取的数据
    public DynamicByteBuffer    m_aContent;

    //字节缓存
    DynamicByteBuffer           m_aDoLoadData;
    /**
     * Read offset into m_aDoLoadData, reset to 0 for each buffer LoadData receives.
     */
    int                         m_aDoLoadData_Pos;
    /**
     * Holds the start of a line whose newline has not arrived yet, joined to the rest on a later
     * call.
     */
    DynamicByteBuffer           m_aDoLoadData_Line;
    public long                 m_nContentWRSize;              //已经收取的数据量
    
    public IMCmd(){

        m_strCmdName = "";
        m_strCmdID = "";
        m_aParam= new StringList();
        m_strSender = "";
        m_aPropName= new StringList();
        m_aPropData= new StringList();

        m_nState = 0;
        m_nParamSize = 0;
        m_nContentSize = 0;

        //获取的数据
        m_aContent		= new DynamicByteBuffer();

        //字节缓存
        m_aDoLoadData = new DynamicByteBuffer();
        m_aDoLoadData_Pos = 0;
        m_aDoLoadData_Line = new DynamicByteBuffer();

        m_nContentWRSize	= 0;


    }
	/**
	 * Resets the stage, name, parameters and properties. The command id, content buffer and body
	 * byte count keep their values.
	 */
	public void Clear(){
		
		m_nState = 0;
		m_strCmdName = "";
		m_aParam.clear();
		m_aPropName.clear();
		m_aPropData.clear();

	}
	
	public String GetContent(){
		return m_aContent.readString();
	}
	
	public void SetContent(String strData){
		m_aContent.writeString(strData);
	}

	public void AddProp(String strPropName, String strData){
		if(!"".equals(strPropName))
		{
			m_aPropName.add(strPropName);
			m_aPropData.add(strData);
		}
	}
	public void  AddProp(String strPropName, int nData)
	{
		if (strPropName != "")
		{
			String strData = Integer.toString(nData);
			m_aPropName.add(strPropName);
			m_aPropData.add(strData);
		}
	}

	public String GetCmdName(){
		return m_strCmdName;
	}
	
	public String GetCmdID(){
		return m_strCmdID;
	}
	
	public String GetParam(int i){
		return m_aParam.get(i);
	}
	/**
	 * Throws NumberFormatException if the parameter is not a decimal integer.
	 */
	public int GetParamToInt(int i){
		String s = GetParam(i);
		int n = Integer.parseInt(s, 10);
		return n;
	}
	public void AddParam(String strData){
		m_aParam.add(strData);
	}
	
	public void setDownFileUtils(RandomAccessFile randomAccessFile,boolean whetherFile){
		
		m_RandomAccessFile = randomAccessFile;
		m_bWhetherFile = whetherFile;
	}
	
	
	/**
	 * Example: name "MSG", parameters "a" and "b", an empty id and one property To:7 with no
	 * content give "MSG a b\nCmdID:1\nTo:7\n\n". An empty id is stored back as "1" before writing.
	 */
	public DynamicByteBuffer GetSendData()
	{
		DynamicByteBuffer   aData = new DynamicByteBuffer();

		aData.writeString(m_strCmdName);
		
		int i;
		for (i = 0; i < m_aParam.size();i++ )
		{
			aData.writeString(" " + URLEnCode(m_aParam.get(i)));
		}
		
		if (m_strCmdID.equals("")) m_strCmdID = "1";
		aData.writeString("\n");

		aData.writeString("CmdID:" + m_strCmdID);
		aData.writeString("\n");
	
		for (i = 0; i < m_aPropName.size(); i++)
            {
			aData.writeString(m_aPropName.get(i) + ":" + m_aPropData.get(i));
			aData.writeString("\n");
		}

        // In file mode the declared length is m_lFileSize rather than the size of m_aContent, so
        // the receiver expects that many body bytes.
        if(m_bWhetherFile){
        	
        	aData.writeString("Content-Length:" + m_lFileSize);
			aData.writeString("\n");		
			aData.writeString("\n");			
			//写入content内容
			aData.writeBuffer(m_aContent);
		}else if ( m_aContent.getLength() > 0 ){
			aData.writeString("Content-Length:" + Integer.toString(m_aContent.getLength()));
			aData.writeString("\n");
			aData.writeString("\n");
			//写入content内容
			aData.writeBuffer(m_aContent);
		}else{
			aData.writeString("\n");
        }

		return aData;
	}
	
	/**
	 * Feeds one buffer through the stages until the buffer is used up or the command is complete.
	 * When bFirstUse is false, the bytes after the point where parsing stopped are returned, which
	 * can be the start of the next command. When bFirstUse is true the result is null.
	 */
	public DynamicByteBuffer LoadData(DynamicByteBuffer aData, boolean bFirstUse)
	{
		Log.e("CTalkCommand", "读入消息，并设置相关消息参数%d");
		m_aDoLoadData			= aData;
		m_aDoLoadData_Pos		= 0;
		DynamicByteBuffer aLeftData	= new DynamicByteBuffer();
		Log.d("CTalkCommand", "ProcessDataStream Data:"+ new String(aData.data));
		while (m_aDoLoadData_Pos < m_aDoLoadData.getLength() ){
			if (m_nState == 0 || m_nState == 1){
				LoadData_Param();
			}else if( m_nState == 2 ){
				LoadData_Prop();
			}else if (m_nState == 3 ){
				LoadData_Body(bFirstUse);
			}
			
			if (m_nState == 4)break;
		}
		
		
		if (bFirstUse)	//第一次使用不需要剩余数据
		{
			aLeftData = null;
		}else{//剩余的数据返回
			aLeftData.appendFrom(m_aDoLoadData, m_aDoLoadData_Pos, -1);
		}
		return aLeftData;
	}
	
	/**
	 * Stage is set to 1 first, so an unfinished or blank line leaves the command line pending.
	 * Example: "MSG a  b" gives name "MSG" and parameters "a" and "b", since empty tokens are
	 * skipped.
	 */
	public void LoadData_Param(){


        StringList list = new StringList();
        m_nState = 1;

        String strCmd = LoadDataLine();
        if (strCmd == null || strCmd.equals("")) return;

        strCmd = strCmd.trim();
        list.split(strCmd, ' ');

        m_strCmdName = list.get(0);

        for (int i = 1; i < list.size(); i++)
        {
            String str = list.get(i);
            if (str.equals("")) continue;
            AddParam(str);
        }

        m_nState = 2;
    }
	
	/**
	 * Reads property lines until the blank line that ends them. A missing or zero Content-Length
	 * then ends the command at stage 4; otherwise stage 3 reads the body. A partial line ends the
	 * call with stage 2 kept. A line with no colon is consumed and dropped without leaving the
	 * stage.
	 */
	public void LoadData_Prop()
	{
		String  strLine;

        strLine = LoadDataLine();
        if (strLine == null) return;

        do
        {
            if(strLine.length() <= 0)
            {
                if (GetContentLen() == 0)
                    m_nState = 4;//处理完了
                else
                    m_nState = 3;

                return;
            }

            int pos = strLine.indexOf(":");
            if (pos < 0)
            {
                return;
            }
            String ts = strLine.substring(0 , pos);
            // Only the value is trimmed, so a space before the colon stays part of the name.
            String sd = strLine.substring(pos + 1).trim();
            AddProp(ts, sd);
            
            if (m_aContent.getLength() == m_aDoLoadData_Pos) return;

            strLine = LoadDataLine();
            if (strLine == null) return;

        } while (true);
    }
	
	/**
	 * Copies the smaller of the body bytes still missing and the bytes left in the buffer.
	 * Example: with Content-Length 10, 4 bytes read and 20 bytes left, it takes 6, moves the
	 * offset by 6 and sets stage 4. That leaves 14 bytes for LoadData to return.
	 */
	public void LoadData_Body(boolean bFirst)
	{
      
		long nLen = GetContentLen();
				
		if (nLen == m_nContentWRSize)
        {
            m_nState = 4;
        }else{
            int nBufSize = m_aDoLoadData.getLength() - m_aDoLoadData_Pos;

            if(nLen - m_nContentWRSize < nBufSize){
                nBufSize = (int)(nLen - m_nContentWRSize);
            }
            //写入文件
            if(m_bWhetherFile){
               try{
                    if (m_aDoLoadData_Pos == 0 && nBufSize == m_aDoLoadData.getLength()){
                        m_RandomAccessFile.write(m_aDoLoadData.data);
                    }else{
                        DynamicByteBuffer aPiece = new DynamicByteBuffer();
                        aPiece.appendFrom(m_aDoLoadData, m_aDoLoadData_Pos, nBufSize);
                        m_RandomAccessFile.write(aPiece.data, 0, nBufSize);
                    }
               }catch (IOException e){
                e.printStackTrace();
               }

            }else{
                m_aContent.appendFrom(m_aDoLoadData, m_aDoLoadData_Pos, nBufSize);
            }
            m_nContentWRSize += nBufSize;
            m_aDoLoadData_Pos = m_aDoLoadData_Pos + nBufSize;

            if (nLen == m_nContentWRSize) m_nState = 4;
        }
	}
	
	public  boolean  LoadDataIsOK()
	{
		return (m_nState == 4);
	}
	
	/**
	 * A missing or empty property gives 0; other non-numeric text throws NumberFormatException.
	 */
	public int  GetPropDataToInt(String p)
	{
		String s = GetPropData(p);
		if (s.length() <= 0) return 0;
		int n = Integer.parseInt(s,10);
		return n;
	}
	
	public int GetContentLen()
	{
		return GetPropDataToInt("content-length");
	}
	
	/**
	 * Returns the first property whose name matches ignoring case, or "" when none does.
	 */
	public String GetPropData(String s)
	{
		for (int i = 0; i < m_aPropName.size(); i++)
		{
			if (m_aPropName.get(i).equalsIgnoreCase(s))
			{
				    String test=m_aPropData.get(i).toString();
					return test;
			}
		}
		
		return "";
	}

	//查找下一个换行符，并返回其位置，找不到返回-1
	public int  FindNextCF() 
	{
		int pos = -1;
        for (int i = m_aDoLoadData_Pos; i < m_aDoLoadData.getLength(); i++)
        {
        	int test=m_aDoLoadData.data[i];
        	if (test == (int) '\n')
            {
                pos = i;
                break;
            }	
        }
        return pos;
	}
	
	/**
	 * Without a newline, the rest of the buffer is kept and null is returned. With one, the held
	 * part and the bytes before the newline form the line, a trailing carriage return is dropped,
	 * and the offset moves past the newline. Example: "Cmd" then "ID:5\r\n" in the next buffer
	 * give null, then "CmdID:5".
	 */
	public String LoadDataLine() {
		
	    int po = FindNextCF();

	    String sRet = "";

	    if (po == -1) {
		    m_aDoLoadData_Line.appendFrom(m_aDoLoadData, m_aDoLoadData_Pos, -1);
		    m_aDoLoadData_Pos = m_aDoLoadData.getLength();
		    sRet = null;    //数据不足一行，表示处理结束
        }
	    else {
		    if (po >= m_aDoLoadData_Pos)
            {
                byte[] sTs = new byte[po - m_aDoLoadData_Pos];
                m_aDoLoadData.readBytes(sTs, m_aDoLoadData_Pos, po - m_aDoLoadData_Pos);
                m_aDoLoadData_Line.writeBytes(sTs);
                
                if (m_aDoLoadData_Line.length > 0 && m_aDoLoadData_Line.data[m_aDoLoadData_Line.length - 1] == '\r') 
                {
                	m_aDoLoadData_Line.length--;
                }

                sRet = m_aDoLoadData_Line.readString();
                m_aDoLoadData_Line.reset();
            }
            m_aDoLoadData_Pos = po + 1;
        }
	    return sRet;
	}

    /**
     * Returns the text unchanged, so parameters are written as given.
     */
    public String URLEnCode(String strText)
    {
        return strText;
    }
}
