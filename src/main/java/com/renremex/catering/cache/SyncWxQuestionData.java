/*
 * Keeps the local copy of customer survey data in step with the server for stores whose question
 * service is switched on. syncQuestion() runs a pooled task that walks the stored PayServiceData
 * rows. For each store with a question service status of 1, it fetches the store's question list,
 * replacing the saved questions, and then pages through the store's survey results. Result pages
 * come from surveyResults with startId set to the highest saved cloud id, or to the lowest plus a
 * startTime in the time-bounded variant. The loop asks again while the server's error code is 22.
 * Every request uses the blocking execute() call, so the public methods other than syncQuestion()
 * hold the calling thread until all pages are done.
 */
package com.renremex.catering.cache;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.App;
import com.renremex.catering.cache.db.RealmHelper;
import com.renremex.catering.cache.db.table.PayServiceData;
import com.renremex.catering.cache.db.table.QuestionRawData;
import com.renremex.catering.cache.db.table.QuestionTitleData;
import com.renremex.catering.ui.ThreadPoolFactory;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.http.OkGo;
import com.renremex.http.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncWxQuestionData {

    /**
     * Double-checked lazy singleton, with volatile publishing the built instance to other threads.
     */
    private volatile static SyncWxQuestionData mInstance = null;
    /**
     * Loop flag for syncWxQuestionHistory(int), shared by every caller of that method on the
     * singleton.
     */
    boolean isContinue;

    public static SyncWxQuestionData getInstance(){
        if (mInstance == null) {
            synchronized (SyncWxQuestionData.class) {
                if (mInstance == null){
                    mInstance = new SyncWxQuestionData();
                }
            }
        }
        return mInstance;
    }

    private SyncWxQuestionData() {
        isContinue = false;
    }

    //同步店铺的问卷调查问题
    public void syncQuestion() {
        // Returns at once, and the work runs on the shared thread pool.
        Runnable thread = new SyncQuestionProblemDataThread();
        ThreadPoolFactory.getInstance().getThreadPoolExecutor().execute(thread);
    }

    private class SyncQuestionProblemDataThread implements Runnable {

        @Override
        public void run() {
            try {

                RealmHelper helper = new RealmHelper();
                // Stores are handled one after another, with a one-second pause before each
                // enabled store. Rows with any other status are skipped without a request.
                List<PayServiceData> list = helper.selectPayServiceData();
                if (list != null) {
                    for (PayServiceData data : list) {
                        if (data.getQuestionServiceStatus() == 1) {
                            Thread.sleep(1000);
                            SyncQuestionProblem(data.getStoreId());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //同步所有微信调查执行时段问题数据
    public void SyncQuestionProblem(int storeId) {
        try {
            // Fetches the question list for the store. On a non-200 status nothing is parsed and
            // the saved questions stay, but the result history is still paged afterwards.
            Response response = OkGo.get( Api.getApiPrefix() + "surveyQuestions/report").tag(this).params("bizId", storeId).execute();
            int code = response.code();
            if (code == 200) {
                String body = response.body().string();
                parseQuestionProblemDataResponse(body, storeId);
            } else {
                LogUtil.d("SyncQuestionProblem", "response code:" + code);
            }

            response.close();

            syncWxQuestionHistory(storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //同步某个店铺的微信调查问题数据
    public void SyncQuestionProblemByStore(int storeId) {
        // Same as SyncQuestionProblem, except that the request carries no tag and a non-200 status
        // is not logged.
        try {
            Response response = OkGo.get(Api.getApiPrefix() + "surveyQuestions/report").params("bizId", storeId).execute();

            if (response.code() == 200) {
                String body =  response.body().string();
                parseQuestionProblemDataResponse(body, storeId);
            }

            response.close();

            syncWxQuestionHistory(storeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the store's question list like SyncQuestionProblemByStore. It then pages results
     * from the lowest saved cloud id, sending the given time as startTime with each request.
     */
    public void syncQuestionProblemByStore(int storeId, String time) {
        try {
            String current_user = SharedPref.getInstance(App.getAppContext()).getString("KEY_USER_PHONE", "");

            Response response = OkGo.get(Api.getApiPrefix() + "surveyQuestions/report").tag(this).params("bizId", storeId).execute();



            if (response.code() == 200) {
                String body =  response.body().string();
                parseQuestionProblemDataResponse(body, storeId);
            }

            response.close();

            syncWxQuestionHistory(storeId, time);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //同步调查实际操作数据
    private void syncWxQuestionHistory(int storeId) {
        // Each pass re-reads the highest saved cloud id, so records saved from the previous page
        // advance startId. A non-200 status or an unparsable page leaves the code at 0 and stops
        // the loop. For example, codes 22 and then 5 give two requests, each preceded by a
        // one-second pause.
        try {

            isContinue = true;
            while (isContinue) {
                Thread.sleep(1000);
                HttpParams params = new HttpParams();
                params.put("startId", getWxQuestionDataMaxId(storeId));
                params.put("bizId", storeId);

                Response response = OkGo.get(Api.getApiPrefix() + "surveyResults").tag(this).params(params).execute();
                int code = response.code();
                int errorCode = 0;

                if (code == 200) {
                    String body = response.body().string();
                    errorCode = parseQuestionHistoryDataResponse(body, storeId);
                } else {
                    LogUtil.d("SyncWxQuestionHistory", "response code:" + code);
                }

                response.close();

                if (errorCode == 22) {
                    isContinue = true;
                } else {
                    isContinue = false;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void syncWxQuestionHistory(int storeId, String time) {

        try {
            while (true) {
                Thread.sleep(1000);
                // Parameters go into a string map here, so the store id is converted explicitly.
                HashMap<String, String> params = new HashMap<>();
                params.put("startId", getWxQuestionDataMinId(storeId));
                params.put("bizId", String.valueOf(storeId));
                params.put("startTime", time);

                Response response = OkGo.get(Api.getApiPrefix() + "surveyResults").tag(this).params(params).execute();
                int code = response.code();
                int errorCode = 0;
                if (code == 200) {
                    String body = response.body().string();
                    errorCode = parseQuestionHistoryDataResponse(body, storeId);
                } else {
                    LogUtil.d("syncDataByDate", "response code:" + code);
                }

                response.close();

                // This loop keeps no flag: break ends it on any code other than 22, and a non-200
                // status counts as 0.
                if (errorCode == 22) {
                    continue;
                } else {
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * The old questions for the store are deleted only after the whole body is parsed. If parsing
     * fails, the stored questions are kept.
     */
    private int parseQuestionProblemDataResponse(String body, int storeId) {
        int errorCode = 0;
        // The helper is created before the try, so a failure there leaves this method instead of
        // being printed here.
        RealmHelper helper = new RealmHelper();

        try {
            CommonHttpParse parse = new CommonHttpParse(body);
            errorCode = parse.getErrorCode();


            List<QuestionTitleData> list = new ArrayList<>();
            JSONArray array = new JSONArray(parse.getData());
            for (int i = 0; i < array.length(); i++){
                JSONObject order = array.getJSONObject(i);

                QuestionTitleData data = new QuestionTitleData();

                // Each question is tagged with the requesting store's id, the same id the delete
                // below is keyed on.
                data.setStoreId(storeId);
                data.setQuestion(order.getString("question"));
                data.setProblemId(order.getInt("questionId"));
                data.setAnswerType(order.getInt("answerType"));
                // All four option fields are read with getString, so a question missing any of
                // these keys makes the whole list be dropped.
                data.setOptionOne(order.getString("optionOne"));
                data.setOptionTwo(order.getString("optionTwo"));
                data.setOptionThree(order.getString("optionThree"));
                data.setOptionFour(order.getString("optionFour"));

                list.add(data);
            }

            helper.deleteQuestionTitleDataByStore(storeId);
            helper.addQuestionTitleData(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return errorCode;
    }

    //对应对象QuestionRawData
    private int parseQuestionHistoryDataResponse(String body, int storeId) {
        int errorCode = 0;
        RealmHelper helper = new RealmHelper();

        try {
            CommonHttpParse parse = new CommonHttpParse(body);
            errorCode = parse.getErrorCode();

            List<QuestionRawData> list = new ArrayList<>();
            JSONArray array = new JSONArray(parse.getData());
            for (int i = 0; i < array.length(); i++){
                JSONObject order = array.getJSONObject(i);

                QuestionRawData data = new QuestionRawData();

                data.setCloudId(order.getLong("id"));
                // The store id is taken from each record's bizId field, not from the storeId
                // argument.
                data.setStoreId(order.getInt("bizId"));
                data.setOpenId(order.getString("openid"));
                // An empty deviceId string is saved as 0. Any other value must parse as an int, or
                // the page is dropped and 0 returned, which ends the paging loop.
                if(order.getString("deviceId").isEmpty())
                    data.setDeviceId(0);
                else
                    data.setDeviceId(order.getInt("deviceId"));
                data.setDeviceName(order.getString("deviceName"));
                data.setPhone(order.getString("phone"));
                data.setWxName(order.getString("wxName"));
                data.setSurveyResult(order.getString("surveyResult"));
                data.setTextComment(order.getString("customerAdvise"));
                data.setAudioComment(order.getString("customerVoice"));
                data.setLocalTime(DateKit.strToDate(order.getString("localTime")));
                list.add(data);
            }

            // Records are appended. Unlike the question list, nothing already saved for the store
            // is deleted first.
            helper.addQuestionRawData(list);
        } catch (Exception e) {
            errorCode = 0;
            e.printStackTrace();
        }

        return errorCode;
    }

    /**
     * Highest saved survey-result cloud id for the store, as a string for startId.
     */
    private String getWxQuestionDataMaxId (int storeId) {
        RealmHelper helper = new RealmHelper();
        long id = helper.selectQuestionRawDataMaxDataId(storeId);
        return String.valueOf(id);
    }

    /**
     * Lowest saved survey-result cloud id for the store, as a string for the time-bounded startId.
     */
    private String getWxQuestionDataMinId (int storeId) {
        RealmHelper helper = new RealmHelper();
        long minId = helper.selectQuestionRawDataMinDataId(storeId);
        return String.valueOf(minId);
    }

}
