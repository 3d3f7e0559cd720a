/*
 * Holds platform-wide totals as display strings, each sample pairing a label with a comma-grouped
 * number, plus ret_code and message.
 */
package com.calvetra.entity;

import java.io.Serializable;

public class WangliPlatformDataEntity implements Serializable {

    public int ret_code;
    public String message;

    public String amount; //  累计投资\n90,300
    public String income_yesterday; //  昨日收益\n23,700
    public String income_num;   //  投资人数\n166

}
