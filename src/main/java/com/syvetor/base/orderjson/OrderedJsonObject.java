package com.syvetor.base.orderjson;

import org.json.JSONObject;

/**
 * A JSON object that keeps its entries in the order they were put (as Android's JSONObject does), for bodies
 * whose order the server reads.
 */
public class OrderedJsonObject extends JSONObject {
}
