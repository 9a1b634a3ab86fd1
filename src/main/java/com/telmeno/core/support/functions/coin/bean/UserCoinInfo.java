package com.telmeno.core.support.functions.coin.bean;

/**
 * The user's coins as the server counts them (fastjson bean), handed to the caller as the server sent it. No caller
 * reads a field of it, and the server's field names are not in this build: it has none.
 */
public class UserCoinInfo {
}
