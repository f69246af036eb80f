/*
 * Plain holder pairing a song source code with a message string.
 */
package com.zaltatro.common.musicfees.entity;

public class NorraTiaTransferData {

    public int songSource;

    public String mMessageContent;
}
