/*
 * Turns JSON arrays of report data into Chinese summary lines that list, for each table, how many
 * times an event occurred. The three per-record methods read one table name from each element and
 * pass the names through removeDuplicate, which deduplicates, sorts and counts them. They then
 * join each name with its count, using endChart to decide whether a name gets the table-number
 * suffix. The two ByArray methods instead take pre-counted objects and copy each key and value.
 * Parse failures give an empty string.
 */
package com.renremex.catering.ui.find.data;

import com.renremex.catering.bean.ReportTableCountBean;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParseDayReport {

    private static ParseDayReport mInstance;

    private ParseDayReport(){}

    public static ParseDayReport getInstance(){
        if(mInstance == null){
            mInstance = new ParseDayReport();
        }
        return mInstance;
    }
    /**
     * Characters that count as numerals for endChart: the Chinese numerals zero to ten, the ASCII
     * digits, and the formal Chinese numerals one to ten.
     */
    private String number[]={"零","一","二","三","四","五","六","七","八","九","十","0","1","2","3","4","5","6","7","8","9","壹","贰","叁","肆","伍","陆","柒","捌","玖","拾"};


    /**
     * Each array element must be an object with a string "device_nick_no". A missing key makes
     * getString throw, and the catch then returns an empty string for the whole summary.
     */
    public String getTimeoutInfo(String sContent){

        String sTimeoutResult = "\n无人服务分布:";
        try {
            List<ReportTableCountBean> lUserList = new ArrayList<>();

            JSONArray array = new JSONArray(sContent);
            for (int i = 0; i<array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ReportTableCountBean bean = new ReportTableCountBean();
                String sTableCode = object.getString("device_nick_no");
                bean.setTable_name(sTableCode);
                lUserList.add(bean);
            }

            //去重
            lUserList = removeDuplicate(lUserList);

            // The last entry ends in 次 alone, while every other entry appends " ，" after it, so
            // the line does not end in a separator.
            for(int j = 0;j<lUserList.size();j++){
                String name = lUserList.get(j).getTable_name();
                if(j == lUserList.size() - 1){
                    // An all-digit name is parsed so leading zeros drop: "007" seen twice becomes
                    // "7号:2次". A digit run too large for int throws NumberFormatException, which
                    // also yields an empty result.
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次";
                    }
                }else {
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次 ，";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次 ，";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次 ，";
                    }
                }
            }
            // Checked after the loop, so an empty input array returns "" rather than the bare
            // header.
            if (array.length() == 0){
                sTimeoutResult = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sTimeoutResult = "";
        }
        return sTimeoutResult;
    }



    /**
     * Same steps and output shape as getTimeoutInfo; only the header text differs.
     */
    public String getNegativeInfo(String sContent){

        String sTimeoutResult = "\n差评分布:";
        try {
            List<ReportTableCountBean> lUserList = new ArrayList<>();

            JSONArray array = new JSONArray(sContent);
            for (int i = 0; i<array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ReportTableCountBean bean = new ReportTableCountBean();
                String sTableCode = object.getString("device_nick_no");
                bean.setTable_name(sTableCode);
                lUserList.add(bean);
            }

            //去重
            lUserList = removeDuplicate(lUserList);

            for(int j = 0;j<lUserList.size();j++){
                String name = lUserList.get(j).getTable_name();
                if(j == lUserList.size() - 1){
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次";
                    }
                }else {
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次 ，";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次 ，";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次 ，";
                    }
                }
            }
            if (array.length() == 0){
                sTimeoutResult = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sTimeoutResult = "";
        }
        return sTimeoutResult;
    }


    /**
     * Same steps and output shape as getTimeoutInfo, with its own header.
     */
    public String getFoodTimeInfo(String sContent){

        String sTimeoutResult = "\n计时超时分布:";
        try {
            List<ReportTableCountBean> lUserList = new ArrayList<>();

            JSONArray array = new JSONArray(sContent);
            for (int i = 0; i<array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                ReportTableCountBean bean = new ReportTableCountBean();
                String sTableCode = object.getString("device_nick_no");
                bean.setTable_name(sTableCode);
                lUserList.add(bean);
            }

            //去重
            lUserList = removeDuplicate(lUserList);

            for(int j = 0;j<lUserList.size();j++){
                String name = lUserList.get(j).getTable_name();
                if(j == lUserList.size() - 1){
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次";
                    }
                }else {
                    if (name.matches("[0-9]{1,}")){
                        int num = Integer.parseInt(name);
                        sTimeoutResult += num+"号:"+ lUserList.get(j).getTable_count()+"次 ，";
                    }else if (endChart(name)){
                        sTimeoutResult += name+"号:" +lUserList.get(j).getTable_count()+"次 ，";
                    }else {
                        sTimeoutResult += name+":" + lUserList.get(j).getTable_count()+"次 ，";
                    }
                }
            }
            if (array.length() == 0){
                sTimeoutResult = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sTimeoutResult = "";
        }
        return sTimeoutResult;
    }


    /**
     * Expects each element to be an object that already maps table keys to counts, e.g.
     * [{"3":"2"}] gives the header followed by the formatted key and ":2次，". No deduplication or
     * sorting happens here. An empty array returns the header alone instead of "".
     */
    public String getServiceTimeOutInfoByArray(String sContent){
        String sServiceTimeout = "";
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("\n无人服务分布:");
            JSONArray array = new JSONArray(sContent);
            for (int i = 0 ; i< array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                Iterator<String> keys = obj.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every entry, the last included, ends with "次，", so the result ends in that
                    // separator whenever any key exists. Keys are appended in the object's
                    // iteration order.
                    sBuffer.append(TableRule.getFormatName(key)).append(":").append(obj.getString(key)).append("次，");
                }

            }
            sServiceTimeout = sBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
            sServiceTimeout = "";
        }

        return sServiceTimeout;
    }

    /**
     * Same as getServiceTimeOutInfoByArray but with the timer-overtime header.
     */
    public String getFoodTimeOutInfoByArray(String sContent){
        String sFoodTimeout = "";
        try {
            StringBuffer sBuffer = new StringBuffer();
            sBuffer.append("\n计时超时分布:");
            JSONArray array = new JSONArray(sContent);
            for (int i = 0 ; i< array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);

                Iterator<String> keys = obj.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    sBuffer.append(TableRule.getFormatName(key)).append(":").append(obj.getString(key)).append("次，");
                }

            }
            sFoodTimeout = sBuffer.toString();
        }catch (Exception e){
            e.printStackTrace();
            sFoodTimeout = "";
        }

        return sFoodTimeout;
    }


    /**
     * True when the last character of s equals any entry of number; only a single character is
     * compared.
     */
    public boolean endChart(String s){
        int len = s.length();
        // An empty s makes this substring(-1, 0) throw StringIndexOutOfBoundsException. Inside the
        // formatting methods that exception is caught and the whole summary becomes "".
        String c = s.substring(len-1,len);
        boolean isFlag = false;
        for(int j=0;j<number.length;j++){
            if(c.equals(number[j])){
                isFlag = true;
                break;
            };
        }

        return isFlag;
    }


    /**
     * 提取餐桌号去重
     */
    public List<ReportTableCountBean> removeDuplicate(List<ReportTableCountBean> list){
        // This copy is taken before deduplication and keeps every original occurrence. That lets
        // the count pass below tally repeats after list itself has been cut down.
        List<ReportTableCountBean> tempList = new ArrayList<>();
        for(int i = 0;i < list.size();i ++){
            tempList.add(list.get(i));
        }

        int count = 0;

        for(int i=0;i<list.size();i++)
        {

            // Walks backwards from the end so that removing index j does not shift entries not yet
            // visited. The first occurrence of each name, at i, is the one kept. The input list is
            // changed in place.
            for(int j=list.size()-1;j>i;j--)
            {

                if (list.get(j).getTable_name().equals(list.get(i).getTable_name()))
                {
                    list.remove(j);
                }
            }
        }

        //先排序   再重新赋 各台次

        Collections.sort(list, new Comparator<ReportTableCountBean>() {
            @Override
            public int compare(ReportTableCountBean o1, ReportTableCountBean o2) {
                // Plain String order, so numeric names sort as text: "10" comes before "2".
                int i = o1.getTable_name().compareTo(o2.getTable_name());
                if(i > 0)
                    return 1;
                if(i == 0)
                    return 0;
                return -1;
            }
        });

        // For each surviving name, counts its matches in the full copy. For example, input names
        // "3", "1", "3" leave list as ["1","3"] with counts "1" and "2".
        for(int i=0;i<list.size();i++){
            ReportTableCountBean bean = list.get(i);
            for(int j=0;j<tempList.size();j++){
                if(bean.getTable_name().equals(tempList.get(j).getTable_name())){
                    count += 1;
                }

                // At the last index the tally is stored as a string and reset, so the next bean's
                // count starts from zero.
                if(j == tempList.size() - 1){
                    bean.setTable_count(count+"");
                    count = 0;
                }
            }

        }
        // Returns the same list object that was passed in, now deduplicated, sorted and counted.
        return list;
    }


}
