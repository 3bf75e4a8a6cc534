/*
 * Parses table-related push payloads and writes the results into the shared table status helper.
 * Most methods expect a JSON object whose data field is an array, walk it item by item and hand
 * each item's device id, name, status and local time to the helper. The request, food and evaluate
 * parsers each come in two forms that differ only in key style: the plain ones read snake_case
 * keys and the New ones read camelCase keys. A missing or mistyped key stops the loop at that item
 * and is logged, so earlier items stay applied and later ones are lost.
 */
package com.renremex.catering.app.nim.filter;

import com.renremex.catering.ui.talk.data.TableStatusHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *Push数据处理
 */
public class ParsePushData {

    /**
     * Volatile, together with the double check below, makes the lazily built instance visible to
     * other threads once it is set.
     */
    private static volatile ParsePushData mInstance = null;
    private ParsePushData() {}

    /**
     * The lock is taken only while the instance is still null, and the second check inside it
     * stops two racing threads from each building one.
     */
    public static ParsePushData getInstance() {
        if (mInstance == null) {
            synchronized (ParsePushData.class) {
                if (mInstance == null) {
                    mInstance  = new ParsePushData();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each item must carry device_id, device_name, status and local_time. For example, with three
     * items where the second lacks status, only the first device is updated.
     */
    public void parseTableRequestData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            // An empty data array is valid and leaves the helper untouched.
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
                String deviceName = jsonItem.getString("device_name");
                int status = jsonItem.getInt("status");
                String localTime = jsonItem.getString("local_time");
                TableStatusHelper.getInstance().setRequestTableStatus(deviceId, deviceName, status, localTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as parseTableRequestData, but with the keys deviceId, deviceName, status and
     * localTime.
     */
    public void parseTableRequestDataNew(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("deviceId");
                String deviceName = jsonItem.getString("deviceName");
                int status = jsonItem.getInt("status");
                String localTime = jsonItem.getString("localTime");
                TableStatusHelper.getInstance().setRequestTableStatus(deviceId, deviceName, status, localTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each item's serving timing fields and passes them, together with the basic table
     * fields, to setFoodTableStatus.
     */
    public void parseTableFoodData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
                String deviceName = jsonItem.getString("device_name");
                int status = jsonItem.getInt("status");
                int duration = jsonItem.getInt("duration");
                int servingSpeed = jsonItem.getInt("serving_speed");
                int pause_duration = jsonItem.getInt("pause_duration");
                String servingSpeedTime = jsonItem.getString("serving_speed_time");
                int foodsCount = jsonItem.getInt("all_foods_count");
                int noFinishFood = jsonItem.getInt("no_finish_foods");
                String localTime = jsonItem.getString("local_time");
                int foodProcessStatus = 0;
                String foodProcessTime = "";
                // The process status and time are optional. If food_process_status is absent, both
                // keep their defaults of 0 and an empty string. If only food_process_time is
                // absent, the parsed status is kept and the time stays empty.
                try {
                    foodProcessStatus = jsonItem.getInt("food_process_status");
                    foodProcessTime = jsonItem.getString("food_process_time");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TableStatusHelper.getInstance().setFoodTableStatus(deviceId, deviceName,
                        status, localTime, duration, servingSpeed, pause_duration, servingSpeedTime, foodProcessStatus, foodProcessTime);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camelCase counterpart of parseTableFoodData; unlike it, this one reads no food counts.
     */
    public void parseTableFoodDataNew(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("deviceId");
                String deviceName = jsonItem.getString("deviceName");
                int status = jsonItem.getInt("status");
                int duration = jsonItem.getInt("duration");
                int servingSpeed = jsonItem.getInt("servingSpeed");
                int pause_duration = jsonItem.getInt("pauseDuration");
                String servingSpeedTime = jsonItem.getString("servingSpeedTime");
                String localTime = jsonItem.getString("localTime");
                int foodProcessStatus = 0;
                String foodProcessTime = "";
                // Same optional handling as above: a missing foodProcessStatus leaves 0 and an
                // empty time, while a missing foodProcessTime alone keeps the parsed status with
                // an empty time.
                try {
                    foodProcessStatus = jsonItem.getInt("foodProcessStatus");
                    foodProcessTime = jsonItem.getString("foodProcessTime");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TableStatusHelper.getInstance().setFoodTableStatus(deviceId, deviceName,
                        status, localTime, duration, servingSpeed, pause_duration, servingSpeedTime, foodProcessStatus, foodProcessTime);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes each item's basic table fields to setEvaluateTableStatus instead of the request
     * setter.
     */
    public void parseTableEvaluateData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
                String deviceName = jsonItem.getString("device_name");
                int status = jsonItem.getInt("status");
                String localTime = jsonItem.getString("local_time");
                TableStatusHelper.getInstance().setEvaluateTableStatus(deviceId, deviceName, status, localTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camelCase counterpart of parseTableEvaluateData, reading deviceId, deviceName, status
     * and localTime.
     */
    public void parseTableEvaluateDataNew(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("deviceId");
                String deviceName = jsonItem.getString("deviceName");
                int status = jsonItem.getInt("status");
                String localTime = jsonItem.getString("localTime");
                TableStatusHelper.getInstance().setEvaluateTableStatus(deviceId, deviceName, status, localTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseOrderData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseDishesServedData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseSystemSettingData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseTableSignalData(String message) {
        //不处理
    }

    public void parseTableElectricData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONArray jsonData = jsonObj.getJSONArray("data");
            for (int i = 0; i < jsonData.length(); i++) {
                JSONObject jsonItem = jsonData.getJSONObject(i);
                long deviceId = jsonItem.getLong("device_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other parsers, data here is a single object rather than an array, and device_id
     * is read as an int, so one payload updates one reservation.
     */
    public void parseItkReserveData(String message) {
        try {
            JSONObject jsonObj = new JSONObject(message);
            JSONObject jsonItem = jsonObj.getJSONObject("data");
            int deviceId = jsonItem.getInt("device_id");
            int reserveStatus = jsonItem.getInt("reservationStatus");
            String localTime = jsonItem.getString("localTime");
            TableStatusHelper.getInstance().setItkReserveData(deviceId, reserveStatus, localTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
