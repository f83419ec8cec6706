/*
 * Holds the server base URL and the relative paths of three API endpoints under it.
 */
package noval.reader.lfive.entity;

public class ApiConfig {

    public static final String baseUrl = "http://203.0.113.10:8089/";
    public static final String queryCloseSwitch = "api/vip/queryCloseSwitch";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
