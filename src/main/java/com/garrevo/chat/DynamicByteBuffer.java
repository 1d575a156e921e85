/*
 * Growable byte array that appends bytes, strings and other buffers at the end, with used bytes in
 * length and allocated bytes in capacity. Reads copy out of data without consuming it, and reset
 * drops the array entirely.
 */
package com.garrevo.chat;

import java.io.UnsupportedEncodingException;

public class DynamicByteBuffer {
  public byte[] data;
  int capacity = 0;
  public int length = 0;
  int offset = 0;
  int defaultCapacity = 1024;

  public DynamicByteBuffer() {
  }

  public void reset() {
    length = 0;
    capacity = 0;
    offset = 0;
    data = null;
  }

  public int getLength() {
    return length;
  }

  /**
   * A length of -1 copies from offset to the end of the source; zero or negative lengths copy
   * nothing.
   */
  public void appendFrom(DynamicByteBuffer buffer, int offset, int length) {
    if (length == -1)
      length = buffer.getLength() - offset;
    if (length > 0)
      writeRange(buffer.data, offset, length);
  }

  /**
   * Copies length bytes starting at offset into the target, beginning at its index 0.
   */
  public void readBytes(byte[] buffer, int offset, int length) {
    for (int i = 0; i < length; i++)
      buffer[i] = data[i + offset];
  }

  /**
   * The target's contents are replaced, not appended: wrap points it at a fresh copy of the
   * selected bytes.
   */
  public void writeTo(DynamicByteBuffer buffer, int offset, int length) {
    if (length == -1)
      length = getLength() - offset;
    if (length > 0) {
      byte[] b = new byte[length];
      readBytes(b, offset, length);
      buffer.wrap(b);
    }
  }

  /**
   * Grows to exactly len bytes, never below 1024, copying the used prefix; with capacity 1024 and
   * 1000 bytes used, writing 100 more grows it to 1100.
   */
  public void ensureCapacity(int len) {
    if (capacity < len) {
      if (len < 1024)
        len = 1024;
      byte[] newData = new byte[len];
      if (length > 0)
        for (int i = 0; i < length; i++)
          newData[i] = data[i];
      data = newData;
      capacity = len;
    }
  }

  public void writeBytes(byte[] buffer) {
    //增加空间
    if (capacity - length < buffer.length)
      ensureCapacity(length + buffer.length);
    int clen = buffer.length;
    for (int i = 0; i < clen; i++)
      data[length + i] = buffer[i];
    length += buffer.length;
  }

  public void writeRange(byte[] buffer, int offset, int length) {
    //增加空间
    if (capacity - this.length < length)
      ensureCapacity(this.length + length);
    for (int i = 0; i < length; i++)
      data[this.length + i] = buffer[offset + i];
    this.length += length;
  }

  /**
   * Decodes only the first length bytes as UTF-8, copying them out when spare capacity follows.
   */
  public String readString() {
    String retString;
    if (data == null)
      retString = "";
    else {
      try {
        if (capacity == length) {
          retString = new String(data, "UTF-8");
        } else {
          byte[] readData = new byte[length];
          for (int i = 0; i < length; i++)
            readData[i] = data[i];
          retString = new String(readData, "UTF-8");
        }
      } catch (UnsupportedEncodingException ex) {
        ex.printStackTrace();
        retString = "";
      }
    }
    return retString;
  }

  public void writeString(String val) {
    try {
      writeBytes(val.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException ex) {
      ex.printStackTrace();
    }
  }

  public void writeBuffer(DynamicByteBuffer buff) {
    writeRange(buff.data, 0, buff.length);
  }

  /**
   * Adopts the caller's array without copying, so the buffer counts as full and shares later
   * changes to that array.
   */
  public void wrap(byte[] data) {
    this.data = data;
    capacity = data.length;
    length = data.length;
  }
}
