/*
 * Loads report text by uuid, preferring a file under the report directory and falling back to a
 * server request. A successful non-empty server result is written to that same file before the
 * callback gets it, so the next lookup for that uuid is served locally. Results arrive through
 * ReportDataCallback, at once for a local hit and from the HTTP callback otherwise.
 */
package com.renremex.catering.app.itk;

import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.common.callback.ReportDataCallback;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONObject;

public class ReportHelper {

    public void getReportFromLocal(String uuid, ReportDataCallback callback) {
        // The uuid is appended straight to the report path, and saveReport builds the same name,
        // so the two must stay in step.
        String filePath = SDCardKit.getReportPath() + uuid;
        File reportFile = new File(filePath);
        if (reportFile.exists()) {
            // Unlike the server path, this call does not check callback for null.
            callback.onResult(readReportData(filePath));
        } else {
            getReportFromServe(uuid, callback);
        }
    }

    public void getReportFromServe(String uuid, ReportDataCallback callback) {
        try {
            // If building or sending the request throws here, the outer catch swallows it and the
            // callback is never called.
            OkGo.<String>get(Api.getApiPrefix() + "reports")
                    .tag(this)
                    .params("uuid", uuid)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                CommonHttpParse parse = new CommonHttpParse(response.body());
                                // A non-zero error code (also set for a body that does not
                                // parse), a parse failure or onError calls back with "".
                                if (parse.getErrorCode() == 0) {
                                    JSONObject jsonObject = new JSONObject(parse.getData());
                                    String reportData = jsonObject.getString("reportData");
                                    // Saved before the callback runs. A JSON error on the two
                                    // lines above jumps to the catch below, so the callback gets
                                    // an empty string instead.
                                    saveReport(uuid, reportData);
                                    if (callback != null) {
                                        callback.onResult(reportData);
                                    }
                                } else if (callback != null) {
                                    callback.onResult("");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onResult("");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (callback != null) {
                                callback.onResult("");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取报告数据
     *
     * @param filePath 保存的文件路径
     */
    private String readReportData(String filePath) {
        BufferedReader reader = null;
        StringBuffer sbf = new StringBuffer();
        File file = new File(filePath);
        try {
            // FileReader uses the platform default charset, matching the getBytes() call in
            // saveReport.
            reader = new BufferedReader(new FileReader(file));
            char[] buf = new char[4096];
            int n;
            // The file content is read as is, line breaks included.
            while ((n = reader.read(buf)) != -1) {
                sbf.append(buf, 0, n);
            }
            // Closed here and again in finally; closing a BufferedReader a second time has no
            // effect.
            reader.close();
            return sbf.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Reached only after an IOException, returning whatever was read before it, possibly an
        // empty string.
        return sbf.toString();
    }

    private void saveReport(String uuid, String reportData) {
        try {
            // Empty data leaves any existing file as it is, so an empty server answer never wipes
            // a saved report.
            if (reportData.isEmpty()) {
                return;
            }
            String filePath = SDCardKit.getReportPath() + uuid;
            File file = new File(filePath);
            if (!file.exists()) {
                // Missing directories on the way to the report file are created first.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Overwrite mode: if a file for this uuid already exists, its content is replaced
            // by the new data.
            FileOutputStream outputStream = new FileOutputStream(new File(filePath), false);
            outputStream.write(reportData.getBytes());
            outputStream.close();
            LogUtil.d("REPORT_DATA", "报告保存成功 uuid:" + uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
