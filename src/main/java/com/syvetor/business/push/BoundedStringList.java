/*
 * Typed `String` subclass of `BaseMessage`, whose two constructors pass straight to the
 * superclass, with or without a capacity.
 */
package com.syvetor.business.push;

import unnamed.BaseMessage;

public class BoundedStringList extends BaseMessage<String> {

    public static final int DEFAULT_CAPACITY = 1;

    public BoundedStringList(){
        super();
    }
    public BoundedStringList(int capacity){
        super(capacity);
    }
}
