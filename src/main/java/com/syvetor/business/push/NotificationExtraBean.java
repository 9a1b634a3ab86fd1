/*
 * Parcelable holder for the action and payload strings carried with a notification.
 * `writeToParcel` writes action and then payload, and both the `Parcel` constructor and
 * `readFromParcel` read them back in that same order, so any new field must be added at the same
 * position in all three. Two predicates compare the action with constants produced by
 * `StringDecoder`.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.StringDecoder;

/**
 * @Describe 通知栏自定义属性
 * <p>
 */
public class NotificationExtraBean implements Parcelable {
    String action;
    String payload;


    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire order; reading it back in a different order would swap action
        // and payload.
        dest.writeString(this.action);
        dest.writeString(this.payload);
    }

    public void readFromParcel(Parcel source) {
        this.action = source.readString();
        this.payload = source.readString();
    }

    public NotificationExtraBean() {
    }

    protected NotificationExtraBean(Parcel in) {
        this.action = in.readString();
        this.payload = in.readString();
    }

    /**
     * Android finds this static field by its name `CREATOR` when unparcelling; `createFromParcel`
     * hands off to the protected `Parcel` constructor.
     */
    public static final Creator<NotificationExtraBean> CREATOR = new Creator<NotificationExtraBean>() {
        @Override
        public NotificationExtraBean createFromParcel(Parcel source) {
            return new NotificationExtraBean(source);
        }

        @Override
        public NotificationExtraBean[] newArray(int size) {
            return new NotificationExtraBean[size];
        }
    };

    public boolean matchesPrimaryAction() {
        // `equals` is called on the decoded value, so a null action gives false instead of
        // throwing.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action);
    }

    public boolean matchesSecondaryAction() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(action);
    }
}
