package io.realm;

/**
 * Stands in for the accessor interface that Realm's annotation processor generates for the
 * model class
 * {@code com.renremex.catering.cache.db.table.AchievementData}:
 * one getter and one setter per persisted field, which the model implements over its own fields.
 */
public interface com_renremex_catering_cache_db_table_AchievementDataRealmProxyInterface {
    int realmGet$achievementCategory();

    String realmGet$achievementDesc();

    int realmGet$achievementId();

    String realmGet$achievementName();

    int realmGet$achievementType();

    int realmGet$bizId();

    String realmGet$bizName();

    int realmGet$isShow();

    String realmGet$localTime();

    void realmSet$achievementCategory(int achievementCategory);

    void realmSet$achievementDesc(String achievementDesc);

    void realmSet$achievementId(int achievementId);

    void realmSet$achievementName(String achievementName);

    void realmSet$achievementType(int achievementType);

    void realmSet$bizId(int bizId);

    void realmSet$bizName(String bizName);

    void realmSet$isShow(int isShow);

    void realmSet$localTime(String localTime);
}
