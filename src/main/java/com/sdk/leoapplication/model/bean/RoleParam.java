/*
 * Role id, name and level reported by the game, all plain strings. SDK keeps the latest one as the
 * entered role, and EventController sends its id and name.
 */
package com.sdk.leoapplication.model.bean;

/**
 * 游戏角色信息
 */
public class RoleParam {

    private String roleId;
    private String roleName;
    private String roleLevel;

    public String getRoleId() { return roleId; }

    public void setRoleId(String roleId) { this.roleId = roleId; }

    public String getRoleName() { return roleName; }

    public void setRoleName(String roleName) { this.roleName = roleName; }

    public String getRoleLevel() { return roleLevel; }

    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
}
