/*
 * Parcelable notification record that nests a `NotificationExtraBean` and adds an id, title,
 * timestamp, priority, status and content. `writeToParcel` fixes a field order, and the `Parcel`
 * constructor and `readFromParcel` read the same order with the same primitive types. The nested
 * bean travels through `writeParcelable`/`readParcelable`, so it uses its own `CREATOR`.
 * `toString` joins decoded labels with the field values for logging.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

/**
 * @Describe 通知栏自定义属性
 * <p>
 */
public class NotificationHmsExtraBean implements Parcelable {

    /**
     * May be null; `writeParcelable` records a null marker and `readParcelable` then returns null.
     */
    private NotificationExtraBean extra;
    private String pushId;
    private String title;
    private long timestamp;
    private int priority;
    private int status;
    private String content;

    public NotificationExtraBean getExtra() {
        return extra;
    }

    public void setExtra(NotificationExtraBean extra) {
        this.extra = extra;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // `writeParcelable` stores the class name ahead of the object's data. That is why the read
        // side passes `NotificationExtraBean`'s class loader to rebuild it.
        dest.writeParcelable(this.extra, flags);
        dest.writeString(this.pushId);
        dest.writeString(this.title);
        // One long and then two ints. The readers must call `readLong`, `readInt`, `readInt` at
        // the same point, or every later field is misread.
        dest.writeLong(this.timestamp);
        dest.writeInt(this.priority);
        dest.writeInt(this.status);
        dest.writeString(this.content);
    }

    /**
     * Overwrites every field of an existing instance in place, reading in the same order as the
     * `Parcel` constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.extra = source.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.pushId = source.readString();
        this.title = source.readString();
        this.timestamp = source.readLong();
        this.priority = source.readInt();
        this.status = source.readInt();
        this.content = source.readString();
    }

    public NotificationHmsExtraBean() {
    }

    protected NotificationHmsExtraBean(Parcel in) {
        this.extra = in.readParcelable(NotificationExtraBean.class.getClassLoader());
        this.pushId = in.readString();
        this.title = in.readString();
        this.timestamp = in.readLong();
        this.priority = in.readInt();
        this.status = in.readInt();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<NotificationHmsExtraBean> CREATOR = new Parcelable.Creator<NotificationHmsExtraBean>() {
        @Override
        public NotificationHmsExtraBean createFromParcel(Parcel source) {
            return new NotificationHmsExtraBean(source);
        }

        @Override
        public NotificationHmsExtraBean[] newArray(int size) {
            return new NotificationHmsExtraBean[size];
        }
    };

    @Override
    public String toString() {
        // `NotificationExtraBean` declares no `toString`, so `extra` prints as an identity string,
        // or as "null" when unset. The three string fields are wrapped in single quotes, and the
        // text closes with `'}`.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + extra +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + pushId + "'" +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + title + "'" +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + timestamp +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + priority +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + status +
            StringDecoder.decode(new byte[]{}, new byte[]{}) + content + "'}";
    }
}
