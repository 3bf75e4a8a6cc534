/*
 * Realm model for one stored message: an id, a phone number, the sender's account, the content, an
 * int status, an int type and a time stored as text. The public accessors call
 * realmGet$/realmSet$, which a generated Realm proxy overrides for managed objects, while
 * unmanaged instances use the fields directly.
 */
package com.renremex.catering.cache.db.table;

import io.realm.RealmObject;
import io.realm.com_renremex_catering_cache_db_table_NotificationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Notification extends RealmObject
        implements com_renremex_catering_cache_db_table_NotificationRealmProxyInterface {

    /**
     * A long id assigned by callers. It has no primary-key declaration and reads 0 on a new
     * object.
     */
    private long id;

    private String phone;
    /**
     * fromAccount is a nullable String, unlike status and type, which read 0 when unset.
     */
    private String fromAccount;

    private String content;
    private int status; // 消息状态
    private int type; // 消息类型
    /**
     * Because the time is text, sorting by it in Realm follows string order, which matches time
     * order only when every value uses the same fixed-width format.
     */
    private String time;

    /**
     * The cast and context injection run only for a Realm proxy instance.
     */
    public Notification() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getFromAccount() {
        return realmGet$fromAccount();
    }

    public void setFromAccount(String fromAccount) {
        realmSet$fromAccount(fromAccount);
    }

    public String getContent() {
        return realmGet$content();
    }

    public void setContent(String content) {
        realmSet$content(content);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public String getTime() {
        return realmGet$time();
    }

    public void setTime(String time) {
        realmSet$time(time);
    }

    /**
     * Realm knows this column as id, whatever order the accessors are declared in.
     */
    public long getId() {
        return realmGet$id();
    }

    public void setId(long id) {
        realmSet$id(id);
    }

    /**
     * These bodies are used only by unmanaged instances; a managed proxy overrides them.
     */
    @Override
    public String realmGet$content() {
        return content;
    }

    @Override
    public String realmGet$fromAccount() {
        return fromAccount;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$content(String content) {
        this.content = content;
    }

    @Override
    public void realmSet$fromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$time(String time) {
        this.time = time;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }
}
