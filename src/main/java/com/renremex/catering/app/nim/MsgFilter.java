/*
 * Turns the JSON body of NIM text messages into strings for display or speech. The integer "type"
 * field picks which fields are read. Most types just take "message", types 1 and 7 put a table
 * name in front of it, and type 9 reads a nested object holding a table name and optional data.
 * The team and P2P parsers return the raw content for unlisted types, while the speech variant
 * returns an empty string. All three return an empty string when the JSON cannot be parsed or a
 * required field is missing, because the exception is caught and logged.
 */
package com.renremex.catering.app.nim;

import android.widget.TextView;

import com.renremex.catering.utils.kit.StrKit;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONObject;

public class MsgFilter {
    /**
     * endChart treats these characters as digits: Chinese numerals in ordinary and formal writing,
     * plus ASCII 0 to 9.
     */
    private static String[] number = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "0","1","2","3","4","5","6","7","8","9",
            "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖", "拾"};

    public static void filter(TextView tv, IMMessage msg) {
        // This overload always uses the team parser, even for one-to-one messages, unlike
        // filter(IMMessage).
        tv.setText(parseTeamMessage(msg.getContent()));
    }

    public static String filter(IMMessage msg) {
        // Any session type other than P2P goes to the team parser.
        if (msg.getSessionType() == SessionTypeEnum.P2P) {
            return parseP2Pmessage(msg.getContent());
        } else {
            return parseTeamMessage(msg.getContent());
        }
    }

    public static int getTextMessageType(IMMessage msg) {
        // Falls back to 0 when the content is not JSON or lacks an int type. Malformed content is
        // therefore reported as type 0.
        int type = 0;

        try {
            JSONObject object = new JSONObject(msg.getContent());
            type = object.getInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static String filterTtsText(IMMessage msg) {
        return getTeamTextOfTts(msg.getContent());
    }

    public static String filterTipText(IMMessage msg) {
        // Only text messages of type 8 produce tip text. Everything else, including content whose
        // type cannot be read, gives an empty string.
        if (msg.getMsgType() != MsgTypeEnum.text) {
            return "";
        }

        int type = getTextMessageType(msg);
        return type == 8 ? parseTeamMessage(msg.getContent()) : "";
    }

    // 解析群消息
    private static String parseTeamMessage(String content) {
        // msg stays empty if parsing throws. A listed type with a missing field therefore yields
        // an empty string, not the raw content.
        String msg = "";
        try {
            JSONObject object = new JSONObject(content);
            switch (object.getInt("type")) {
                case 0:
                    msg = object.getString("message");
                    break;
                case 1:
                    StringBuilder sb1 = new StringBuilder();
                    String table_name1 = object.getString("table_name");
                    String message1 = object.getString("message");
                    // A table name that is all ASCII digits, or that ends in any character from
                    // the number table, gets 号 before the message. Table "12" with message "催菜"
                    // gives "12号催菜". Table "A区" gives "A区催菜", because 区 is not a digit character.
                    if (table_name1.matches("[0-9]{1,}")) {
                        sb1.append(table_name1).append("号");
                    } else if (endChart(table_name1)) {
                        sb1.append(table_name1).append("号");
                    } else {
                        sb1.append(table_name1);
                    }
                    sb1.append(message1);
                    msg = sb1.toString();
                    break;
                case 2:
                    msg = object.getString("message");
                    break;
                case 3:
                    msg = object.getString("message");
                    break;
                case 5:
                    msg = object.getString("message");
                    break;
                case 6:
                    msg = object.getString("message");
                    break;
                case 7:
                    StringBuilder sb2 = new StringBuilder();
                    String table_name2 = object.getString("table_name");

                    String message2 = object.getString("message");
                    if (table_name2.matches("[0-9]{1,}")) {
                        sb2.append(table_name2).append("号");
                    } else if (endChart(table_name2)) {
                        sb2.append(table_name2).append("号");
                    } else {
                        sb2.append(table_name2);
                    }
                    sb2.append(message2);

                    msg = sb2.toString();
                    break;
                case 8:
                    msg = object.getString("message");
                    break;
                case 9:
                    StringBuffer buffer = new StringBuffer();
                    // Here "message" is an object, not a string. Its table name is followed by
                    // "data" when present, otherwise by 催菜, with no 号 added.
                    // {"table_name":"5","data":"加菜"} gives "5加菜"; without data it gives "5催菜".
                    JSONObject message = object.getJSONObject("message");
                    buffer.append(message.getString("table_name"));
                    if (message.has("data")) {
                        buffer.append(message.getString("data"));
                    } else {
                        buffer.append("催菜");
                    }

                    msg = buffer.toString();
                    break;
                case 10:
                    msg = object.getString("message");
                    break;
                case 101:
                    msg = object.getString("message");
                    break;
                default:
                    // 未知类型原样返回
                    msg = content;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    // 解析个人消息
    private static String parseP2Pmessage(String content) {
        // Reads "message" only for types 0 and 1; any other type, including the team types, comes
        // back as the unchanged content.
        String msg = "";
        try {
            JSONObject object = new JSONObject(content);
            switch (object.getInt("type")) {
                case 0:
                    msg = object.getString("message");
                    break;
                case 1:
                    msg = object.getString("message");
                    break;
                default:
                    // 未知类型原样返回
                    msg = content;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * Mirrors parseTeamMessage for speech, but has no case for 8 or 101 and no default. Those
     * types and unknown types give an empty string, so nothing is spoken for them.
     */
    private static String getTeamTextOfTts(String content) {
        String msg = "";
        try {
            JSONObject object = new JSONObject(content);
            switch (object.getInt("type")) {
                case 0:
                    msg = object.getString("message");
                    break;
                case 1:
                    StringBuilder sb1 = new StringBuilder();
                    String table_name1 = object.getString("table_name");
                    String table_name_tts1 = object.getString("table_name");
                    String message1 = object.getString("message");
                    if (table_name1.matches("[0-9]{1,}")) {
                        // Only type 1 passes the table name through StrKit.purenumberToChinese
                        // before 号; type 7 below keeps the table name as written.
                        sb1.append(StrKit.purenumberToChinese(table_name_tts1)).
                                append("号");
                    } else if (endChart(table_name1)) {
                        sb1.append(StrKit.purenumberToChinese(table_name_tts1)).
                                append("号");
                    } else {
                        sb1.append(table_name_tts1);
                    }
                    sb1.append(message1);
                    msg = sb1.toString();
                    break;
                case 2:
                    msg = object.getString("message");
                    break;
                case 3:
                    msg = object.getString("message");
                    break;
                case 5:
                    msg = object.getString("message");
                    break;
                case 6:
                    msg = object.getString("message");
                    break;
                case 7:
                    StringBuilder sb2 = new StringBuilder();
                    String table_name2 = object.getString("table_name");
                    String message2 = object.getString("message");
                    if (table_name2.matches("[0-9]{1,}")) {
                        sb2.append(table_name2).append("号");
                    } else if (endChart(table_name2)) {
                        sb2.append(table_name2).append("号");
                    } else {
                        sb2.append(table_name2);
                    }
                    sb2.append(message2);
                    msg = sb2.toString();
                    break;
                case 9:
                    // Type 9 builds the same text as in parseTeamMessage: table name, then data or
                    // 催菜.
                    StringBuffer buffer = new StringBuffer();
                    JSONObject message = object.getJSONObject("message");
                    buffer.append(message.getString("table_name"));
                    if (message.has("data")) {
                        buffer.append(message.getString("data"));
                    } else {
                        buffer.append("催菜");
                    }

                    msg = buffer.toString();
                    break;
                case 10:
                    msg = object.getString("message");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    /*
     * 判断字符串是否以数字（中文或阿拉伯数字）结尾*/
    private static boolean endChart(String chart) {
        try {
            // Only the last character is compared. An empty string makes substring throw, which is
            // caught and gives false.
            String temp = chart.substring(chart.length() - 1, chart.length());
            for (int i = 0; i < number.length; i++) {
                if (temp.equals(number[i])) {
                    return true;
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return false;
    }
}
