package com.telmeno.core.support.functions.coin.bean;

/**
 * One coin setting of the server's coin config (fastjson bean), handed to the caller as the server sent it. No caller
 * reads a field of it, and the server's field names are not in this build: it has none.
 */
public class CoinConfig {
}
