/*
 * Holds the reply code and a list of switch entries. Only getters exist, so no code in this class
 * sets the fields.
 */
package noval.reader.lfive.entity;

import java.util.List;

/** Reply of api/vip/queryCloseSwitch: the channel's ad switches. */
public class CancelModel {

    private int code;
    private List<ObjDTO> obj;

    public int getCode() {
        return code;
    }

    public List<ObjDTO> getObj() {
        return obj;
    }

    /**
     * One switch entry. Both values stay strings as received, e.g. sName "4" with isOpen "1".
     */
    public static class ObjDTO {
        private String sName;
        private String isOpen;

        public String getSName() {
            return sName;
        }

        public String getIsOpen() {
            return isOpen;
        }
    }
}
