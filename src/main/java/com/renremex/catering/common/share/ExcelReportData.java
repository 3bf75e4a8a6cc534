/*
 * Exports lists of catering report records to Excel .xls files through the jxl library, one file
 * per call with a single sheet. Each public generate method builds a file name from the report
 * name and two reformatted dates, has createExcelFile open the output stream and workbook, writes
 * a bold header row from one of the title arrays, then writes one bordered row per list item and
 * finally calls write() and close(). The stream and workbook sit in two fields that every call
 * replaces, so calls on one instance must not overlap. A failure at any step returns an empty path
 * and releases both through closeWorkbook.
 */
package com.renremex.catering.common.share;

import android.content.Context;

import com.renremex.catering.bean.AverageTimeModel;
import com.renremex.catering.bean.ReportDetailBean;
import com.renremex.catering.bean.UserBean;
import com.renremex.catering.cache.db.table.OutOfStockDishesData;
import com.renremex.catering.cache.db.table.UrgeDishesData;
import com.renremex.catering.ui.find.data.StatisticsMultiReport;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.kit.SDCardKit;
import com.renremex.catering.utils.other.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import jxl.CellView;
import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds at most one open workbook at a time. The shared fields are set only by createExcelFile and
 * released by close() or closeWorkbook.
 */
public class ExcelReportData {

    /**
     * Set by createExcelFile; each generate method adds its sheet and cells to this workbook.
     */
    private WritableWorkbook mWritableWorkbook;

    /**
     * The file stream behind mWritableWorkbook; closeWorkbook also closes it when an export fails.
     */
    private FileOutputStream mOutputStream;

    /**
     * Header arrays, one per export. Each array's length must equal the number of cells its
     * generate method writes per row; this one has five, for columns 0 to 4 of
     * generateTimeoutData.
     */
    private String[] title1 = {"桌位名称", "时间", "备注", "备注人", "备注时间"};

    /**
     * Six headers for generateSpeedData, which adds a formatted duration column after the time.
     */
    private String[] title2 = {"桌位名称", "时间", "速度", "备注", "备注人", "备注时间"};

    /**
     * Three-column layout shared by the count exports: name, count, and percentage of the list
     * total.
     */
    private String[] title3 = {"菜品名称", "催菜次数", "比例"};

    private String[] title4 = {"菜品名称", "桌位名称", "催菜人", "时间"};

    private String[] title5 = {"菜品名称", "沽清次数", "比例"};

    private String[] title6 = {"菜品名称", "沽清人", "时间"};

    private String[] title7 = {"菜品名称", "剩余次数", "比例"};

    /**
     * Two headers for generateUrgeDishesOptimizeUserData: user name and count.
     */
    private String[] title8 = {"昵称", "拍照采集次数"};

    /**
     * Writes one row per report detail under title1. Returns the file path, or an empty path if
     * the file could not be created. Any later failure also returns an empty path.
     */
    public String generateTimeoutData(Context context, List<ReportDetailBean> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            // Both dates pass through modifyDateFormat, so a report name with start and stop dates
            // in yyyy-MM-dd form yields a file named name-yyyyMMdd-yyyyMMdd.xls.
            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);

            //创建头部
            createHeader(sheet, title1);



            // Data rows start at row i + 1 because createHeader fills row 0. An empty list
            // produces a file with only the header.
            for (int i = 0; i < list.size(); i++) {
                ReportDetailBean data = list.get(i);
                String describe = "";
                String userName = "";
                String localTime = "";
                // getDescribe() must not be null. An empty string skips parsing and leaves the
                // three note columns blank.
                if(!data.getDescribe().isEmpty()) {
                    try {
                        // The note is read as a JSON object with keys describe, user_name and
                        // local_time. getString throws on a missing key, so the fields read before
                        // it keep their values. For example, without user_name the describe column
                        // is filled and the other two stay empty.
                        JSONObject jsonObject = new JSONObject(data.getDescribe());
                        describe = jsonObject.getString("describe");
                        userName = jsonObject.getString("user_name");
                        localTime = jsonObject.getString("local_time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sheet.addCell(new Label(0, i + 1, data.getTable_name(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getTime(), getContentStyle(false)));
                sheet.addCell(new Label(2, i + 1, describe, getContentStyle(false)));
                sheet.addCell(new Label(3, i + 1, userName, getContentStyle(false)));
                sheet.addCell(new Label(4, i + 1, localTime, getContentStyle(false)));
            }


            // write() must come before close(); close() ends the workbook. An exception anywhere
            // above skips write() and the success toast; the catch then closes the workbook.
            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Same flow as generateTimeoutData, using title2. Rows carry an order time taken from the
     * service id, plus the service duration.
     */
    public String generateSpeedData(Context context, List<AverageTimeModel> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title2);



            for (int i = 0; i < list.size(); i++) {
                AverageTimeModel data = list.get(i);
                String describe = "";
                String userName = "";
                String localTime = "";
                if(!data.getDescribe().isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getDescribe());
                        describe = jsonObject.getString("describe");
                        userName = jsonObject.getString("user_name");
                        localTime = jsonObject.getString("local_time");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sheet.addCell(new Label(0, i + 1, data.getTable_name(), getContentStyle(false)));
                // The service id is parsed as a long and formatted by DateKit.getYmdhms. A
                // non-numeric id throws NumberFormatException, and the outer catch turns that into
                // a failed export with an empty path.
                sheet.addCell(new Label(1, i + 1, DateKit.getYmdhms(Long.parseLong(data.getService_id())), getContentStyle(false)));
                // getService_time() is taken as a count of seconds. getFormatTime turns 125 into
                // 2分5秒.
                sheet.addCell(new Label(2, i + 1, getFormatTime(data.getService_time()), getContentStyle(false)));
                sheet.addCell(new Label(3, i + 1, describe, getContentStyle(false)));
                sheet.addCell(new Label(4, i + 1, userName, getContentStyle(false)));
                sheet.addCell(new Label(5, i + 1, localTime, getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Writes one row per out-of-stock record under title6: dish, operator, and the record's local
     * time formatted by DateKit.
     */
    public String generateOutOfStockDishesData(Context context, List<OutOfStockDishesData> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title6);



            for (int i = 0; i < list.size(); i++) {
                OutOfStockDishesData data = list.get(i);
                sheet.addCell(new Label(0, i + 1, data.getDishName(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getOperationAccountName(), getContentStyle(false)));
                // getLocalTime() must not be null. Its getTime() value is passed to
                // DateKit.getYmdhms for display.
                sheet.addCell(new Label(2, i + 1, DateKit.getYmdhms(data.getLocalTime().getTime()), getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Writes dish counts under title5, each with its share of the sum of all counts in the list.
     */
    public String generateOutOfStockDishesCountData(Context context, List<StatisticsMultiReport.DishesCountModel> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title5);

            // The total is summed first so that every row's percentage uses the same denominator.
            int totalCount = 0;
            for(StatisticsMultiReport.DishesCountModel model : list) {
                totalCount = totalCount + model.getCount();
            }

            for (int i = 0; i < list.size(); i++) {
                StatisticsMultiReport.DishesCountModel data = list.get(i);
                NumberFormat numberFormat  =   NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                // The cast makes the division floating point. With counts 1 and 2 the total is 3,
                // and the first row gives 33.333…, which is shown as 33.33 because at most two
                // fraction digits are kept. A zero total yields NaN here rather than an exception.
                // NumberFormat.getInstance() follows the default locale, so the decimal separator
                // may differ between devices.
                String result    =   numberFormat.format((float)data.getCount() / totalCount * 100);
                sheet.addCell(new Label(0, i + 1, data.getDishName(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getCount() + "", getContentStyle(false)));
                sheet.addCell(new Label(2, i + 1, result + "%", getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Writes one row per urge record under title4: dish, device name, operator, and formatted
     * local time.
     */
    public String generateUrgeDishesData(Context context, List<UrgeDishesData> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title4);



            for (int i = 0; i < list.size(); i++) {
                UrgeDishesData data = list.get(i);
                sheet.addCell(new Label(0, i + 1, data.getDishName(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getDeviceName(), getContentStyle(false)));
                sheet.addCell(new Label(2, i + 1, data.getOperationAccountName(), getContentStyle(false)));
                sheet.addCell(new Label(3, i + 1, DateKit.getYmdhms(data.getLocalTime().getTime()), getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Same percentage logic as generateOutOfStockDishesCountData, with the urge headers in title3.
     */
    public String generateUrgeDishesCountData(Context context, List<StatisticsMultiReport.DishesCountModel> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title3);

            int totalCount = 0;
            for(StatisticsMultiReport.DishesCountModel model : list) {
                totalCount = totalCount + model.getCount();
            }

            for (int i = 0; i < list.size(); i++) {
                StatisticsMultiReport.DishesCountModel data = list.get(i);
                NumberFormat numberFormat  =   NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                String result    =   numberFormat.format((float)data.getCount() / totalCount * 100);
                sheet.addCell(new Label(0, i + 1, data.getDishName(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getCount() + "", getContentStyle(false)));
                sheet.addCell(new Label(2, i + 1, result + "%", getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Same count-and-percentage layout as the other count exports, under the title7 headers.
     */
    public String generateUrgeDishesOptimizeData(Context context, List<StatisticsMultiReport.DishesCountModel> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title7);

            int totalCount = 0;
            for(StatisticsMultiReport.DishesCountModel model : list) {
                totalCount = totalCount + model.getCount();
            }

            for (int i = 0; i < list.size(); i++) {
                StatisticsMultiReport.DishesCountModel data = list.get(i);

                NumberFormat numberFormat  =   NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(2);
                String result    =   numberFormat.format((float)data.getCount() / totalCount * 100);

                sheet.addCell(new Label(0, i + 1, data.getDishName(), getContentStyle(false)));
                sheet.addCell(new Label(1, i + 1, data.getCount() + "", getContentStyle(false)));
                sheet.addCell(new Label(2, i + 1, result + "%", getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Writes one row per user under title8: the user name and that user's count as plain text.
     */
    public String generateUrgeDishesOptimizeUserData(Context context, List<UserBean> list, String fileName, String startTime, String stopTime) {
        String path = "";
        try {

            path = createExcelFile(String.format("%s-%s-%s", fileName, modifyDateFormat(startTime), modifyDateFormat(stopTime)));

            WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
            contentFont.setColour(Colour.BLACK);


            WritableSheet sheet = mWritableWorkbook.createSheet(fileName, 0);
            //创建头部
            createHeader(sheet, title8);


            for (int i = 0; i < list.size(); i++) {
                UserBean data = list.get(i);
                sheet.addCell(new Label(0, i + 1, data.getUserName(), getContentStyle(false)));
                // Appending to an empty string turns the count into text. Every cell in these
                // sheets is a Label, so numbers are stored as strings, not numeric cells.
                sheet.addCell(new Label(1, i + 1, data.getCount() + "", getContentStyle(false)));
            }


            mWritableWorkbook.write();
            mWritableWorkbook.close();
            ToastUtil.show(context, "生成文件成功");

        } catch (Exception e) {
            e.printStackTrace();
            path = "";
            closeWorkbook();
        }

        return path;
    }

    /**
     * Writes row 0, one header cell per title entry, and sets each of those columns to automatic
     * width. Throws WriteException, which reaches the calling method's catch.
     */
    private void createHeader(WritableSheet sheet, String[] title) throws WriteException {
        for (int i = 0; i < title.length; i++) {
            CellView cellView = new CellView();
            cellView.setAutosize(true); //设置自动大小
            sheet.setColumnView(i, cellView);//根据内容自动设置列宽
            sheet.addCell(new Label(i, 0, title[i], getHeaderStyle()));
        }
    }

    /**
     * Returns a new format for each call: centred, thin border on all sides, 14pt Times, black
     * text. A true argument adds a red background; every shown caller passes false.
     * WriteExceptions are logged and the format is returned with whatever settings succeeded.
     */
    private WritableCellFormat getContentStyle(boolean isShowBackgroundColor) {
        //定义样式
        WritableFont contentFont = new WritableFont(WritableFont.TIMES, 14, WritableFont.NO_BOLD);
        try {
            contentFont.setColour(Colour.BLACK);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableCellFormat format = new WritableCellFormat(contentFont);

        try {
            format.setAlignment(Alignment.CENTRE);//对齐格式
            format.setVerticalAlignment(VerticalAlignment.CENTRE);//对齐格式
            format.setBorder(Border.ALL, BorderLineStyle.THIN); //边框
            if(isShowBackgroundColor) {
                format.setBackground(Colour.RED);
            }

        } catch (WriteException e) {
            e.printStackTrace();
        }


        return format;
    }

    /**
     * Header cell format: bold 15pt Times on a light grey background, centred with thin borders.
     * Failures are logged in the same way as in getContentStyle.
     */
    private WritableCellFormat getHeaderStyle() {
        //定义样式
        WritableFont font = new WritableFont(WritableFont.TIMES, 15, WritableFont.BOLD);//定义格式 字体 粗体
        try {
            font.setColour(Colour.BLACK);
        } catch (WriteException e) {
            e.printStackTrace();
        }

        WritableCellFormat format = new WritableCellFormat(font);

        try {
            format.setAlignment(Alignment.CENTRE);//对齐格式
            format.setVerticalAlignment(VerticalAlignment.CENTRE);//对齐格式
            format.setBorder(Border.ALL, BorderLineStyle.THIN); //边框
            format.setBackground(Colour.GRAY_25);
        } catch (WriteException e) {
            e.printStackTrace();
        }


        return format;
    }

    /**
     * Opens the target file and a workbook on it, stores both in the fields, and returns the file
     * path. On any exception it returns an empty path and leaves the fields as they were.
     */
    private String createExcelFile(String fileName) {
        try {
            // The name is appended directly to getShareFilePath(), so that path must end with a
            // separator.
            File file = new File(SDCardKit.getShareFilePath() + fileName + ".xls");
            // An earlier export with the same name and dates is deleted, so a repeat export
            // replaces it.
            if (file.exists()) {
                file.delete();
            }
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Both fields are assigned only after the file exists. The workbook writes nothing to
            // the stream until write() is called.
            mOutputStream = new FileOutputStream(file);
            mWritableWorkbook = Workbook.createWorkbook(mOutputStream);

            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Converts yyyy-MM-dd to yyyyMMdd for file names. DateFormat.parse(String) reads from the
     * start and ignores trailing text, so a value with a time after the date still converts.
     */
    private String modifyDateFormat(String oldDate) {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = format1.parse(oldDate);

            SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");

            return format2.format(dt.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unparseable input, including null, is returned unchanged. A null date then appears as
        // the text null in the file name.
        return oldDate;
    }

    /**
     * Splits a seconds count into whole minutes and remaining seconds, without rolling up into
     * hours. For example, 3725 gives 62分5秒.
     */
    private String getFormatTime(long serviceTime) {
        long second = serviceTime % 60;
        long min = serviceTime / 60;

        return min + "分" + second + "秒";
    }

    /**
     * Releases the workbook and its file stream after a failed export.
     */
    private void closeWorkbook() {
        try {
            if (mWritableWorkbook != null) {
                mWritableWorkbook.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try makes sure the stream is still closed when closing the workbook throws.
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
