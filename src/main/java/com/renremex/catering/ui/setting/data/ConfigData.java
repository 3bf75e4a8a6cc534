/*
 * Holds app settings and the table list in one process-wide instance reached through getInstance,
 * so every caller reads and writes the same fields. Most members are plain stored values with a
 * getter and setter and no checks, and they read 0, false or null until set. Tables live in a full
 * list plus two sub-lists split by table type and QR code. Mutators edit the full list and then
 * rebuild the sub-lists from it. getTableModelList works the other way: it rebuilds the full list
 * from the two sub-lists and sorts it. Each direction clears its target first, so the sub-lists
 * must be refreshed from the full list before the full list is rebuilt from them.
 */
package com.renremex.catering.ui.setting.data;

import com.renremex.catering.bean.TableModel;
import com.renremex.catering.common.constant.DeviceRegion;
import com.renremex.catering.utils.rule.TableRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ConfigData {
    /**
     * volatile makes the fully built instance visible to other threads once it is assigned, which
     * the unlocked first check in getInstance relies on.
     */
    private static volatile ConfigData mInstance;
    private ConfigData() {}
    public static ConfigData getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (ConfigData.class) {
                if (mInstance == null) {
                    mInstance = new ConfigData();
                }
            }
        }
        return mInstance;
    }

    /** 无人体点呼最大值 */
    private int repeatCount;
    /** 无人体点呼间隔时间间隔 */
    private int repeatTime;
    /** 空闲播音最长时间 */
    private int nobodyTime;
    /** 呼叫无响应的最大处理时间 */
    private int saveTime;
    /** 播音语速 */
    private int speechRate;
    /** 从音量 */
    private int subAudio;

    /** 设备类型 */
    private int deviceType;

    /** 授权 */
    /** 支持封装上菜数据 */
    private boolean foodEnable;
    /** 支持生成打印报表 */
    private boolean reportEnable;
    /** 支持点餐评价功能 */
    private boolean evaluateEnable;
    /** 支持酒店/餐饮区域功能 */
    private boolean groupEnable;

    /** 酒店/餐饮频道 */
    private String channel;
    /**
     * Like receiveChannel below, it is stored with its own accessors and read by no logic in this
     * class, so callers get back exactly what they set, or null before that.
     */
    private String sendChannel;
    private String receiveChannel;
    /** 顾客请求消息 */
    private String requestKeyMessage;
    /** 顾客买单消息 */
    private String billKeyMessage;
    /** 顾客长请求消息 */
    private String longRequestKeyMessage;
    /** 顾客长请求确定消息 */
    private String positiveKeyMessage;
    /** 顾客长请求业务完成消息 */
    private String longFinishKeyMessage;
    /** 顾客长请求取消消息 */
    private String negativeKeyMessage;
    /** 报表打印时间 */
    private String reportMorningTime;
    /**
     * Counterpart of reportMorningTime; it is kept as a raw string with no format check.
     */
    private String reportNightTime;
    /** 提醒时间 */
    private String foodRemindTime;
    /** 超时时间 */
    private String foodTimeoutTime;
    /** 提醒未上菜的消息 */
    private String foodRemindMessage;
    /** 超时未上菜的消息 */
    private String foodTimeoutMessage;
    /** 超时评价的时间 */
    private String evaluateTimeoutTime;
    /** 超时评价的消息 */
    private String evaluateTimeoutMessage;

    /** 是否支持集团 */
    private boolean isSupportGroup;
    /** 当前系统运行状态 */
    private int systemStatus;
    /** 当前总台ip */
    private String currentStationIp;
    /** 是否支持socket连接 */
    private boolean isSocket;
    /** 当前总台对话Id */
    private String currentStationNimAccount;

    /** 长请求控制 */
    /** 长请求是否开启 */
    private boolean longPositiveEnable;
    /**
     * This flag, longPositiveEnable and longBillEnable each start false and change only through
     * their own setters.
     */
    private boolean longNegativeEnable;
    private boolean longBillEnable;
    /** 长请求快捷键控制 */
    private String longBillKey;
    /**
     * Keys are stored as strings exactly as given, and nothing here checks them against each other
     * for clashes.
     */
    private String longPositiveKey;
    private String longNegativeKey;


    /** 分段催菜是否开启 */
    private boolean foodRegionEnable;
    /** 餐饮催菜1是否开启 */
    private boolean foodRegionRemind1Enable;
    /** 餐饮催菜2是否开启 */
    private boolean foodRegionRemind2Enable;
    /** 餐饮催菜3是否开启 */
    private boolean foodRegionRemind3Enable;
    /** 分段催菜时间 */
    private String foodRegionTimeoutTime;
    /** 餐饮催菜1提醒快捷键 */
    private String foodRegionRemind1Key;
    /** 餐饮催菜1提醒时间 */
    private String foodRegionRemind1Time;
    /** 餐饮催菜2提醒快捷键 */
    private String foodRegionRemind2Key;
    /** 餐饮催菜2提醒时间 */
    private String foodRegionRemind2Time;
    /** 餐饮催菜3提醒快捷键 */
    private String foodRegionRemind3Key;
    /** 餐饮催菜3提醒时间 */
    private String foodRegionRemind3Time;

    /** 实体桌台列表 */
    private List<TableModel> mEntityTableModelList = new ArrayList<>();
    /**
     * Clears and refills the same shared list on every call, working from the full table list. It
     * keeps every common-type table plus any other-type table without a QR code, which is the
     * exact complement of the virtual getter's filter. For example, a non-common table with a QR
     * code goes to the virtual list, while a common table with a QR code stays here. Callers
     * holding the returned list see it change on the next call to this getter, to updateTableList
     * or to clear.
     */
    public List<TableModel> getEntityTableModelList() {
        // Clearing first stops repeated calls from appending the same tables again. If a list was
        // handed to setEntityTableModelList, that caller's list is the one emptied and refilled
        // here.
        mEntityTableModelList.clear();
        for (TableModel table : mTableModelList) {
            if (table.getTableType() == TableModel.TYPE_TABLE_COMMON) {
                mEntityTableModelList.add(table);
            } else {
                if (!table.isExistQrCode()) {
                    mEntityTableModelList.add(table);
                }
            }
        }
        return mEntityTableModelList;
    }

    /**
     * Stores the given list by reference as the entity sub-list. It then rebuilds and sorts the
     * full list from both sub-lists, so the given tables become part of getTableModelList's
     * result.
     */
    public void setEntityTableModelList(List<TableModel> entityTableModelList) {
        mEntityTableModelList = entityTableModelList;
        // The returned list is discarded; the call is made only for its side effect of refilling
        // and sorting mTableModelList.
        getTableModelList();
    }

    /** 虚拟桌台列表 */
    private List<TableModel> mVirtualTableModelList = new ArrayList<>();
    /**
     * Rebuilds and returns the same shared instance on every call. Only tables that are not type 1
     * and have a QR code are included, so each table is in exactly one of this list and the list
     * from the entity getter.
     */
    public List<TableModel> getVirtualTableModelList() {
        mVirtualTableModelList.clear();
        for (TableModel table : mTableModelList) {
            if (table.getTableType() != TableModel.TYPE_TABLE_COMMON && table.isExistQrCode()) {
                mVirtualTableModelList.add(table);
            }
        }
        return mVirtualTableModelList;
    }
    /**
     * Same pattern as setEntityTableModelList: it stores the reference, then rebuilds and sorts
     * the full list from both sub-lists.
     */
    public void setVirtualTableModelList(List<TableModel> virtualTableModelList) {
        mVirtualTableModelList = virtualTableModelList;
        getTableModelList();
    }

    /** 所有桌台信息 */
    private List<TableModel> mTableModelList = new ArrayList<>();
    /**
     * Rebuilds the shared full list as entity tables followed by virtual tables, then sorts it by
     * the derived name key. Every lookup and mutator here walks this full list, yet this method
     * overwrites it from the sub-lists. If setTableModelList was called and no sub-list getter or
     * mutator has re-split since, the newly set tables are replaced by the older sub-list
     * contents.
     */
    public List<TableModel> getTableModelList() {
        mTableModelList.clear();
        mTableModelList.addAll(mEntityTableModelList);
        mTableModelList.addAll(mVirtualTableModelList);

        // Sorting happens only here, so entries appended by addTable or renamed by updateTableIndp
        // stay in their current order until this getter runs.
        sortTableList();
        return mTableModelList;
    }
    /**
     * Assigns the list by reference without re-splitting, so the entity and virtual lists keep
     * their old contents until one of their getters or a mutator runs.
     */
    public void setTableModelList(List<TableModel> tableModelList) {
        mTableModelList = tableModelList;
    }

    /**
     * 更新所有桌台列表
     */
    private void updateTableList() {
        // Splits the full list in one pass using the same rule as the two sub-list getters: common
        // type, or any other type lacking a QR code, goes to entity; any other type with a QR code
        // goes to virtual. It leaves the full list and its order untouched and does not sort.
        mEntityTableModelList.clear();
        mVirtualTableModelList.clear();
        for (TableModel table : mTableModelList) {
            if (table.getTableType() == TableModel.TYPE_TABLE_COMMON) {
                mEntityTableModelList.add(table);
            } else {
                if (table.isExistQrCode()) {
                    mVirtualTableModelList.add(table);
                } else {
                    mEntityTableModelList.add(table);
                }
            }
        }
    }

    /**
     * 获取所有常规区域桌台列表
     */
    public List<TableModel> getAllCommonRegionTable() {
        // Walks the full list in its current order, which is sorted only if getTableModelList has
        // run since the last change. Every table outside REGION_SINGLE_ROOM lands here and the
        // rest go to getAllRegionTable, so the two results together cover each table once. The
        // list is new on each call, but its elements are the shared TableModel objects, so setters
        // called on them change the stored tables.
        List<TableModel> list = new ArrayList<>();
        for (TableModel table : mTableModelList) {
            if (table.getTableRegion() != DeviceRegion.REGION_SINGLE_ROOM) {
                list.add(table);
            }
        }
        return list;
    }

    /**
     * 获取所有特殊区域桌台列表
     */
    public List<TableModel> getAllRegionTable() {
        // Mirror of getAllCommonRegionTable with the test flipped; an empty full list gives an
        // empty list, not null.
        List<TableModel> list = new ArrayList<>();
        for (TableModel table : mTableModelList) {
            if (table.getTableRegion() == DeviceRegion.REGION_SINGLE_ROOM) {
                list.add(table);
            }
        }
        return list;
    }

    /**
     * 获取所有非包间桌台列表
     */
    public List<TableModel> getAllNotGroupTable() {
        // Gives the same tables as getAllTableByGroup(0), in a fresh list on each call.
        List<TableModel> list = new ArrayList<>();
        for (TableModel table : mTableModelList) {
            if (table.getTableGroup() == 0) {
                list.add(table);
            }
        }
        return list;
    }

    /**
     * 根据包间Id获取包间桌台列表
     */
    public List<TableModel> getAllTableByGroup(int groupId) {
        // Matches the group id exactly; an id that no table carries yields an empty list, not
        // null.
        List<TableModel> list = new ArrayList<>();
        for (TableModel table : mTableModelList) {
            if (table.getTableGroup() == groupId) {
                list.add(table);
            }
        }
        return list;
    }

    /**
     * 根据桌台Id更新区域
     */
    public void updateTableRegion(long tableId, int region) {
        // There is no break, so if several entries share the id each one is updated. The list
        // setters allow this because they do not check ids.
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                mTableModelList.get(i).setTableRegion(region);
            }
        }
        // The split depends on type and QR code, not region, so sub-list membership does not
        // change. The call still re-syncs both sub-lists with the full list.
        updateTableList();
    }

    /**
     * 根据桌台Id更新包间
     */
    public void updateTableGroup(long tableId, int groupId) {
        // As in updateTableRegion, every entry with the id is changed in place. The table shows up
        // in getAllTableByGroup(groupId) on the next call and drops out of its old group's result.
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                mTableModelList.get(i).setTableGroup(groupId);
            }
        }
        updateTableList();
    }

    /**
     * 根据桌台Id删除桌台信息
     */
    public void deleteTable(long tableId) {
        // Removes every table with this id, then re-splits so the sub-lists are rebuilt from what
        // remains.
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                mTableModelList.remove(i);
                // After a removal the next element shifts into index i, so i is stepped back to
                // check it. Example with ids [5, 5, 7] and deleting 5: remove at 0 gives [5, 7]
                // and i becomes -1, then 0; remove again gives [7]; then 7 does not match.
                i--;
            }
        }
        updateTableList();
    }

    /**
     * 根据桌台Id更新桌台信息
     */
    public void updateTableIndp(long tableId, String tableName, int groupId, int region) {
        // Name, group and region are written together on every match. A renamed table keeps its
        // old position, and its cached sort key from sortTableList stays stale, until
        // getTableModelList runs again.
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                mTableModelList.get(i).setTableName(tableName);
                mTableModelList.get(i).setTableGroup(groupId);
                mTableModelList.get(i).setTableRegion(region);
            }
        }
        updateTableList();
    }

    /**
     * 添加桌台信息，已存在相同Id的桌台时不重复添加
     */
    public void addTable(TableModel tableModel) {
        // The id check keeps repeated adds from duplicating a table. A second add of a table with
        // id 12 leaves one entry and keeps the original object, not the new one.
        boolean isFind = false;
        // A null argument adds nothing, but the sub-lists are still rebuilt below.
        if (tableModel != null) {
            for (int i = 0; i < mTableModelList.size(); i++) {
                if (mTableModelList.get(i).getTableId() == tableModel.getTableId()) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                // The new table is appended at the end and takes its sorted place only at the next
                // getTableModelList call.
                mTableModelList.add(tableModel);
            }
        }
        updateTableList();
    }

    /**
     * 根据桌台Id获取桌台信息
     */
    public TableModel getTable(long tableId) {
        // Returns the first entry with the id in current list order, or null when none matches, so
        // callers must handle null.
        TableModel table = null;
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                table = mTableModelList.get(i);
                break;
            }
        }

        return table;
    }

    /**
     * 根据桌台Id获取桌台名称
     */
    public String getTableName(long tableId) {
        // The name stays as initialised when no id matches, so a missing table never gives null
        // here. On a match the stored name is returned as is.
        String name = "";
        for (int i = 0; i < mTableModelList.size(); i++) {
            if (mTableModelList.get(i).getTableId() == tableId) {
                name = mTableModelList.get(i).getTableName();
                break;
            }
        }

        return name;
    }

    public void clear() {
        // Empties the three lists in place and keeps the same instances, so lists earlier returned
        // by getTableModelList or the two sub-list getters become empty as well. Setting fields
        // are not touched.
        mTableModelList.clear();
        mEntityTableModelList.clear();
        mVirtualTableModelList.clear();
    }


    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        // Like every int setter here, it stores the value with no range check, negatives included.
        this.repeatCount = repeatCount;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getNobodyTime() {
        return nobodyTime;
    }

    public void setNobodyTime(int nobodyTime) {
        this.nobodyTime = nobodyTime;
    }

    public int getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(int saveTime) {
        this.saveTime = saveTime;
    }

    public int getSpeechRate() {
        return speechRate;
    }

    public void setSpeechRate(int speechRate) {
        this.speechRate = speechRate;
    }

    public int getSubAudio() {
        return subAudio;
    }

    public void setSubAudio(int subAudio) {
        this.subAudio = subAudio;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        // Held as a raw int that nothing in this class interprets.
        this.deviceType = deviceType;
    }

    public boolean isFoodEnable() {
        return foodEnable;
    }

    public void setFoodEnable(boolean foodEnable) {
        // This and the other three authorization flags start false and change only through their
        // own setters.
        this.foodEnable = foodEnable;
    }

    public boolean isReportEnable() {
        return reportEnable;
    }

    public void setReportEnable(boolean reportEnable) {
        this.reportEnable = reportEnable;
    }

    public boolean isEvaluateEnable() {
        return evaluateEnable;
    }

    public void setEvaluateEnable(boolean evaluateEnable) {
        this.evaluateEnable = evaluateEnable;
    }

    public boolean isGroupEnable() {
        return groupEnable;
    }

    public void setGroupEnable(boolean groupEnable) {
        this.groupEnable = groupEnable;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSendChannel() {
        return sendChannel;
    }

    public void setSendChannel(String sendChannel) {
        this.sendChannel = sendChannel;
    }

    public String getReceiveChannel() {
        return receiveChannel;
    }

    public void setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
    }

    public String getRequestKeyMessage() {
        return requestKeyMessage;
    }

    public void setRequestKeyMessage(String requestKeyMessage) {
        this.requestKeyMessage = requestKeyMessage;
    }

    public String getBillKeyMessage() {
        return billKeyMessage;
    }

    public void setBillKeyMessage(String billKeyMessage) {
        this.billKeyMessage = billKeyMessage;
    }

    public String getLongRequestKeyMessage() {
        return longRequestKeyMessage;
    }

    public void setLongRequestKeyMessage(String longRequestKeyMessage) {
        this.longRequestKeyMessage = longRequestKeyMessage;
    }

    public String getPositiveKeyMessage() {
        return positiveKeyMessage;
    }

    public void setPositiveKeyMessage(String positiveKeyMessage) {
        this.positiveKeyMessage = positiveKeyMessage;
    }

    public String getNegativeKeyMessage() {
        return negativeKeyMessage;
    }

    public void setNegativeKeyMessage(String negativeKeyMessage) {
        this.negativeKeyMessage = negativeKeyMessage;
    }

    public String getReportMorningTime() {
        return reportMorningTime;
    }

    public void setReportMorningTime(String reportMorningTime) {
        this.reportMorningTime = reportMorningTime;
    }

    public String getReportNightTime() {
        return reportNightTime;
    }

    public void setReportNightTime(String reportNightTime) {
        this.reportNightTime = reportNightTime;
    }

    public String getFoodRemindTime() {
        return foodRemindTime;
    }

    public void setFoodRemindTime(String foodRemindTime) {
        this.foodRemindTime = foodRemindTime;
    }

    public String getFoodTimeoutTime() {
        return foodTimeoutTime;
    }

    public void setFoodTimeoutTime(String foodTimeoutTime) {
        this.foodTimeoutTime = foodTimeoutTime;
    }

    public String getFoodRemindMessage() {
        return foodRemindMessage;
    }

    public void setFoodRemindMessage(String foodRemindMessage) {
        this.foodRemindMessage = foodRemindMessage;
    }

    public String getFoodTimeoutMessage() {
        return foodTimeoutMessage;
    }

    public void setFoodTimeoutMessage(String foodTimeoutMessage) {
        this.foodTimeoutMessage = foodTimeoutMessage;
    }

    public String getEvaluateTimeoutTime() {
        return evaluateTimeoutTime;
    }

    public void setEvaluateTimeoutTime(String evaluateTimeoutTime) {
        this.evaluateTimeoutTime = evaluateTimeoutTime;
    }

    public String getEvaluateTimeoutMessage() {
        return evaluateTimeoutMessage;
    }

    public void setEvaluateTimeoutMessage(String evaluateTimeoutMessage) {
        this.evaluateTimeoutMessage = evaluateTimeoutMessage;
    }

    public boolean isSupportGroup() {
        return isSupportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        // Writes isSupportGroup, which is separate from groupEnable; setting one does not change
        // the other.
        isSupportGroup = supportGroup;
    }

    public int getSystemStatus() {
        return systemStatus;
    }

    public void setSystemStatus(int systemStatus) {
        // Raw int with no allowed range enforced here.
        this.systemStatus = systemStatus;
    }

    public String getCurrentStationIp() {
        return currentStationIp;
    }

    public void setCurrentStationIp(String currentStationIp) {
        this.currentStationIp = currentStationIp;
    }

    public boolean isSocket() {
        return isSocket;
    }

    public void setSocket(boolean socket) {
        // Writes isSocket, a plain flag that has no effect inside this class on the station IP or
        // account fields.
        isSocket = socket;
    }

    public String getCurrentStationNimAccount() {
        return currentStationNimAccount;
    }

    public void setCurrentStationNimAccount(String currentStationNimAccount) {
        this.currentStationNimAccount = currentStationNimAccount;
    }

    public boolean isLongBillEnable() {
        return longBillEnable;
    }

    public void setLongBillEnable(boolean longBillEnable) {
        this.longBillEnable = longBillEnable;
    }

    public boolean isLongPositiveEnable() {
        return longPositiveEnable;
    }

    public void setLongPositiveEnable(boolean longPositiveEnable) {
        this.longPositiveEnable = longPositiveEnable;
    }

    public boolean isLongNegativeEnable() {
        return longNegativeEnable;
    }

    public void setLongNegativeEnable(boolean longNegativeEnable) {
        this.longNegativeEnable = longNegativeEnable;
    }

    public String getLongFinishKeyMessage() {
        return longFinishKeyMessage;
    }

    public void setLongFinishKeyMessage(String longFinishKeyMessage) {
        this.longFinishKeyMessage = longFinishKeyMessage;
    }

    public String getLongBillKey() {
        return longBillKey;
    }

    public void setLongBillKey(String longBillKey) {
        this.longBillKey = longBillKey;
    }

    public String getLongPositiveKey() {
        return longPositiveKey;
    }

    public void setLongPositiveKey(String longPositiveKey) {
        this.longPositiveKey = longPositiveKey;
    }

    public String getLongNegativeKey() {
        return longNegativeKey;
    }

    public void setLongNegativeKey(String longNegativeKey) {
        this.longNegativeKey = longNegativeKey;
    }

    public boolean isFoodRegionRemind1Enable() {
        return foodRegionRemind1Enable;
    }

    public void setFoodRegionRemind1Enable(boolean foodRegionRemind1Enable) {
        // Each of the three segmented reminder flags is independent, so enabling reminder 2
        // neither requires nor sets reminder 1.
        this.foodRegionRemind1Enable = foodRegionRemind1Enable;
    }

    public boolean isFoodRegionRemind2Enable() {
        return foodRegionRemind2Enable;
    }

    public void setFoodRegionRemind2Enable(boolean foodRegionRemind2Enable) {
        this.foodRegionRemind2Enable = foodRegionRemind2Enable;
    }

    public boolean isFoodRegionRemind3Enable() {
        return foodRegionRemind3Enable;
    }

    public void setFoodRegionRemind3Enable(boolean foodRegionRemind3Enable) {
        this.foodRegionRemind3Enable = foodRegionRemind3Enable;
    }

    public String getFoodRegionTimeoutTime() {
        return foodRegionTimeoutTime;
    }

    public void setFoodRegionTimeoutTime(String foodRegionTimeoutTime) {
        // Kept as a raw string with no parsing or format check.
        this.foodRegionTimeoutTime = foodRegionTimeoutTime;
    }

    public String getFoodRegionRemind1Key() {
        return foodRegionRemind1Key;
    }

    public void setFoodRegionRemind1Key(String foodRegionRemind1Key) {
        this.foodRegionRemind1Key = foodRegionRemind1Key;
    }

    public String getFoodRegionRemind1Time() {
        return foodRegionRemind1Time;
    }

    public void setFoodRegionRemind1Time(String foodRegionRemind1Time) {
        this.foodRegionRemind1Time = foodRegionRemind1Time;
    }

    public String getFoodRegionRemind2Key() {
        return foodRegionRemind2Key;
    }

    public void setFoodRegionRemind2Key(String foodRegionRemind2Key) {
        this.foodRegionRemind2Key = foodRegionRemind2Key;
    }

    public String getFoodRegionRemind2Time() {
        return foodRegionRemind2Time;
    }

    public void setFoodRegionRemind2Time(String foodRegionRemind2Time) {
        this.foodRegionRemind2Time = foodRegionRemind2Time;
    }

    public String getFoodRegionRemind3Key() {
        return foodRegionRemind3Key;
    }

    public void setFoodRegionRemind3Key(String foodRegionRemind3Key) {
        this.foodRegionRemind3Key = foodRegionRemind3Key;
    }

    public String getFoodRegionRemind3Time() {
        return foodRegionRemind3Time;
    }

    public void setFoodRegionRemind3Time(String foodRegionRemind3Time) {
        this.foodRegionRemind3Time = foodRegionRemind3Time;
    }

    private void sortTableList() {
        for (int i = 0; i < mTableModelList.size(); i++) {
            // The derived key is cached on each table through setTempTableName so the comparator
            // can read it without recomputing. The helper's output alone decides the order.
            String tempName = TableRule.changeIntToSpecifyLength(mTableModelList.get(i).getTableName());
            mTableModelList.get(i).setTempTableName(tempName);
        }

        // Collections.sort is stable, so tables with equal keys keep the entity-then-virtual order
        // that getTableModelList built.
        Collections.sort(mTableModelList, new Comparator<TableModel>() {
            @Override
            public int compare(TableModel o1, TableModel o2) {
                // Plain String.compareTo compares character by character. For keys T10 and T9, the
                // first difference is '1' against '9', so T10 comes first.
                return o1.getTempTableName().compareTo(o2.getTempTableName());
            }
        });
    }


    /** 是否点呼对讲机 */
    private boolean isVirtualToIntercom;

    public boolean isVirtualToIntercom() {
        return isVirtualToIntercom;
    }

    public void setVirtualToIntercom(boolean virtualToIntercom) {
        // Plain flag with no link to the virtual table list or its filter.
        isVirtualToIntercom = virtualToIntercom;
    }

    /** 催菜消息 */
    private String urgeDishesMessage;

    public String getUrgeDishesMessage() {
        return urgeDishesMessage;
    }

    public void setUrgeDishesMessage(String urgeDishesMessage) {
        // Stored as given; none of the food message fields are combined or checked against each
        // other here.
        this.urgeDishesMessage = urgeDishesMessage;
    }

    /** 是否支持一键上菜 */
    private boolean dishesServedEnable;
    public boolean isDishesServedEnable() {
        return dishesServedEnable;
    }

    public void setDishesServedEnable(boolean dishesServedEnable) {
        // Starts false until set, like every boolean field here.
        this.dishesServedEnable = dishesServedEnable;
    }

    /** 快催 */
    private String foodFastKey;
    /** 慢催 */
    private String foodSlowKey;
    /** 正常 */
    private String foodNormalKey;
    /** 暂停催菜 */
    private String foodPauseKey;
    /** 继续催菜 */
    private String foodContinueKey;
    public String getFoodFastKey() {
        return foodFastKey;
    }

    public void setFoodFastKey(String foodFastKey) {
        // These are five separate urge keys, and none is checked for a clash with the others or
        // with the reminder keys.
        this.foodFastKey = foodFastKey;
    }

    public String getFoodSlowKey() {
        return foodSlowKey;
    }

    public void setFoodSlowKey(String foodSlowKey) {
        this.foodSlowKey = foodSlowKey;
    }

    public String getFoodNormalKey() {
        return foodNormalKey;
    }

    public void setFoodNormalKey(String foodNormalKey) {
        this.foodNormalKey = foodNormalKey;
    }

    public String getFoodPauseKey() {
        return foodPauseKey;
    }

    public void setFoodPauseKey(String foodPauseKey) {
        this.foodPauseKey = foodPauseKey;
    }

    public String getFoodContinueKey() {
        return foodContinueKey;
    }

    public void setFoodContinueKey(String foodContinueKey) {
        this.foodContinueKey = foodContinueKey;
    }

    /** 微信请求服务超时时间 */
    private int wxDirectServiceTimeoutTime;
    public int getWxDirectServiceTimeoutTime() {
        return wxDirectServiceTimeoutTime;
    }

    public void setWxDirectServiceTimeoutTime(int wxDirectServiceTimeoutTime) {
        // Stored as an int with no unit conversion in this class, while the report, reminder and
        // auto-clean times are strings.
        this.wxDirectServiceTimeoutTime = wxDirectServiceTimeoutTime;
    }

    /** 个性化催菜功能 */
    /** 第二次提醒是否开启 */
    private boolean foodProcess2Enable;

    /** 第三次提醒是否开启 */
    private boolean foodProcess3Enable;

    /** 第二次提醒快捷键 */
    private String foodProcess2Key;

    /** 第三次提醒快捷键 */
    private String foodProcess3Key;

    public boolean isFoodProcess2Enable() {
        return foodProcess2Enable;
    }

    public void setFoodProcess2Enable(boolean foodProcess2Enable) {
        // Independent of foodProcess3Enable, so either can be on alone.
        this.foodProcess2Enable = foodProcess2Enable;
    }

    public boolean isFoodProcess3Enable() {
        return foodProcess3Enable;
    }

    public void setFoodProcess3Enable(boolean foodProcess3Enable) {
        this.foodProcess3Enable = foodProcess3Enable;
    }

    public String getFoodProcess2Key() {
        return foodProcess2Key;
    }

    public void setFoodProcess2Key(String foodProcess2Key) {
        this.foodProcess2Key = foodProcess2Key;
    }

    public String getFoodProcess3Key() {
        return foodProcess3Key;
    }

    public void setFoodProcess3Key(String foodProcess3Key) {
        this.foodProcess3Key = foodProcess3Key;
    }

    /** 催菜功能 */
    /** 催菜快捷键2 */
    private String foodRemind2Key;

    public String getFoodRemind2Key() {
        return foodRemind2Key;
    }

    public void setFoodRemind2Key(String foodRemind2Key) {
        // Stored separately from foodRemind2Enable; setting a key does not turn the flag on.
        this.foodRemind2Key = foodRemind2Key;
    }

    /** 催菜快捷键3 */
    private String foodRemind3Key;

    public String getFoodRemind3Key() {
        return foodRemind3Key;
    }

    public void setFoodRemind3Key(String foodRemind3Key) {
        this.foodRemind3Key = foodRemind3Key;
    }

    /** 催菜时间点2 */
    private String foodRemind2Time;

    public String getFoodRemind2Time() {
        return foodRemind2Time;
    }

    public void setFoodRemind2Time(String foodRemind2Time) {
        this.foodRemind2Time = foodRemind2Time;
    }

    /** 催菜时间点3 */
    private String foodRemind3Time;

    public String getFoodRemind3Time() {
        return foodRemind3Time;
    }

    public void setFoodRemind3Time(String foodRemind3Time) {
        this.foodRemind3Time = foodRemind3Time;
    }

    /** 是否开启快捷键2 */
    private boolean foodRemind2Enable;

    /** 是否开启快捷键3 */
    private boolean foodRemind3Enable;

    public boolean isFoodRemind2Enable() {
        return foodRemind2Enable;
    }

    public void setFoodRemind2Enable(boolean foodRemind2Enable) {
        this.foodRemind2Enable = foodRemind2Enable;
    }

    public boolean isFoodRemind3Enable() {
        return foodRemind3Enable;
    }

    public void setFoodRemind3Enable(boolean foodRemind3Enable) {
        this.foodRemind3Enable = foodRemind3Enable;
    }

    /** 是否开启第一个快捷键 */
    private boolean foodRemind1Enable;
    public boolean isFoodRemind1Enable() {
        return foodRemind1Enable;
    }

    public void setFoodRemind1Enable(boolean foodRemind1Enable) {
        // Pairs with the 2 and 3 reminder flags above, and all three start false.
        this.foodRemind1Enable = foodRemind1Enable;
    }

    /** 是否快速播报 */
    private boolean expressSpeakEnable;

    public boolean isExpressSpeakEnable() {
        return expressSpeakEnable;
    }

    public void setExpressSpeakEnable(boolean expressSpeakEnable) {
        // Plain flag with no logic in this class.
        this.expressSpeakEnable = expressSpeakEnable;
    }

    /** 是否开启分段催菜时间 */

    public boolean isFoodRegionEnable() {
        // Reads the foodRegionEnable field declared with the other segmented reminder fields near
        // the top of the class.
        return foodRegionEnable;
    }

    public void setFoodRegionEnable(boolean foodRegionEnable) {
        this.foodRegionEnable = foodRegionEnable;
    }

    /** 总台网络信息 */
    private String stationNetworkInfo;
    public String getStationNetworkInfo() {
        return stationNetworkInfo;
    }

    public void setStationNetworkInfo(String stationNetworkInfo) {
        // Raw string that is not parsed here and is kept apart from currentStationIp.
        this.stationNetworkInfo = stationNetworkInfo;
    }

    /** 是否开启早晨自动清台 */
    private boolean morningAutoCleanEnable;

    public boolean isMorningAutoCleanEnable() {
        return morningAutoCleanEnable;
    }

    public void setMorningAutoCleanEnable(boolean morningAutoCleanEnable) {
        // The flag and its time are stored separately, so enabling it does not check that
        // morningAutoCleanTime was set.
        this.morningAutoCleanEnable = morningAutoCleanEnable;
    }

    /** 是否开启晚上自动清台 */
    private boolean nightAutoCleanEnable;

    public boolean isNightAutoCleanEnable() {
        return nightAutoCleanEnable;
    }

    public void setNightAutoCleanEnable(boolean nightAutoCleanEnable) {
        this.nightAutoCleanEnable = nightAutoCleanEnable;
    }

    /** 早晨自动清台时间 */
    private String morningAutoCleanTime;

    public String getMorningAutoCleanTime() {
        return morningAutoCleanTime;
    }

    public void setMorningAutoCleanTime(String morningAutoCleanTime) {
        // Kept as a raw string with no format check.
        this.morningAutoCleanTime = morningAutoCleanTime;
    }

    /** 晚上自动清台时间 */
    private String nightAutoCleanTime;

    public String getNightAutoCleanTime() {
        return nightAutoCleanTime;
    }

    public void setNightAutoCleanTime(String nightAutoCleanTime) {
        this.nightAutoCleanTime = nightAutoCleanTime;
    }


    /**
     * No logic in this class reads it; it stays false until setDotKeyEnable is called.
     */
    private boolean dotKeyEnable;

    public boolean isDotKeyEnable() {
        return dotKeyEnable;
    }

    public void setDotKeyEnable(boolean dotKeyEnable) {
        // Overwrites the flag with no side effects on any other field.
        this.dotKeyEnable = dotKeyEnable;
    }
}
