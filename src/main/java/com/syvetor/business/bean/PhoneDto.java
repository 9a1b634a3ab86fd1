/*
 * Holds a contact's name and phone number as a mutable bean with a readable toString.
 */
package com.syvetor.business.bean;

import com.syvetor.vipgift.StringDecoder;

public class PhoneDto {
    private String name;
    private String telPhone;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    @Override
    public String toString() {
        // Builds the text from two decoded labels, each followed by its value and a closing quote,
        // and ends it with a brace.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + name + '\'' + StringDecoder.decode(new byte[]{}, new byte[]{}) + telPhone + '\'' + '}';
    }
}
