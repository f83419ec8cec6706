package noval.reader.lfive.entity;

/** Reply of api/getPolicyInfo: the page address, relative to the server's base address. */
public class PolicyInfoModel {

    private int code;
    private ObjDTO obj;

    public int getCode() {
        return code;
    }

    public ObjDTO getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    public static class ObjDTO {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
