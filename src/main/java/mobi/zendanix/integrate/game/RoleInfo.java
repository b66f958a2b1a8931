/*
 * Plain mutable holder of string fields with no validation; a field that is never set stays null,
 * and nothing here checks ids, names or levels for format.
 */
package mobi.zendanix.integrate.game;

/**
 * The player's role, saved by the game after login and sent with orders and events.
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    private String areaId;
    /**
     * area and areaId are two separate strings; nothing here ties one to the other.
     */
    private String area;
    private String sociaty;
    private String vip;
    /**
     * Level and vip are strings, so a level of 12 is kept as the text "12"; nothing in this class
     * parses it.
     */
    private String level;
    private String extInfo;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}
