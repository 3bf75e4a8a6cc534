/*
 * Builds a questionnaire report for one store over a range of days as soon as it is constructed.
 * It loads the store's question titles, and the raw answers that fall inside the time window, from
 * RealmHelper. It then tallies how often each option was chosen and collects the text and audio
 * comments. The results stay in fields read through the three getters, which return the live
 * collections. Dates are handled as yyyy-MM-dd strings, and each day boundary is placed at
 * 04:00:00.
 */
package com.renremex.catering.ui.find.helper;

import android.content.Context;

import com.renremex.catering.bean.AnswerBean;
import com.renremex.catering.bean.QuestionnaireCommentModel;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.cache.db.table.QuestionTitleData;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:    问卷调查帮助类
 */
public class QuestionnaireSurveyHelper {

    private Context mContext;
    private int storeId;
    private int dayCount; //从起始日期起查询的天数
    /**
     * Keyed by question text, so two titles with the same text share one entry, and the later
     * title's options replace the earlier ones.
     */
    private Map<String, List<AnswerBean>> problemDataMap; //key 问题，V 数量及详情数据集合
    private ArrayList<QuestionnaireCommentModel> textCommentList = new ArrayList<>();
    private ArrayList<QuestionnaireCommentModel> audioCommentList = new ArrayList<>();
    private String startTime,endTime;

    /**
     * All loading happens in the constructor, so the getters are ready once it returns; start is
     * expected in yyyy-MM-dd form.
     */
    public QuestionnaireSurveyHelper(Context context, int sid, String start, int dayCount) {
        this.mContext = context;
        this.storeId = sid;
        this.dayCount = dayCount;
        getWxQuestionnaireReport(start);
    }

    private void getWxQuestionnaireReport(String start) {
        // Both bounds use 04:00:00, so the window covers whole days that begin at 4 a.m.; dayCount
        // 7 runs from 04:00 on the start day to 04:00 seven days later. An unparsable start gives
        // empty date parts, which leaves only " 04:00:00".
        startTime = dateFormat(start) + " 04:00:00";
        endTime = dateFormat(getPlusTime(start,dayCount)) + " 04:00:00";
        LogUtil.ui(startTime + "-----" + endTime);
        try {
            // If either query throws, the outer catch leaves problemDataMap null, because the map
            // is only created after both queries succeed.
            List<QuestionTitleData> titleDataList = new RealmHelper().selectAllQuestionTitleDataByStore(storeId);
            List<QuestionRawData> rawDataList = new RealmHelper().selectQuestionRawData(storeId,startTime,endTime);
            problemDataMap = new HashMap<>();
            for(QuestionTitleData title : titleDataList){
                // Each title starts with one zero-count bean per non-empty option, in option
                // order; recorded answers are later matched against these option texts.
                List<AnswerBean> answerBeans = new ArrayList<>();
                if(!title.getOptionOne().isEmpty()){
                    answerBeans.add(new AnswerBean(title.getOptionOne(),0));
                }
                if(!title.getOptionTwo().isEmpty()){
                    answerBeans.add(new AnswerBean(title.getOptionTwo(),0));
                }
                if(!title.getOptionThree().isEmpty()){
                    answerBeans.add(new AnswerBean(title.getOptionThree(),0));
                }
                if(!title.getOptionFour().isEmpty()){
                    answerBeans.add(new AnswerBean(title.getOptionFour(),0));
                }
                problemDataMap.put(title.getQuestion(),answerBeans);
            }
            for(QuestionRawData rawData : rawDataList){
                // Each record has its own try. A bad record, such as one with an unparsable survey
                // result, is skipped from that point on, while the comments it already added stay
                // and later records are still counted.
                try {
                // 文字建议集合
                if(!rawData.getTextComment().isEmpty()){
                    QuestionnaireCommentModel commentModel = new QuestionnaireCommentModel();
                    // Type 1 marks a text comment; type 2 below marks an audio comment.
                    commentModel.setCommentType(1);
                    commentModel.setDeviceId(rawData.getDeviceId());
                    commentModel.setDeviceName(rawData.getDeviceName());
                    commentModel.setCommentContent(rawData.getTextComment());
                    commentModel.setPhone(rawData.getPhone());
                    commentModel.setWxName(rawData.getWxName());
                    commentModel.setLocalTime(DateKit.getYmdhm(rawData.getLocalTime().getTime()));
                    textCommentList.add(commentModel);
                }
                // 语音建议集合
                if(!rawData.getAudioComment().isEmpty()){
                    QuestionnaireCommentModel commentModel = new QuestionnaireCommentModel();
                    commentModel.setCommentType(2);
                    commentModel.setDeviceId(rawData.getDeviceId());
                    commentModel.setDeviceName(rawData.getDeviceName());
                    commentModel.setCommentContent(rawData.getAudioComment());
                    commentModel.setPhone(rawData.getPhone());
                    commentModel.setWxName(rawData.getWxName());
                    commentModel.setLocalTime(DateKit.getYmdhm(rawData.getLocalTime().getTime()));
                    audioCommentList.add(commentModel);
                }
                // 问答详情集合
                JSONObject jsonObject = new JSONObject(rawData.getSurveyResult());
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String question = "";
                    // A linear search of the titles for this problem id; a key with no matching
                    // title leaves question empty and is ignored.
                    for (QuestionTitleData title : titleDataList){
                        if (String.valueOf(title.getProblemId()).equals(key)){
                            question = title.getQuestion();
                            break;
                        }
                    }
                    if(!question.isEmpty()){
                        List<AnswerBean> answerBeans = problemDataMap.get(question);
                        // Only the first option whose text equals the answer is counted and gets
                        // the raw record; an answer that matches no option is dropped.
                        for(AnswerBean bean : answerBeans){
                            if(bean.getAnswer().equals(jsonObject.getString(key))){
                                bean.setCount(bean.getCount() + 1);
                                bean.getDataList().add(rawData);
                                break;
                            }
                        }
                        problemDataMap.put(question,answerBeans);
                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, List<AnswerBean>> getProblemDataMap() {
        return problemDataMap;
    }

    public ArrayList<QuestionnaireCommentModel> getTextCommentList(){
        return textCommentList;
    }

    public ArrayList<QuestionnaireCommentModel> getAudioCommentList(){
        return audioCommentList;
    }

    /**
     * Parses and then re-formats with the same pattern; on a parse failure the error is printed
     * and an empty string is returned.
     */
    private String dateFormat(String strDate) {
        String dateStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date strDate3 = formatter.parse(strDate);
            dateStr = dateToStr(strDate3);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  dateStr;
    }

    private String dateToStr(Date dateDate) {
        String formatStyle="yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(formatStyle);
        return formatter.format(dateDate);
    }

    /**
     * Adds num days with Calendar, which rolls over month and year ends, so the last day of a
     * month plus 1 gives the first day of the next month. Returns an empty string if the date
     * cannot be parsed.
     */
    private String getPlusTime(String strDate, int num) {
        String dateStr = "";
        try {
            String formatStyle="yyyy-MM-dd";
            SimpleDateFormat formatter = new SimpleDateFormat(formatStyle);
            Date date=formatter.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DAY_OF_YEAR, num);
            Date dd = calendar.getTime();
            dateStr = formatter.format(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }
}
