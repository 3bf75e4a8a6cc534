/*
 * Keeps one shared in-memory copy of a store's table list and its system-settings bean, and sends
 * each change to the server through OkGo. getInstance hands every caller the same object, so the
 * list, the bean and currentStoreId are shared by all screens. setTableModelList must be called
 * first: it stores the list and the store id that every table request sends as bizId, and
 * cleanCache resets both. Table add, delete and edit methods build a JSON or query payload, call
 * the "tables" or "deviceLinkQrCode" endpoint, and only when the parsed errorCode is 0 change the
 * cached list and call the CommonCallback. Settings go to "anchorSettings" with a bizId the caller
 * passes in, and change notes can be sent as text messages to the store's work team.
 */
package com.renremex.catering.ui.setting.data;

import com.google.gson.Gson;
import com.renremex.catering.api.Api;
import com.renremex.catering.api.CommonHttpParse;
import com.renremex.catering.app.itk.AppController;
import com.renremex.catering.app.nim.provider.NimMessageProvider;
import com.renremex.catering.bean.StoreSystemSettingBean;
import com.renremex.catering.bean.TableModel;
import com.renremex.catering.cache.db.table.Store;
import com.renremex.catering.common.callback.CommonCallback;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.utils.LogUtil;
import com.renremex.catering.utils.kit.DateKit;
import com.renremex.catering.utils.rule.TableRule;
import com.renremex.http.OkGo;
import com.renremex.http.callback.StringCallback;
import com.renremex.http.model.HttpParams;
import com.renremex.http.model.Response;
import com.renremex.http.request.DeleteRequest;
import com.renremex.http.request.PatchRequest;
import com.renremex.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 台位与系统设置的缓存数据类，修改后同步到服务器
 */
public class StationDataCache {

    /**
     * volatile makes sure that a thread which sees a non-null value also sees a fully built
     * object, which double-checked locking in getInstance relies on.
     */
    private volatile static StationDataCache mInstance;
    /**
     * The list passed to setTableModelList is stored as given, not copied, so the add and delete
     * callbacks and the in-place sort in getTableModelList also change the caller's list.
     */
    private List<TableModel> mTableModelList;
    /**
     * Null until setSystemSettingBean is called, and null again after cleanCache;
     * uploadSystemSetting and copySystemSettingBean both read it.
     */
    private StoreSystemSettingBean mSystemSettingBean;

    /**
     * Stays 0 until setTableModelList runs and goes back to 0 after cleanCache, so table requests
     * sent at those times carry bizId 0.
     */
    private int currentStoreId = 0; // 当前门店ID，请求时作为bizId

    private StationDataCache() {
        mTableModelList = new ArrayList<>();
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each building an instance.
     */
    public static StationDataCache getInstance() {
        if (mInstance == null) {
            synchronized (StationDataCache.class) {
                if (mInstance == null) {
                    mInstance = new StationDataCache();
                }
            }
        }
        return mInstance;
    }

    /******************************************** 系统设置内容 *********************************************************************/

    public StoreSystemSettingBean getSystemSettingBean() {
        // Returns the live cached bean rather than a copy, so any change made through it is what
        // uploadSystemSetting sends next.
        return mSystemSettingBean;
    }

    public void setSystemSettingBean(StoreSystemSettingBean systemSettingBean) {
        this.mSystemSettingBean = systemSettingBean;
    }

    /**
     * A copy of the cached bean, for a screen to put back when an upload fails: the screens'
     * switches change the cached bean itself.
     */
    public StoreSystemSettingBean copySystemSettingBean() {
        // Serialising to JSON and reading it back with Gson builds a new object graph, so later
        // changes to the cached bean do not reach the copy. A null bean becomes the JSON text
        // "null", which Gson reads back as null.
        return new Gson().fromJson(new Gson().toJson(mSystemSettingBean), StoreSystemSettingBean.class);
    }

    /******************************************** 台位部分内容 *********************************************************************/

    /**
     * 清空缓存
     */
    public void cleanCache() {
        // Resetting the id together with the data means a later table request cannot send the old
        // store's bizId with an empty list.
        currentStoreId = 0;
        // clear() empties the list object in place, so a list handed in through setTableModelList
        // is emptied for its other holders as well.
        mTableModelList.clear();
        mSystemSettingBean = null;
    }


    /**
     * @param bizId
     * @param mTableModelList
     */
    public void setTableModelList(int bizId, List<TableModel> mTableModelList) {
        // Only the reference is stored. Callers should not keep changing the list they passed in,
        // because this cache sorts it and adds to it.
        this.mTableModelList = mTableModelList;
        currentStoreId = bizId;
    }

    public List<TableModel> getTableModelList() {
        // Sorting on every read puts tables added at the end of the list by the add callbacks back
        // into name order before the list is returned.
        sortTableList();
        return mTableModelList;
    }

    /**
     * Sorts the cached list in place, so the new order also holds for any other reference to the
     * same list.
     */
    private void sortTableList() {
        try {
            for (int i = 0; i < mTableModelList.size(); i++) {
                // The sort key comes from TableRule and is stored in tempTableName once per table,
                // so the comparator reads a stored string instead of working out the key again for
                // each comparison.
                String name = TableRule.changeIntToSpecifyLength(mTableModelList.get(i).getTableName());
                mTableModelList.get(i).setTempTableName(name);
            }
            Collections.sort(mTableModelList, new Comparator<TableModel>() {
                @Override
                public int compare(TableModel o1, TableModel o2) {
                    // String.compareTo orders by character code, one character at a time. A null
                    // key throws here; the catch below then prints the error and the list stays in
                    // the order the sort left it.
                    return o1.getTempTableName().compareTo(o2.getTempTableName());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计不支持mini_4g模式的台位数量（组别>=7）
     *
     * @return
     */
    public int notSupportMini4GroupCount() {
        // Tables whose group number is 7 or more are counted. For example, groups 0, 3, 7 and 9
        // give a count of 2.
        int count = 0;
        for (TableModel tm : mTableModelList) {
            if (tm.getTableGroup() >= 7) {
                count++;
            }
        }
        return count;
    }

    /**
     * 判断台位是否已添加
     *
     * @param tableID
     * @return
     */
    public boolean isExistDevice(long tableID) {
        // A linear scan by id. An empty list returns false.
        for (TableModel tm : mTableModelList) {
            if (tm.getTableId() == tableID) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过台位ID返回单个台位
     *
     * @param tableID
     * @return
     */
    public TableModel getTable(long tableID) {
        // Returns the first cached table with a matching id, or null when there is none, so
        // callers must check for null.
        for (TableModel table : mTableModelList) {
            if (tableID == table.getTableId()) {
                return table;
            }
        }
        return null;
    }

    /**
     * 返回所有未分组的台位
     *
     * @return
     */
    public List<TableModel> getAllNotGroupTable() {
        // Group 0 stands for no group. The list is new, but it holds the same TableModel objects
        // as the cache, so changing one of them changes the cache.
        List<TableModel> list = new ArrayList<>();
        for (TableModel tableModel : mTableModelList) {
            if (tableModel.getTableGroup() == 0) {
                list.add(tableModel);
            }
        }
        return list;
    }

    /**
     * 根据分组返回台位
     *
     * @param group
     * @return
     */
    public List<TableModel> getAllTableByGroup(int group) {
        // Gives the same result as getAllNotGroupTable when group is 0, and an empty list when no
        // table matches.
        List<TableModel> list = new ArrayList<>();
        for (TableModel tableModel : mTableModelList) {
            if (tableModel.getTableGroup() == group) {
                list.add(tableModel);
            }
        }
        return list;
    }

    /**
     * 返回所有区域不为2的台位
     */
    public List<TableModel> getAllCommonRegionTable() {
        List<TableModel> list = new ArrayList<>();
        for (TableModel tableModel : mTableModelList) {
            // Every region value except REGION_SINGLE_ROOM is kept, including values that match
            // neither named constant.
            if (tableModel.getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                list.add(tableModel);
            }
        }
        return list;
    }

    /**
     * 返回所有区域为2的台位
     */
    public List<TableModel> getAllRegionTable() {
        List<TableModel> list = new ArrayList<>();
        for (TableModel tableModel : mTableModelList) {
            // The exact complement of getAllCommonRegionTable: each table is in one of the two
            // results and never in both.
            if (tableModel.getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                list.add(tableModel);
            }
        }
        return list;
    }

    /**
     * 全默认分组的台位设置为group分组为1的台位，更新台位
     */
    public void updateTableDefaultGroup() {
        try {
            JSONArray jsonArray = new JSONArray();
            // The tables come from the cache and are not changed here; their group becomes 1 only
            // when updateTable's success handler copies the sent values back.
            final List<TableModel> notGroupTableList = getAllTableByGroup(0);
            if (notGroupTableList.size() == 0) {
                // Returning early when no table is in group 0 means no PATCH with an empty tblData
                // is sent.
                return;
            }
            for (TableModel table : notGroupTableList) {
                JSONObject data = new JSONObject();
                data.put("deviceId", table.getTableId());
                data.put("deviceName", table.getTableName());
                data.put("deviceRegion", table.getTableRegion());
                // Each entry repeats the table's name and region because updateTable reads
                // deviceName, deviceRegion and deviceGroup from every entry when it writes the
                // result into the cache.
                data.put("deviceGroup", 1);
                jsonArray.put(data);
            }
            // Both callback methods only log. The cache itself is changed inside updateTable's
            // success branch.
            updateTable(jsonArray, new CommonCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.ui("updateTableDefaultGroup onSuccess");
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.ui("updateTableDefaultGroup onError");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加台位，带deviceId
     *
     * @param tableId
     * @param tableName
     * @param tableType
     * @param tableGroup
     * @param tableRegion
     * @param callback
     */
    public void addTable(long tableId, String tableName, int tableType, int tableGroup, int tableRegion, int isQrCode, final CommonCallback callback) {
        // Sends one POST to "tables" with the body {bizId, tblData:{localTime, deviceId,
        // deviceName, deviceType, deviceGroup, deviceRegion, isExistQrcode}}, and adds a table to
        // the cache only after the server reports success.
        try {
            JSONObject tblData = new JSONObject();
            // The device's current clock time, formatted by DateKit, is sent with each new table.
            tblData.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            tblData.put("deviceId", tableId);
            tblData.put("deviceName", tableName);
            tblData.put("deviceType", tableType);
            tblData.put("deviceGroup", tableGroup);
            tblData.put("deviceRegion", tableRegion);
            tblData.put("isExistQrcode", isQrCode);

            JSONObject data = new JSONObject();
            data.put("bizId", currentStoreId);
            data.put("tblData", tblData);

            // tag(this) marks the request so it can be cancelled through OkGo by tag. Because this
            // class has a single instance, every request it sends shares that one tag.
            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "tables").tag(this);
            request.upJson(data).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        // errorCode 0 is the only value taken as success. Any other value passes
                        // the server's own message to the caller, and the cache is left as it was.
                        if (httpParse.getErrorCode() == 0) {
                            // The cached entry is built from the record the server returns, not
                            // from the arguments, so values the server sets or changes are what
                            // end up in the cache.
                            JSONObject jsonObject = new JSONObject(httpParse.getData());
                            TableModel tableModel = new TableModel();
                            tableModel.setTableId(jsonObject.getLong("deviceId"));
                            tableModel.setTableName(jsonObject.getString("deviceName"));
                            tableModel.setTableType(jsonObject.getInt("deviceType"));
                            tableModel.setTableGroup(jsonObject.getInt("deviceGroup"));
                            tableModel.setTableRegion(jsonObject.getInt("deviceRegion"));
                            // Only 1 counts as having a QR code; 0 or any other number gives
                            // false.
                            tableModel.setExistQrCode(jsonObject.getInt("isExistQrcode") == 1 ? true : false);
                            // Added at the end of the list; getTableModelList sorts it into place
                            // on the next read.
                            mTableModelList.add(tableModel);
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Errors at the transport level, with no usable response, reach the caller as
                    // a fixed message rather than the server's text.
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加台位，不需要deviceId
     *
     * @param tableName
     * @param tableType
     * @param tableGroup
     * @param tableRegion
     * @param callback
     */
    public void addTable(String tableName, int tableType, int tableGroup, int tableRegion, int isQrCode, final CommonCallback callback) {
        // Works like the overload above, but sends no deviceId, so the id put into the cache is
        // the one the server returns in the response.
        try {
            JSONObject tblData = new JSONObject();
            tblData.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            tblData.put("deviceName", tableName);
            tblData.put("deviceType", tableType);
            tblData.put("deviceGroup", tableGroup);
            tblData.put("deviceRegion", tableRegion);
            tblData.put("isExistQrcode", isQrCode);

            JSONObject data = new JSONObject();
            data.put("bizId", currentStoreId);
            data.put("tblData", tblData);
            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "tables").tag(this);
            request.upJson(data).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            JSONObject jsonObject = new JSONObject(httpParse.getData());
                            TableModel tableModel = new TableModel();
                            tableModel.setTableId(jsonObject.getLong("deviceId"));
                            tableModel.setTableName(jsonObject.getString("deviceName"));
                            tableModel.setTableType(jsonObject.getInt("deviceType"));
                            tableModel.setTableGroup(jsonObject.getInt("deviceGroup"));
                            tableModel.setTableRegion(jsonObject.getInt("deviceRegion"));
                            tableModel.setExistQrCode(jsonObject.getInt("isExistQrcode") == 1 ? true : false);
                            mTableModelList.add(tableModel);
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加台位，不需要deviceId，带二维码
     *
     * @param tableName
     * @param tableType
     * @param tableGroup
     * @param tableRegion
     * @param callback
     */
    public void addTable(String tableName, int tableType, int tableGroup, int tableRegion, int isQrCode, String qrCode, final CommonCallback callback) {
        // Also sends the QR code string. The cache keeps only the isExistQrcode flag from the
        // response, not the code itself.
        try {
            JSONObject tblData = new JSONObject();
            tblData.put("localTime", DateKit.getYmdhms(System.currentTimeMillis()));
            tblData.put("deviceName", tableName);
            tblData.put("deviceType", tableType);
            tblData.put("deviceGroup", tableGroup);
            tblData.put("deviceRegion", tableRegion);
            tblData.put("isExistQrcode", isQrCode);
            tblData.put("qrcode", qrCode);

            JSONObject data = new JSONObject();
            data.put("bizId", currentStoreId);
            data.put("tblData", tblData);

            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "tables").tag(this);
            request.upJson(data).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            JSONObject jsonObject = new JSONObject(httpParse.getData());
                            TableModel tableModel = new TableModel();
                            tableModel.setTableId(jsonObject.getLong("deviceId"));
                            tableModel.setTableName(jsonObject.getString("deviceName"));
                            tableModel.setTableType(jsonObject.getInt("deviceType"));
                            tableModel.setTableGroup(jsonObject.getInt("deviceGroup"));
                            tableModel.setTableRegion(jsonObject.getInt("deviceRegion"));
                            tableModel.setExistQrCode(jsonObject.getInt("isExistQrcode") == 1 ? true : false);
                            mTableModelList.add(tableModel);
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除台位
     *
     * @param deviceId
     */
    public void deleteTable(final long deviceId, final CommonCallback callback) {
        try {
            // DELETE carries bizId and deviceId as request parameters, not as a JSON body like the
            // POST and PATCH calls.
            HttpParams httpParams = new HttpParams();
            httpParams.put("bizId", currentStoreId);
            httpParams.put("deviceId", deviceId);

            DeleteRequest request = OkGo.<String>delete(Api.getApiPrefix() + "tables").tag(this);
            request.params(httpParams).execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // Removing through the Iterator avoids a
                            // ConcurrentModificationException. Every cached entry with that id is
                            // removed, not only the first one.
                            Iterator<TableModel> it = mTableModelList.iterator();
                            while (it.hasNext()) {
                                TableModel next = it.next();
                                if (next.getTableId() == deviceId) {
                                    it.remove();
                                }
                            }
                            // Success is reported even when no cached entry matched the id.
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新台位名字
     *
     * @param deviceId
     * @param tableName
     * @param callback
     */
    public void updateTableName(final long deviceId, final String tableName, final CommonCallback callback) {
        // Changes only the in-memory name of every cached table with that id.
        for (TableModel tableModel : mTableModelList) {
            if (tableModel.getTableId() == deviceId) {
                tableModel.setTableName(tableName);
            }
        }
    }

    /**
     * 更新台位区域
     *
     * @param deviceId
     * @param tableRegion
     * @param callback
     */
    public void updateTableRegion(final long deviceId, final int tableRegion, final CommonCallback callback) {
        // Sets the region only on the cached tables with that id.
        for (TableModel tableModel : mTableModelList) {
            if (tableModel.getTableId() == deviceId) {
                tableModel.setTableRegion(tableRegion);
            }
        }
    }

    /**
     * 更新台位对讲组别
     *
     * @param deviceId
     * @param tableGroup
     * @param callback
     */
    public void updateTableIntercomGroup(final long deviceId, final int tableGroup, final CommonCallback callback) {
        // Sets the group only on the cached tables with that id.
        for (TableModel tableModel : mTableModelList) {
            if (tableModel.getTableId() == deviceId) {
                tableModel.setTableGroup(tableGroup);
            }
        }
    }

    /**
     * 更新单条台位
     *
     * @param deviceId
     * @param deviceName
     * @param deviceRegion
     * @param deviceGroup
     * @param callback
     */
    public void updateTable(final long deviceId, final String deviceName, final int deviceRegion, final int deviceGroup, final CommonCallback callback) {
        // Sends a single table as a one-element tblData array, the same PATCH shape the batch
        // updateTable uses.
        try {
            JSONObject data = new JSONObject();
            data.put("deviceId", deviceId);
            data.put("deviceName", deviceName);
            data.put("deviceGroup", deviceGroup);
            data.put("deviceRegion", deviceRegion);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(data);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bizId", currentStoreId);
            jsonObject.put("tblData", jsonArray);

            PatchRequest request = OkGo.<String>patch(Api.getApiPrefix() + "tables").tag(this);
            request.upJson(jsonObject).execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // On success the cache takes the values that were sent, not values
                            // read from the response.
                            for (TableModel tableModel : mTableModelList) {
                                if (tableModel.getTableId() == deviceId) {
                                    tableModel.setTableName(deviceName);
                                    tableModel.setTableRegion(deviceRegion);
                                    tableModel.setTableGroup(deviceGroup);
                                }
                            }
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新台位二维码
     */
    public void updateTableQrCode(final long deviceId, final String qrCode, final CommonCallback callback) {
        try {
            JSONObject data = new JSONObject();
            data.put("bizId", currentStoreId);
            // deviceId goes out as a string here, while the "tables" requests send it as a number.
            data.put("deviceId", String.valueOf(deviceId));
            data.put("qrcode", qrCode);

            PatchRequest request = OkGo.<String>patch(Api.getApiPrefix() + "deviceLinkQrCode").tag(this);
            request.upJson(data).execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            for (TableModel tableModel : mTableModelList) {
                                if (tableModel.getTableId() == deviceId) {
                                    // Only the flag is set; the QR code string is not stored in
                                    // the cache.
                                    tableModel.setExistQrCode(true);
                                }
                            }
                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 全部设备region设置成1，然后更新台位列表
     */
    public void resetAllTableRegion() {
        try {
            JSONArray jsonArray = new JSONArray();
            final List<TableModel> resetTables = new ArrayList<>();
            final List<Integer> oldRegions = new ArrayList<>();
            for (TableModel table : mTableModelList) {
                // The cached region is set to 1 before the request is sent; the old regions are
                // kept so that a failed request puts them back.
                resetTables.add(table);
                oldRegions.add(table.getTableRegion());
                // The cache changes before the request is sent, so screens that read it show the
                // new region at once; the error branch below puts the old values back.
                table.setTableRegion(DeviceRegion.REGION_COMMON);
                JSONObject data = new JSONObject();
                data.put("deviceId", table.getTableId());
                data.put("deviceName", table.getTableName());
                // Name and group are sent unchanged because updateTable needs all four keys in
                // each entry to write the result into the cache.
                data.put("deviceRegion", DeviceRegion.REGION_COMMON);
                data.put("deviceGroup", table.getTableGroup());
                jsonArray.put(data);
            }
            // On error the old regions are restored. On success the same values are written to
            // the cache a second time.
            updateTable(jsonArray, new CommonCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.ui("resetAllTableRegion success");
                }

                @Override
                public void onError(String errorMsg) {
                    LogUtil.ui("resetAllTableRegion onError " + errorMsg);
                    // resetTables and oldRegions were filled in the same loop, so index i in both
                    // lists refers to the same table.
                    for (int i = 0; i < resetTables.size(); i++) {
                        resetTables.get(i).setTableRegion(oldRegions.get(i));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 批量修改台位，PATCH方法
     *
     * @param tblData
     * @param callback
     */
    public void updateTable(final JSONArray tblData, final CommonCallback callback) {
        // Each tblData entry must hold deviceId, deviceName, deviceRegion and deviceGroup, because
        // the success branch reads all four back.
        try {
            JSONObject data = new JSONObject();
            data.put("bizId", currentStoreId);
            data.put("tblData", tblData);

            PatchRequest request = OkGo.<String>patch(Api.getApiPrefix() + "tables").tag(this);
            request.upJson(data).execute(new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        CommonHttpParse httpParse = new CommonHttpParse(response.body());
                        if (httpParse.getErrorCode() == 0) {
                            // Every sent entry is matched against every cached table. Entries
                            // whose id is not cached are skipped. A missing key throws at that
                            // entry: the entries before it stay applied, the rest are not, and
                            // neither callback method runs.
                            for (int i = 0; i < tblData.length(); i++) {
                                JSONObject jsonObject = tblData.getJSONObject(i);
                                for (TableModel tableModel : mTableModelList) {
                                    // For example, sending {deviceId 5, deviceName "A1",
                                    // deviceRegion 1, deviceGroup 2} sets all three fields on each
                                    // cached table with id 5.
                                    if (tableModel.getTableId() == jsonObject.getLong("deviceId")) {
                                        tableModel.setTableName(jsonObject.getString("deviceName"));
                                        tableModel.setTableRegion(jsonObject.getInt("deviceRegion"));
                                        tableModel.setTableGroup(jsonObject.getInt("deviceGroup"));
                                    }
                                }
                            }

                            callback.onSuccess();
                        } else {
                            callback.onError(httpParse.getErrorMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    callback.onError("网络异常");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /******************************************** 餐厅设置内容 *********************************************************************/

    /**
     * 更新系统设置，POST方法
     *
     * @param bizId
     * @param callback
     */
    public void uploadSystemSetting(final int bizId, final CommonCallback callback) {
        // Uses the bizId passed in instead of currentStoreId, so settings can be uploaded even
        // when no table list has been set.
        try {
            JSONObject data = new JSONObject();
            try {
                data.put("bizId", bizId);
                data.put("dotKeyEnable", mSystemSettingBean.getDotKeyEnable());
                data.put("longNegativeEnable", mSystemSettingBean.getLongNegativeEnable());
                data.put("longNegativeMessage", mSystemSettingBean.getLongNegativeMessage());
                data.put("longPositiveEnable", mSystemSettingBean.getLongPositiveEnable());
                data.put("longPositiveMessage", mSystemSettingBean.getLongPositiveMessage());
                data.put("entityDeviceType", mSystemSettingBean.getEntityDeviceType());
                data.put("autoReportEnable", mSystemSettingBean.getAutoReportEnable());
                data.put("reportNightTime", mSystemSettingBean.getReportNightTime());
                data.put("reportMorningTime", mSystemSettingBean.getReportMorningTime());
                data.put("speechRate", mSystemSettingBean.getSpeechRate());
                data.put("groupEnable", mSystemSettingBean.getGroupEnable());
                // fixedChannel is the one value turned into a string with String.valueOf; all the
                // other values go in as the getters return them.
                data.put("fixedChannel", String.valueOf(mSystemSettingBean.getFixedChannel()));
                data.put("customReceiveChannel", mSystemSettingBean.getCustomReceiveChannel());
                data.put("customSendChannel", mSystemSettingBean.getCustomSendChannel());
                data.put("interfereCode", mSystemSettingBean.getInterfereCode());
                data.put("virtualEnable", mSystemSettingBean.getVirtualEnable());
                data.put("evaluateEnable", mSystemSettingBean.getEvaluateEnable());
                data.put("evaluateTimeout", mSystemSettingBean.getEvaluateTimeout());
                data.put("customNegativeMessage", mSystemSettingBean.getCustomNegativeMessage());
                data.put("customPositiveMessage", mSystemSettingBean.getCustomPositiveMessage());
                data.put("customBillMessage", mSystemSettingBean.getCustomBillMessage());
                data.put("customRequestMessage", mSystemSettingBean.getCustomRequestMessage());
                data.put("serviceRemindTime", mSystemSettingBean.getServiceRemindTime());
                data.put("serviceRemindCount", mSystemSettingBean.getServiceRemindCount());
                data.put("serviceNobodyTime", mSystemSettingBean.getServiceNobodyTime());
                data.put("foodEnable", mSystemSettingBean.getFoodEnable());
                data.put("foodOpenProcess1Message", mSystemSettingBean.getFoodOpenProcess1Message());
                data.put("foodFinishMessage", mSystemSettingBean.getFoodFinishMessage());
                data.put("foodWarningEnable", mSystemSettingBean.getFoodWarningEnable());
                data.put("foodWarningEnable2", mSystemSettingBean.getFoodWarningEnable2());
                data.put("foodWarningEnable3", mSystemSettingBean.getFoodWarningEnable3());
                data.put("foodRegionEnable", mSystemSettingBean.getFoodRegionEnable());
                data.put("regionFoodTimeoutTime", mSystemSettingBean.getRegionFoodTimeoutTime());
                data.put("regionFoodWarningEnable1", mSystemSettingBean.getRegionFoodWarningEnable1());
                data.put("regionFoodWarningEnable2", mSystemSettingBean.getRegionFoodWarningEnable2());
                data.put("regionFoodWarningEnable3", mSystemSettingBean.getRegionFoodWarningEnable3());
                data.put("regionFoodWarningTime1", mSystemSettingBean.getRegionFoodWarningTime1());
                data.put("regionFoodWarningTime2", mSystemSettingBean.getRegionFoodWarningTime2());
                data.put("regionFoodWarningTime3", mSystemSettingBean.getRegionFoodWarningTime3());
                data.put("regionFoodWarningMessage1", mSystemSettingBean.getRegionFoodWarningMessage1());
                data.put("regionFoodWarningMessage2", mSystemSettingBean.getRegionFoodWarningMessage2());
                data.put("regionFoodWarningMessage3", mSystemSettingBean.getRegionFoodWarningMessage3());
                data.put("foodWarningTime", mSystemSettingBean.getFoodWarningTime());
                data.put("foodWarningTime2", mSystemSettingBean.getFoodWarningTime2());
                data.put("foodWarningTime3", mSystemSettingBean.getFoodWarningTime3());
                data.put("foodWarningMessage", mSystemSettingBean.getFoodWarningMessage());
                data.put("foodWarningMessage2", mSystemSettingBean.getFoodWarningMessage2());
                data.put("foodWarningMessage3", mSystemSettingBean.getFoodWarningMessage3());
                data.put("foodSlowMessage", mSystemSettingBean.getFoodSlowMessage());
                data.put("foodNormalMessage", mSystemSettingBean.getFoodNormalMessage());
                data.put("foodPauseMessage", mSystemSettingBean.getFoodPauseMessage());
                data.put("foodTimeoutTime", mSystemSettingBean.getFoodTimeoutTime());
                data.put("foodTimeoutMessage", mSystemSettingBean.getFoodTimeoutMessage());
                data.put("foodContinueMessage", mSystemSettingBean.getFoodContinueMessage());
                data.put("foodFastMessage", mSystemSettingBean.getFoodFastMessage());
                data.put("foodUrgeMessage", mSystemSettingBean.getFoodUrgeMessage());
                data.put("foodCleanEnable", mSystemSettingBean.getFoodCleanEnable());
                data.put("foodCleanMessage", mSystemSettingBean.getFoodCleanMessage());
                data.put("foodDishesServedEnable", mSystemSettingBean.getFoodDishesServedEnable());
                data.put("foodOpenProcess2Enable", mSystemSettingBean.getFoodOpenProcess2Enable());
                data.put("foodOpenProcess2Message", mSystemSettingBean.getFoodOpenProcess2Message());
                data.put("foodOpenProcess3Enable", mSystemSettingBean.getFoodOpenProcess3Enable());
                data.put("foodOpenProcess3Message", mSystemSettingBean.getFoodOpenProcess3Message());
                data.put("expressTimeoutTime", mSystemSettingBean.getExpressTimeoutTime());
                data.put("expressIntercomEnable", mSystemSettingBean.getExpressIntercomEnable());
                data.put("lunchCleanEnable", mSystemSettingBean.getLunchCleanEnable());
                data.put("lunchCleanTime", mSystemSettingBean.getLunchCleanTime());
                data.put("dinnerCleanEnable", mSystemSettingBean.getDinnerCleanEnable());
                data.put("dinnerCleanTime", mSystemSettingBean.getDinnerCleanTime());
                data.put("phoneUrgedDishEnable", mSystemSettingBean.getPhoneUrgedDishEnable());
                data.put("urgeDetailDishesIntercomEnable", mSystemSettingBean.getUrgeDetailDishesIntercomEnable());
                data.put("autoFoodEnable", mSystemSettingBean.getAutoFoodEnable());
                data.put("intercomType", mSystemSettingBean.getIntercomType());
                data.put("transitDeviceType", mSystemSettingBean.getTransitDeviceType());
                data.put("orderSystemBillMessage", mSystemSettingBean.getOrderSystemBillMessage());
                data.put("networkInfo", mSystemSettingBean.getNetworkInfo());
                data.put("intercomSwitches", mSystemSettingBean.getIntercomSwitches());
                data.put("reportSwitches", mSystemSettingBean.getReportSwitches());
                data.put("urgedOrderDishes", mSystemSettingBean.getUrgedOrderDishes());
                data.put("longRequestEnable", mSystemSettingBean.getLongRequestEnable());
                data.put("longRequestMessage", mSystemSettingBean.getLongRequestMessage());
                data.put("longRequestFunction", mSystemSettingBean.getLongRequestFunction());
                data.put("longRequestLegendMessage", mSystemSettingBean.getLongRequestLegendMessage());
                data.put("longNegativeLegendMessage", mSystemSettingBean.getLongNegativeLegendMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole settings set is sent in one POST, so every field in the bean, changed or
            // not, replaces what the server holds.
            PostRequest<String> request = OkGo.<String>post(Api.getApiPrefix() + "anchorSettings").tag(this);
            request.upJson(data).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    final CommonHttpParse httpParse = new CommonHttpParse(response.body());
                    // Same success rule as the table calls: errorCode 0 means success, and
                    // anything else passes on the server's message.
                    if (httpParse.getErrorCode() == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onError(httpParse.getErrorMsg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The HTTP status code is added to the message. For example, a 500 response
                    // becomes the fixed text followed by 500.
                    callback.onError("服务器发生错误，错误码：" + response.code());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成系统设置开关修改的提示文本
     *
     * @param keyName
     * @param value   是否开启
     * @return
     */
    public String getSystemSettingTipText(final String keyName, final boolean value) {
        // For example, keyName "X" with true gives "将<X>修改为 开启", and with false it gives the same
        // text ending in 关闭.
        return value ? "将<" + keyName + ">修改为 开启" : "将<" + keyName + ">修改为 关闭";
    }

    /**
     * 生成系统设置数值修改的提示文本
     *
     * @return
     */
    public String getSystemSettingTipText(final String keyName, final String oldValue, final String newValue) {
        // For example, ("X", "5", "10") gives "将<X>由 5 修改为 10". The values are joined exactly as
        // given, and a null becomes the text "null".
        return "将<" + keyName + ">由 " + oldValue + " 修改为 " + newValue;
    }

    /**
     * 发送提示到门店工作群
     *
     * @param storeId
     * @param tipText
     */
    public void sendTipToTeam(final int storeId, final String tipText) {
        try {
            // The store is looked up by the id passed in, not by currentStoreId. An unknown id
            // sends nothing and reports nothing.
            Store store = AppController.getStoreProvider().getStoreById(storeId);
            if (store != null) {
                JSONObject jsonObject = new JSONObject();
                // The message is a JSON object holding the type value and the tip text; that JSON
                // string is what gets sent.
                jsonObject.put("type", 8);
                jsonObject.put("message", tipText);
                LogUtil.ui(jsonObject.toString());
                // The JSON goes out as a text message to the store's working team, whose id is
                // read from the Store record.
                NimMessageProvider.getInstance().sendWorkTeamTextMessage(jsonObject.toString(), store.getWorkingTeamId());
            }
        } catch (Exception e) {
            // Any failure, whether building the JSON or sending the message, is only printed; the
            // caller gets no result back.
            e.printStackTrace();
        }
    }
}
