/*
 * Shared constants: one numeric id plus the key names used for request parameters such as server,
 * partition, device details, app, placement ids, agent and IP address. Callers use these names so
 * keys match what the service reads.
 */
package com.eltator.mobile.net;

public class ServiceConstants {

    public static final int ppbyGameId = 17;


    public static final String serverIdKey = "server_id";

    /**
     * 分区id
     */
    public static final String corpsIdKey = "corps_id";


    public static final String uuidKey = "uuid";
    public static final String totalMemoryKey = "totalMemory";
    public static final String cpuHzKey = "cpuHz";
    public static final String cpuCoresKey = "cpuCores";
    public static final String networkTypeKey = "networkType";
    public static final String androidVersionKey = "androidVersion";
    public static final String adidKey = "adid";
    public static final String appidKey = "appid";

    public static final String imeiKey = "imei";

    public static final String placeidKey = "placeid";

    public static final String cplaceidKey = "cplaceid";

    public static final String agentIdKey = "agent_id";

    public static final String ipAdressKey = "ipAdress";

}
