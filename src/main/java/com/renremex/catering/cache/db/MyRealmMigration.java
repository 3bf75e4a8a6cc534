/*
 * Upgrades an older Realm database file to the current model by adding missing columns when the
 * file is opened. migrate gets the schema once and then runs three blocks in order, each keyed on
 * oldVersion. The first two blocks raise the local oldVersion after adding their columns, so the
 * next block runs in the same call. Each block checks the existing field names before adding a
 * column, so a column that is already present is never added a second time.
 */
package com.renremex.catering.cache.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

import java.util.Set;

public class MyRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // The changes go through the dynamic schema because migrate receives a DynamicRealm, where
        // model classes are addressed by name strings rather than by Java types.
        RealmSchema schema = realm.getSchema();
        // Migrate to version 2: RawData表添加设备的字段
        if (oldVersion == 1) {
            if (!schema.get("RawData")
                    .getFieldNames().contains("deviceRegion")) {
                schema.get("RawData")
                        .addField("deviceRegion", int.class);
                oldVersion++;
            }
        }

        // Migrate to version 3: Store表添加班组信息字段
        if (oldVersion == 2) {
            // The field names are read once, before any addField call. Each later check tests this
            // snapshot, so the columns added below do not change the checks.
            Set<String> fieldNames = schema.get("Store").getFieldNames();
            // Example: a version-2 file whose Store already has stationStatus gets only
            // intercomTeamId, workingTeamId and nimAccount added, and these are null in old rows.
            // oldVersion then becomes 3, so the version-4 block below also runs.
            if (!fieldNames.contains("stationStatus")
                    || !fieldNames.contains("intercomTeamId")
                    || !fieldNames.contains("workingTeamId")
                    || !fieldNames.contains("nimAccount")) {
                if (!fieldNames.contains("stationStatus")) {
                    // stationStatus is the only int column in this step, so existing Store rows
                    // read 0 for it.
                    schema.get("Store")
                            .addField("stationStatus", int.class);
                }
                if (!fieldNames.contains("intercomTeamId")) {
                    schema.get("Store")
                            .addField("intercomTeamId", String.class);
                }
                if (!fieldNames.contains("workingTeamId")) {
                    schema.get("Store")
                            .addField("workingTeamId", String.class);
                }
                if (!fieldNames.contains("nimAccount")) {
                    schema.get("Store")
                            .addField("nimAccount", String.class);
                }
                oldVersion++;
            }
        }

        // Migrate to version 4: QuestionRawData及LotteryRawData添加相应字段
        if (oldVersion == 3){
            // QuestionRawData and LotteryRawData are checked separately. A class that already has
            // all of its listed fields is skipped without affecting the other class.
            Set<String> fieldNames = schema.get("QuestionRawData").getFieldNames();
            if(!fieldNames.contains("phone")
                    || !fieldNames.contains("wxName")){
                if(!fieldNames.contains("phone")){
                    schema.get("QuestionRawData")
                            .addField("phone", String.class);
                }
                if(!fieldNames.contains("wxName")){
                    schema.get("QuestionRawData")
                            .addField("wxName", String.class);
                }
            }
            Set<String> lotteryFieldNames = schema.get("LotteryRawData").getFieldNames();
            if(!lotteryFieldNames.contains("phone")
                    || !lotteryFieldNames.contains("wxName")
                    || !lotteryFieldNames.contains("deviceId")
                    || !lotteryFieldNames.contains("deviceName")){
                if(!lotteryFieldNames.contains("phone")){
                    schema.get("LotteryRawData")
                            .addField("phone", String.class);
                }
                if(!lotteryFieldNames.contains("wxName")){
                    schema.get("LotteryRawData")
                            .addField("wxName", String.class);
                }
                if(!lotteryFieldNames.contains("deviceId")){
                    // deviceId is the only int column added here, so old lottery rows read 0 for
                    // it, while phone, wxName and deviceName read null.
                    schema.get("LotteryRawData")
                            .addField("deviceId", int.class);
                }
                if(!lotteryFieldNames.contains("deviceName")){
                    schema.get("LotteryRawData")
                            .addField("deviceName", String.class);
                }
            }
        }

    }

}
